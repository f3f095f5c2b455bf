package com.zallarix.ccplayer.servicemodules.story.activities;

import android.view.View;

/**
 * Leaving the story editor was not confirmed: the dialog closes and the story stays.
 */
class ExitCancelListener implements View.OnClickListener {
    final CreateStoryActivity activity;

    ExitCancelListener(CreateStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
