/*
 * Stand-in (not the real server) for the Domob ad server: a com.sun.net.httpserver server on
 * 127.0.0.1 at a free port. GET /ad?codeId=..&format=.. answers from standin.AdInventory: for a
 * filled code id, its eCPM as the price in fen and a creative (title, image URL, landing URL);
 * otherwise the no-fill message as the error.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DomobAdServer {
    private final HttpServer server;

    private DomobAdServer(HttpServer server) {
        this.server = server;
    }

    public static DomobAdServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", DomobAdServer::answer);
        server.start();
        return new DomobAdServer(server);
    }

    /** The address to give DMConfig as the Domob ad server. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String codeId = query.get("codeId");
        String ecpm = AdInventory.ecpm(codeId);
        byte[] body;
        try {
            JSONObject json = new JSONObject();
            if (ecpm == null) {
                json.put("error", AdInventory.noFillMessage(codeId));
            } else {
                json.put("price", (long) Double.parseDouble(ecpm))
                        .put("title", "Domob " + query.get("format") + " " + codeId)
                        .put("imageUrl", "https://creative.example/" + codeId + ".png")
                        .put("landingUrl", "https://landing.example/" + codeId);
            }
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = ("{\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
