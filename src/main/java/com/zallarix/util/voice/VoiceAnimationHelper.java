/*
 * Swaps an ImageView between a frame animation and a still frame to show voice playback, with
 * separate left and right drawables. Start calls replace the image and start its animation. Stop
 * calls halt the animation if one is running, then load that side's still frame, so each stop
 * should match the side of its start.
 */
package com.zallarix.util.voice;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyrovel.youxin.R;

public class VoiceAnimationHelper {

    public static void startPlayLeft(ImageView image) {
        image.setImageResource(R.drawable.playing_left);
        // The cast requires playing_left to load as an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) image.getDrawable();
        drawable.start();
    }

    public static void startPlayRight(ImageView image) {
        image.setImageResource(R.drawable.playing_right);
        AnimationDrawable drawable = (AnimationDrawable) image.getDrawable();
        drawable.start();
    }

    public static void stopPlayLeft(ImageView image) {
        Drawable drawable = image.getDrawable();
        // The instanceof check lets stop run with no animation showing, in which case it only sets
        // the still frame.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable mPlayVoiceFrame = (AnimationDrawable) drawable;
            if (mPlayVoiceFrame.isRunning()) {
                mPlayVoiceFrame.stop();
            }
        }

        image.setImageDrawable(null);
        image.setImageResource(R.drawable.chat_voice_play_left_3);
    }

    public static void stopPlayRight(ImageView image) {
        Drawable drawable = image.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable mPlayVoiceFrame = (AnimationDrawable) drawable;
            if (mPlayVoiceFrame.isRunning()) {
                mPlayVoiceFrame.stop();
            }
        }

        image.setImageDrawable(null);
        image.setImageResource(R.drawable.chat_voice_play_right_3);
    }


}
