package com.zallarix.ccplayer.servicemodules.community.activities;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

/**
 * A tap on the title or the head of the comments screen opens the profile of the user whose
 * comments it lists.
 */
class HeadClickListener implements View.OnClickListener {

    final ArticleCommentActivity activity;

    HeadClickListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VisitUserDetailActivity.startVisitUserDetail(activity, activity.mUid);
    }
}
