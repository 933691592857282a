/*
 * Plays one YouTube video whose id arrives as an intent extra. It tries the YouTube app first and
 * falls back to a browser watch URL when creating or starting that intent throws. Either way it
 * finishes at once, and it reports start and stop to Google Analytics.
 */
package br.org.seldenex.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.youtube.player.YouTubeIntents;

public class YouTubePlayerActivity extends Activity {

    private static String VIDEO_URL = "https://www.youtube.com/watch?v";

    /**
     * Holds the extra key at first and is overwritten in onCreate with the video id read under
     * that key.
     */
    private String VIDEO = "ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        VIDEO = getIntent().getStringExtra(VIDEO);

        try {
            // Opens the video in the YouTube app
            Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(this, VIDEO,true,false);
            startActivity(intent);
            finish();

        } catch (Exception e) {
            // If there are any issues in playing the video it jumps to
            // the browser to play it.
            Intent i =
                    new Intent(Intent.ACTION_VIEW, Uri.parse( VIDEO_URL+"="+VIDEO));
            // Appends "=" and the id to the base URL, so an id of abc gives a URL ending in v=abc.
            startActivity(i);
            finish();

        }


    }

    @Override
    public void onStart() {

        super.onStart();

        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.reportActivityStart(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {

        super.onStop();
        try {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.reportActivityStop(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
