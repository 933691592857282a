package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AdMob's InterstitialAd. No ad network is reachable here, so a request is logged and
 * no ad ever loads.
 */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * No ad is ever shown here, so the listener is never called.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "requested " + adUnitId);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // AdMob would display the loaded ad full screen; here there is only a log line.
        Log.i("InterstitialAd", "show: no ad loaded");
    }
}
