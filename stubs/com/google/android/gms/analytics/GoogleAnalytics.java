package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics (Google Play services, served by no registry here): reports are
 * only logged.
 */
public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // Gives a new object on every call, where Google Analytics returns one shared instance.
        return new GoogleAnalytics();
    }

    public void reportActivityStart(Activity activity) {
        Log.i("GoogleAnalytics", "start " + activity.getLocalClassName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i("GoogleAnalytics", "stop " + activity.getLocalClassName());
    }
}
