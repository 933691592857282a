package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for YouTubeIntents of the YouTube player API, whose jar no registry serves: an intent
 * that views the video in the YouTube app. Starting it throws where that app is not installed.
 */
public class YouTubeIntents {

    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId,
                                                          boolean forceFullscreen, boolean finishOnEnd) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .setPackage("com.google.android.youtube")
                .putExtra("force_fullscreen", forceFullscreen)
                .putExtra("finish_on_end", finishOnEnd);
    }
}
