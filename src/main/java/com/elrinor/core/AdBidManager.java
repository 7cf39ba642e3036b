/*
 * Runs one auction between several bid sources. start calls loadADFun on each source and settles
 * once every source has answered or BidAdapterHelper.TIMEOUT ms have passed. The winner is the
 * highest price among the sources that reported success and are ready; it goes to the
 * BidListener, the losers are destroyed, and native ads hear their bidding result. Answers that
 * come after settling are ignored.
 */
package com.elrinor.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.SDKLogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All mutable state is used only on the main-looper handler, because every source callback is
 * posted there, so answered, bidders and settled need no locks. One instance runs one auction:
 * settled is never reset, so start is meant to be called once. settle runs its work once,
 * triggered by the last answer or by the timeout, whichever comes first.
 */
public class AdBidManager {
    private static final String TAG = "MGSDK AdBidManager";

    public interface AdBidCallback {
        void onSuccess(double price);

        void onError(Exception e);
    }

    public interface BidListener {
        void onWin(AllBidSource winner);

        void onFail(Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AllBidSource> sources;
    /**
     * Set.add returns false for a source already present, so a second callback from the same
     * source is ignored.
     */
    private final Set<AllBidSource> answered = new HashSet<>();
    private final List<AllBidSource> bidders = new ArrayList<>();
    private BidListener listener;
    private boolean settled;

    public AdBidManager(List<AllBidSource> sources) {
        // The list is copied, so changes to the caller's list cannot change the answer count that
        // settle waits for.
        this.sources = new ArrayList<>(sources);
    }

    public void start(Context context, BidListener listener) {
        this.listener = listener;
        // The timeout is posted before any load starts, so a source that never calls back still
        // lets the auction settle after TIMEOUT ms.
        handler.postDelayed(this::settle, BidAdapterHelper.TIMEOUT);
        for (AllBidSource source : sources) {
            source.loadADFun(context, new AdBidCallback() {
                @Override
                public void onSuccess(double price) {
                    // Posted rather than run directly, so answer runs on the main thread whichever
                    // thread the network calls back on.
                    handler.post(() -> answer(source, true));
                }

                @Override
                public void onError(Exception e) {
                    SDKLogUtil.e(TAG, source.getAdName() + " bid error: " + e.getMessage());
                    handler.post(() -> answer(source, false));
                }
            });
        }
    }

    private void answer(AllBidSource source, boolean success) {
        if (settled || !answered.add(source)) {
            return;
        }
        if (success) {
            bidders.add(source);
        }
        // With an empty sources list this point is never reached, and the timeout alone settles
        // the auction as a failure.
        if (answered.size() == sources.size()) {
            settle();
        }
    }

    private void settle() {
        if (settled) {
            return;
        }
        settled = true;
        // Drops the pending timeout and any queued answers; settled would make them return early
        // anyway.
        handler.removeCallbacksAndMessages(null);
        AllBidSource winner = null;
        // secondPrice ends as the highest price among ready bidders below the winner. For ready
        // bidders at 50, 80 and 60: 50 wins first, 80 takes over and sets secondPrice to 50, then
        // 60 raises secondPrice to 60. An equal price does not replace the winner, so the earlier
        // bidder keeps the win and the tied price becomes secondPrice.
        double secondPrice = 0;
        for (AllBidSource source : bidders) {
            if (!source.isReady()) {
                continue;
            }
            if (winner == null || source.getPrice() > winner.getPrice()) {
                if (winner != null) {
                    secondPrice = winner.getPrice();
                }
                winner = source;
            } else {
                secondPrice = Math.max(secondPrice, source.getPrice());
            }
        }
        // The cast truncates, so a winning price of 80.9 is sent as 80.
        int winPrice = winner == null ? 0 : (int) winner.getPrice();
        for (AllBidSource source : sources) {
            // Every native source is told its result, including sources that failed or were not
            // ready.
            if (source.adChip() instanceof BaseNativeAd) {
                ((BaseNativeAd<?>) source.adChip()).biddingResult(source == winner,
                        (int) source.getPrice(), winPrice, (int) secondPrice);
            }
            // Every loser is destroyed, failed sources included. The winner stays alive so the
            // listener can show it.
            if (source != winner) {
                source.destroy();
            }
        }
        if (winner != null) {
            SDKLogUtil.d(TAG, "winner: " + winner.getAdName() + " price: " + winner.getPrice());
            listener.onWin(winner);
        } else {
            // This also runs when some sources bid but none of them was ready.
            listener.onFail(new RuntimeException("no source bid"));
        }
    }
}
