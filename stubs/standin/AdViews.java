/*
 * Stand-in (not a real SDK): the plain ad view every ad network stand-in shows. A solid block
 * with the ad's label, tagged CLICK_TAG, fires the click callback when tapped; a "Close" button,
 * tagged CLOSE_TAG, takes the view off the screen and fires close.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdViews {
    public static final String CLICK_TAG = "ad";
    public static final String CLOSE_TAG = "close";

    private AdViews() {
    }

    public static View build(Context context, String label, Runnable onClick, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(label);
        body.setTag(CLICK_TAG);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.rgb(21, 101, 192));
        body.setGravity(Gravity.CENTER);
        body.setMinHeight(150);
        body.setOnClickListener(v -> onClick.run());
        frame.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("Close");
        close.setTag(CLOSE_TAG);
        close.setOnClickListener(v -> {
            remove(frame);
            onClose.run();
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Builds the ad view and shows it, into the container or over the activity's content. */
    public static View present(Activity activity, ViewGroup container, String label, Runnable onClick, Runnable onClose) {
        View view = build(activity != null ? activity : container.getContext(), label, onClick, onClose);
        show(activity, container, view);
        return view;
    }

    /** Runs onShow when the view is first attached to a window. */
    public static void onShown(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Puts the view into the container, or over the activity's content where none is given. */
    public static void show(Activity activity, ViewGroup container, View view) {
        ViewGroup parent = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        remove(view);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
