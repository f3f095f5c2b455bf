/*
 * On click, dismisses the create-story activity's dialog, then finishes the activity, then runs
 * its back animation, in that order.
 */
package com.zallarix.ccplayer.servicemodules.story.activities;

import android.view.View;

class CreateStoryBackListener implements View.OnClickListener {
    final CreateStoryActivity activity;

    CreateStoryBackListener(CreateStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
        this.activity.finish();
        this.activity.backAnim();
    }
}
