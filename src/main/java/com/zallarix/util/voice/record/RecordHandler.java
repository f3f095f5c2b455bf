/*
 * Handles VoiceRecorder messages for a VoiceRecordButton: what 1 carries a meter level in arg1 for
 * the dialog, and what 2 asks for the too-short warning.
 */
package com.zallarix.util.voice.record;

import android.os.Handler;
import android.os.Message;

class RecordHandler extends Handler {

    final VoiceRecordButton button;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * button, so messages sent from the recorder's worker thread are handled there.
     */
    RecordHandler(VoiceRecordButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (button.recordDialog != null) {
                    button.recordDialog.setLevel(msg.arg1);
                }
                break;
            case 2:
                button.showTooShort();
                break;
        }
    }
}
