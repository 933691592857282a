package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: the callbacks that the app overrides.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
