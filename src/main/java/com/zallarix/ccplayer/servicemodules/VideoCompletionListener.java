/*
 * When the splash video ends, marks it unprepared and, if the splash is still showing, clears that
 * flag and moves on to the permission check.
 */
package com.zallarix.ccplayer.servicemodules;

import android.media.MediaPlayer;

class VideoCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    final SplashActivity activity;

    public void onCompletion(MediaPlayer mediaplayer)
    {
        activity.videoPrepared = false;
        if (activity.showSplash)
        {
            // Cleared first, so a later completion does not run the permission check again.
            activity.showSplash = false;
            activity.checkPermissions2();
        }
    }

    VideoCompletionListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }
}
