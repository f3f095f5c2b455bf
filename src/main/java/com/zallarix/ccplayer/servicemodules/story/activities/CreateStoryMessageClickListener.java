/*
 * Saves an edit to one message from the create-story dialog: the click copies the dialog's input
 * into the given Whisper, refreshes the message list, tells the presenter and closes the dialog.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.session.models.Whisper;
import com.zallarix.ccplayer.servicemodules.story.CreateStoryPresenter;

class CreateStoryMessageClickListener implements View.OnClickListener {
    final CreateStoryActivity activity;
    final Whisper whisper;

    CreateStoryMessageClickListener(CreateStoryActivity activity, Whisper whisper) {
        this.activity = activity;
        this.whisper = whisper;
    }

    @Override
    public void onClick(View v) {
        // Cleared first so no formatted copy of the old text stays on the message next to the new
        // plain text.
        this.whisper.setMsgSpannableString(null);
        this.whisper.setMessage(this.activity.dialog.getInputText());
        this.activity.refreshMessageList();
        ((CreateStoryPresenter) this.activity.presenter).onMessageEdited();
        // Dismissed last, after the input text has already been read from the dialog.
        this.activity.dismissDialog();
    }
}
