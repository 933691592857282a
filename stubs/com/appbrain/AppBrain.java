package com.appbrain;

import android.content.Context;

/**
 * Stand-in for the AppBrain ad SDK (served by no registry here): its interstitial shows nothing.
 */
public class AppBrain {

    public static class Ads {
        public boolean maybeShowInterstitial(Context context) {
            // Always false, where AppBrain reports whether it showed one.
            return false;
        }
    }

    public static void init(Context context) {
    }

    public static Ads getAds() {
        return new Ads();
    }
}
