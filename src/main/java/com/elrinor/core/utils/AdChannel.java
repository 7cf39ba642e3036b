/*
 * The ad network a bid source belongs to.
 */
package com.elrinor.core.utils;

public enum AdChannel {
    mg, fw, yt, ky, ms, szyd, jt, wm
}
