package com.zallarix.ccplayer.servicemodules.session.whisper;

import com.zallarix.ccplayer.servicemodules.session.activities.BaseWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.util.sendsystem.SendManager;
import com.zallarix.util.sendsystem.UploadImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat screen, and the sending of messages: each goes through SendManager,
 * which uploads its files first and then hands it to the chat socket.
 */
public class WhisperPresenter {

    protected final List<Whisper> whispers = new ArrayList<Whisper>();
    protected final BaseWhisperActivity view;

    public WhisperPresenter() {
        this(null);
    }

    public WhisperPresenter(BaseWhisperActivity view) {
        this.view = view;
    }

    /** The messages the screen shows (its own list without a screen). */
    public List<Whisper> getWhispers() {
        return view != null ? view.getWhispers() : whispers;
    }

    /**
     * Shows the session from its newest messages again.
     */
    public void refresh() {
        if (view != null) {
            view.reloadFromStart();
        }
    }

    /** Opens the settings of the screen's session. */
    public void openSessionSettings() {
        if (view != null) {
            view.openSessionSettings();
        }
    }

    /**
     * Sends a message the screen wrote.
     */
    public void sendWhisper(Whisper whisper) {
        send(whisper);
    }

    /**
     * Sends a message made elsewhere (a shared card or picture).
     */
    public static void send(Whisper whisper) {
        send(whisper, null);
    }

    /**
     * Sends a message whose pictures are uploaded first; the message then carries the url.
     */
    public static void send(Whisper whisper, List<UploadImageItem> images) {
        SendManager.sendWhisper(whisper, images, null, false);
    }

}
