package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (Google Play services ads, served by no registry here).
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
