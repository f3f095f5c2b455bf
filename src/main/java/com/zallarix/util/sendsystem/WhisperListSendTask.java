package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper;

import java.util.List;

/**
 * Sends several chat messages: the n-th upload item is the picture of the n-th message; each
 * message is then written as WhisperSendTask writes one. Fails when any could not be written.
 */
class WhisperListSendTask extends BaseSendToServerTask<List<Whisper>> {

    private final boolean fromClick;

    WhisperListSendTask(List<Whisper> whispers, List<UploadImageItem> images, UploadCallback<List<Whisper>> responseInterface, boolean fromClick) {
        super(whispers, images, responseInterface);
        this.fromClick = fromClick;
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, List<Whisper> whispers, UploadImageItem item) {
        if (index < whispers.size()) {
            whispers.get(index).message = item.getImagePath();
        }
    }

    @Override
    protected void doSend(List<Whisper> whispers, List<UploadImageItem> images) {
        int failed = 0;
        for (Whisper whisper : whispers) {
            if (!WhisperSendTask.write(whisper, fromClick)) {
                failed++;
            }
        }
        if (failed == 0) {
            postSuccess("");
        } else {
            postResult(2, -1, "发送失败");
        }
    }
}
