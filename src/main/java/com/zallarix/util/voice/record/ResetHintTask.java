package com.zallarix.util.voice.record;

/**
 * Takes the "too short" hint away again after it has been shown for a moment.
 */
class ResetHintTask implements Runnable {

    final VoiceRecordButton button;

    ResetHintTask(VoiceRecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.dismissDialog();
    }
}
