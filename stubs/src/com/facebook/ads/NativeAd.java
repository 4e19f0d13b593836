package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's NativeAd (not served by any registry): the launcher
 * only constructs it; its own ad views come from the ads package.
 */
public class NativeAd {
    /**
     * Both arguments are ignored here, whereas the real NativeAd keeps them to load an ad for that
     * placement.
     */
    public NativeAd(Context context, String placementId) {
    }
}
