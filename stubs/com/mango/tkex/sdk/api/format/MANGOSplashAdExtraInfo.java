/*
 * Stand-in (not the real SDK): what a MANGO splash tells when it closes.
 */
package com.mango.tkex.sdk.api.format;

public class MANGOSplashAdExtraInfo {
}
