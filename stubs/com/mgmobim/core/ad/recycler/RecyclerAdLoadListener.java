/*
 * Stand-in (not the real SDK): an MGMM feed load result.
 */
package com.mgmobim.core.ad.recycler;

import com.mgmobim.core.utils.AdError;

import java.util.List;

public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> ads);

    void onLoadFail(AdError error);
}
