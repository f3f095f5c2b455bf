/*
 * Runs one countdown step for a VoiceRecordButton, reading and changing the button's fields
 * through countdownTask.button.
 */
package com.zallarix.util.voice.record;

import com.zallarix.util.LogUtil;

class CountdownUiTask implements Runnable {

    final CountdownTask countdownTask;

    CountdownUiTask(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        LogUtil.logDebug(VoiceRecordButton.TAG, "runOnUiThread");
        // Starting from 60, the 50th run leaves 10, which shows the remaining-time hint and
        // vibrates for 200 ms. The 59th run leaves 1 and stops the recording as a send, not a
        // cancel.
        countdownTask.button.countdown--;
        if (countdownTask.button.countdown <= 10 && !countdownTask.button.willCancel) {
            countdownTask.button.updateCountdownHint();
            if (countdownTask.button.countdown == 10) {
                countdownTask.button.vibrate(200);
            }
        }
        if (countdownTask.button.countdown <= 1) {
            countdownTask.button.stopRecording(false);
            countdownTask.button.abandonAudioFocus();
        }
    }

}
