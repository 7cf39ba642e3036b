/*
 * Stand-in (not the real SDK): MobiSDK's load result.
 */
package org.rawdogging.ad.sdk.listener;

import org.rawdogging.ad.sdk.vo.AdInfo;

public interface AdListener {
    void onError(int code, String message);

    void onSuccess(AdInfo info);
}
