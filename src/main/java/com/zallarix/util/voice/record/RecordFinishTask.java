/*
 * Delivers a recording result to the recorder's listener. It calls onRecordCancel when
 * recorder.tooShort is set at the moment it runs, and onRecordFinish otherwise.
 */
package com.zallarix.util.voice.record;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper.VoiceMsg;

class RecordFinishTask implements Runnable {

    final VoiceRecorder recorder;

    final VoiceMsg message;

    final WavData wavData;

    RecordFinishTask(VoiceRecorder recorder, VoiceMsg msg, WavData wavData) {
        this.recorder = recorder;
        this.message = msg;
        this.wavData = wavData;
    }

    @Override
    public void run() {
        // tooShort is read when this task runs, not when it was created.
        if (recorder.tooShort) {
            recorder.listener.onRecordCancel(message, wavData);
        } else {
            recorder.listener.onRecordFinish(message, wavData);
        }
    }

}
