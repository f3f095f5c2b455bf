/*
 * Opens the feedback settings screen from the held context; the ban dialog attaches it to its
 * complain button.
 */
package com.zallarix.ccplayer.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.setting.activities.SettingFeedbackActivity;

final class FeedbackClickListener implements View.OnClickListener {
    final Context context;

    FeedbackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(context, SettingFeedbackActivity.class);
        context.startActivity(intent);
    }
}
