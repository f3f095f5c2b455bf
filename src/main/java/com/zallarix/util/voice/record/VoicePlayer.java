package com.zallarix.util.voice.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.zallarix.util.LogUtil;

import java.io.IOException;

/**
 * Plays one voice clip (a local file or url) at a time. {@link #setSource} loads the clip in the
 * background and starts it once it is ready, so a listener set right after it hears the whole play.
 */
public class VoicePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private static final String TAG = "VoicePlayer";

    /** Told when a clip is loaded, starts and stops. */
    public interface VoicePlayListener {
        void on2Load(boolean first);

        void on2Play();

        /** completion: the clip played to its end (else it was stopped or failed). */
        void on2Stop(boolean completion);
    }

    private MediaPlayer player;
    private VoicePlayListener listener;
    private int streamType = AudioManager.STREAM_MUSIC;
    private boolean looping;
    private boolean preparing;

    /** audioMode 0 plays through the speaker, any other through the earpiece. */
    public void init(Context context, int audioMode) {
        release();
        streamType = audioMode == 0 ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        player = new MediaPlayer();
        player.setAudioStreamType(streamType);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
    }

    public void setSource(String path) {
        try {
            player.setDataSource(path);
            player.prepareAsync();
            preparing = true;
        } catch (IOException | IllegalStateException e) {
            LogUtil.logThrowable(TAG, e);
            notifyStop(false);
        }
    }

    public void setListener(VoicePlayListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (preparing) {
            preparing = false;
            notifyStop(false);
        } else if (player != null && player.isPlaying()) {
            player.stop();
            notifyStop(false);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
            preparing = false;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!preparing) {
            return;
        }
        preparing = false;
        if (listener != null) {
            listener.on2Load(true);
        }
        mp.setLooping(looping);
        mp.start();
        if (listener != null) {
            listener.on2Play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyStop(true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtil.logError(TAG, "play error " + what + "/" + extra);
        notifyStop(false);
        return true;
    }

    private void notifyStop(boolean completion) {
        if (listener != null) {
            listener.on2Stop(completion);
        }
    }
}
