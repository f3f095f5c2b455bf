package com.zallarix.util.voice.record;

import java.util.TimerTask;

/**
 * The recording timer's tick, once a second: the countdown itself runs on the UI thread.
 */
class CountdownTask extends TimerTask {

    final VoiceRecordButton button;

    CountdownTask(VoiceRecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.activity.runOnUiThread(new CountdownUiTask(this));
    }
}
