/*
 * Stand-in (not the real SDK): what every loaded MGMM ad shares. showAd puts the plain ad view of
 * standin.AdViews into the container; it reports exposure when attached, click when tapped and
 * close from its close control.
 */
package com.mgmobim.core.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mgmobim.core.loader.InteractionListener;
import com.mgmobim.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import standin.AdInventory;
import standin.AdViews;

public abstract class MgmsAd {
    protected final String pid;
    private final AdData data;
    protected InteractionListener listener;
    private boolean valid = true;
    private View view;

    protected MgmsAd(String pid, String ecpm) {
        this.pid = pid;
        this.data = new AdData(ecpm);
    }

    public AdData getData() {
        return data;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdValid() {
        return valid;
    }

    public void invalidate() {
        valid = false;
    }

    public void showAd(ViewGroup container) {
        AdViews.show(null, container, getView(container.getContext()));
    }

    protected View getView(Context context) {
        if (view == null) {
            view = AdViews.build(context, "MGMM " + getClass().getSimpleName() + " " + pid,
                    () -> listener.onAdClicked(), () -> listener.onAdClosed());
            AdViews.onShown(view, () -> listener.onAdExposure());
        }
        return view;
    }

    /** Loads the slot's ads from standin.AdInventory, later on the main looper. */
    public static <T extends MgmsAd> void load(MgmsAdSlot slot, BiFunction<String, String, T> create,
                                               Consumer<List<T>> onLoaded, Consumer<AdError> onFail) {
        AdInventory.load(slot.getPid(), new AdInventory.Answer() {
            @Override
            public void onFill(String ecpm) {
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < slot.getFetchCount(); i++) {
                    ads.add(create.apply(slot.getPid(), ecpm));
                }
                onLoaded.accept(ads);
            }

            @Override
            public void onNoFill(String message) {
                onFail.accept(new AdError(AdInventory.NO_FILL_CODE, message));
            }
        });
    }
}
