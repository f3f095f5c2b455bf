package com.zallarix.util.sendsystem;

import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.socket.core.SendBuffer;
import com.zallarix.ccplayer.socket.core.SocketConnection;
import com.zallarix.ccplayer.socket.protocol.chat.ChatProtocol;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.ccplayer.socket.protocol.subprotocol.message.SendResult;

import java.util.List;

/**
 * Uploads the picture of a chat message, stores the message and writes it to the chat socket
 * under ChatProtocol's id. The server's answer comes back through ChatProtocol as a
 * ResultEvent; a message that could not be written is posted as a failed ResultEvent at once.
 */
class WhisperSendTask extends BaseSendToServerTask<Whisper> {

    private final boolean fromClick;

    WhisperSendTask(Whisper whisper, List<UploadImageItem> images, UploadCallback<Whisper> responseInterface, boolean fromClick) {
        super(whisper, images, responseInterface);
        this.fromClick = fromClick;
    }

    @Override
    protected ArrayMap<String, String> buildExtraParams() {
        return buildBaseParams();
    }

    @Override
    protected void applyUploadedImage(int index, Whisper whisper, UploadImageItem item) {
        whisper.message = item.getImagePath();
    }

    @Override
    protected void doSend(Whisper whisper, List<UploadImageItem> images) {
        if (write(whisper, fromClick)) {
            postSuccess("");
        } else {
            postResult(2, -1, "发送失败");
        }
    }

    /**
     * Stores a message not stored yet (its row id is its local id), then writes it: local id,
     * session type, partner or group id, message type, text and local time. A message sent again
     * by a click is sending (state 1) once more. False, with a failed ResultEvent posted, when the
     * socket is not open.
     */
    static boolean write(Whisper whisper, boolean fromClick) {
        if (fromClick) {
            whisper.state = 1;
        }
        if (whisper.id <= 0) {
            whisper.id = WhisperDao.insert(whisper);
        }
        // The answers of protocol 620 reach the ChatProtocol registered for it.
        ChatProtocol.getInstance();
        SendBuffer buffer = new SendBuffer();
        buffer.writeInt(whisper.id);
        buffer.writeByte(whisper.sType);
        buffer.writeInt(whisper.rId);
        buffer.writeInt(whisper.msgType);
        buffer.writeLongString(whisper.message == null ? "" : whisper.message);
        buffer.writeLong(whisper.ltime);
        boolean sent = SocketConnection.getInstance().send(ChatProtocol.protocolId, buffer);
        if (!sent) {
            whisper.state = 2;
            ProtocolMessages.postEvent(new ChatProtocol.ResultEvent(-1, new SendResult(whisper.id, -1, 0, 0L)));
        }
        return sent;
    }
}
