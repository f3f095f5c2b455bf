/*
 * Once the splash MediaPlayer is prepared, records that on the activity and starts playback.
 */
package com.zallarix.ccplayer.servicemodules;

import android.media.MediaPlayer;

class VideoPreparedListener
    implements android.media.MediaPlayer.OnPreparedListener
{

    final SplashActivity activity;

    public void onPrepared(MediaPlayer mediaplayer)
    {
        activity.videoPrepared = true;
        activity.startVideo();
    }

    VideoPreparedListener(SplashActivity splashactivity)
    {
        activity = splashactivity;
    }
}
