/*
 * Records 8000 Hz mono 16-bit PCM from the microphone on a background task, then calls
 * WavData.pcmToWav and optionally SpeexCodec. start sets state to 1 and hands this Runnable to
 * AppContext.executeTask. run times recordLoop, which streams buffers to record.pcm and sends
 * level messages until stop sets state back to 0. run then reports to the listener through
 * TaskManager.runUI, or drops the result when cancelled or too short, and finally clears the flags
 * for the next start.
 */
package com.zallarix.util.voice.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper.VoiceMsg;
import com.zallarix.lib.storage.StoragePaths;
import com.zallarix.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder implements Runnable {

    public static final String TAG = VoiceRecorder.class.getSimpleName();

    public static int SAMPLE_RATE = 8000;

    public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    public static int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Replaced in initAudioRecord by AudioRecord.getMinBufferSize, so each read uses the minimum
     * buffer for these settings.
     */
    private static int bufferSize = 640;

    private AudioRecord audioRecord;

    private Handler handler;

    public String speexPath = StoragePaths.getVoiceDir() + "record.speex";

    public String pcmPath;

    public String wavPath;

    /**
     * 0 means idle or asked to stop, 1 means recording; the read loop continues only while it is
     * 1.
     */
    int state = 0;

    RecordListener listener;

    long startTime;

    boolean canceled, convertToSpeex = false;

    /**
     * Becomes true only once run executes. Until then, state is what blocks a second start.
     */
    public boolean recording = false;

    public long minDurationMillis = 1000;

    boolean tooShort = false;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public void start(RecordListener listener) {
        // A start while busy is ignored. One while state is still 1 only logs a warning and keeps
        // the previous listener.
        if (recording) {
            return;
        }
        if (state != 0) {
            LogUtil.logWarn(TAG, "voicetool 非0 状态开始了录制");
        } else {
            state = 1;
            canceled = false;
            this.listener = listener;
            AppContext.getInstance().executeTask(this);
        }
    }

    public void stop(boolean cancel) {
        // recordLoop also calls this with true when the AudioRecord cannot be initialised.
        state = 0;
        canceled = cancel;
    }

    @Override
    public void run() {
        recording = true;
        try {
            startTime = System.currentTimeMillis();
            recordLoop();
            // Cancellation and the too-short case both throw so they skip the reporting code. The
            // catch only logs, and finally resets the flags either way.
            if (canceled) {
                throw new Exception("canceled");
            } else {

                if (LogUtil.isDebug()) {
                    LogUtil.logInfo("record", "lh-- 录制声音结束 " + System.currentTimeMillis());
                }

                // With the default minDurationMillis of 1000, a release after 700 ms sends message
                // 2 for the too-short warning. No WAV file is written and the listener is not
                // called.
                long length = System.currentTimeMillis() - startTime;
                if (length < minDurationMillis) {
                    tooShort = true;
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                    }
                    canceled = true;
                    throw new Exception("canceled");
                }
                tooShort = false;
                wavPath = StoragePaths.getVoiceDir() + "record.wav";
                WavData data = WavData.pcmToWav(pcmPath, wavPath, SAMPLE_RATE);
                // cachePath is null when convertToSpeex is off or when wavToSpeex returns null.
                final String cachePath = convertToSpeex ? SpeexCodec.wavToSpeex(wavPath) : null;
                if (listener != null) {
                    final VoiceMsg msg = VoiceMsg.newInstance(cachePath, length);
                    TaskManager.runUI(new RecordFinishTask(this, msg, data));
                }
            }
        } catch (Throwable e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        } finally {
            tooShort = false;
            canceled = false;
            recording = false;
        }
    }

    private void recordLoop() throws IOException {
        if (!initAudioRecord()) {
            LogUtil.logDebug(TAG, "newAudioRecord failed!!!");
            stop(true);
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.logInfo(TAG, "lh-- 开始录制声音 " + startTime);
            LogUtil.logInfo(VoiceRecorder.TAG, "bufferSize=" + bufferSize);
        }
        audioRecord.startRecording();
        FileOutputStream out = null;
        try {
            pcmPath = StoragePaths.getVoiceDir() + "record.pcm";
            File pcmFile = new File(pcmPath);
            // The PCM file has a fixed path and is deleted and recreated, so each recording
            // overwrites the previous one.
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            pcmFile.createNewFile();
            out = new FileOutputStream(pcmFile);
            final byte[] buffer = new byte[bufferSize];
            while (state == 1) {
                if (LogUtil.isDebug()) {
                    LogUtil.logInfo(TAG, "recording");
                }
                int read = audioRecord.read(buffer, 0, bufferSize);
                // AudioRecord.read reports errors as negative values. The loop skips them and
                // keeps reading until state changes.
                if (read < 0) {
                    if (LogUtil.isDebug()) {
                        LogUtil.logWarn(TAG, "read error");
                    }
                    continue;
                }
                if (handler != null) {
                    // Each buffer becomes one what-1 message with a level from 0 to 10000 in arg1,
                    // which RecordHandler passes to the dialog meter.
                    int db = volumeToLevel(computeVolumeDb(buffer, read));
                    Message msg = handler.obtainMessage(1, db, 0);
                    handler.sendMessage(msg);
                }

                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            // The nested finally closes the stream even if stopping or releasing the AudioRecord
            // throws.
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                state = 0;
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    private boolean initAudioRecord() {
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                AUDIO_FORMAT, bufferSize);

        // Retries once with the same parameters after releasing the failed instance. If that also
        // stays uninitialised, recordLoop cancels the recording.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            audioRecord.release();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG,
                    AUDIO_FORMAT, bufferSize);
        }

        return audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED;
    }

    private short[] toShorts(byte[] bytes, int length) {
        short[] shorts = new short[length >> 1];
        for (int i = 0; i < shorts.length; i++) {
            // Little-endian: bytes 0x34 then 0x12 give 0x1234. An odd trailing byte is dropped by
            // length >> 1.
            shorts[i] = (short) (((bytes[i * 2] << 0) & 0xff) | ((bytes[i * 2 + 1] << 8) & 0xff00));
        }
        return shorts;
    }

    private double computeVolumeDb(byte[] buffer, int readSize) {
        double v = 0.0d;
        if (readSize != 0) {
            short[] data = toShorts(buffer, readSize);
            double volume = 0.0d;
            for (int i = 0; i < data.length; i++) {
                short s = data[i];
                volume += s * s;
            }

            volume = volume / data.length;

            // Mean power in decibels. If every sample is 100, the mean is 10000 and v is 40, which
            // volumeToLevel maps to 2000. All-zero samples give negative infinity, which maps to
            // 0.
            v = 10 * Math.log10(volume);
            LogUtil.logDebug(TAG, "当前音量大小：" + v + "dB, buffer byte size: " + readSize);
        }
        return v;
    }


    /**
     * Loudness steps from 30 dB upward map to ClipDrawable levels: 65 dB returns 6000, and
     * anything under 30 returns 0.
     */
    private int volumeToLevel(double volumeDb) {
        if (volumeDb >= 80) {
            return 10000;
        }
        if (volumeDb >= 70) {
            return 7500;
        }

        if (volumeDb >= 60) {
            return 6000;
        }

        if (volumeDb >= 50) {
            return 4500;
        }

        if (volumeDb >= 45) {
            return 3500;
        }

        if (volumeDb >= 40) {
            return 2000;
        }

        if (volumeDb >= 30) {
            return 1000;
        }

        return 0;
    }

    /**
     * RecordFinishTask calls exactly one of these per finished recording, choosing by tooShort at
     * the time it runs.
     */
    public interface RecordListener {

        void onRecordFinish(VoiceMsg msg, WavData wavData);

        void onRecordCancel(VoiceMsg msg, WavData wavData);

    }

}
