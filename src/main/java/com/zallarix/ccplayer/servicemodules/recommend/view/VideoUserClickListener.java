/*
 * Opens the detail page of a User captured at construction when the attached view is clicked, with
 * the VideoExtRecommendView giving the Context.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;

class VideoUserClickListener implements View.OnClickListener {
    final VideoExtRecommendView videoView;
    final User user;

    VideoUserClickListener(VideoExtRecommendView videoView, User user) {
        this.videoView = videoView;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The user is fixed per listener instance, so rebinding a view to another user needs a new
        // listener.
        VisitUserDetailActivity.startVisitUserDetail(videoView.getContext(), user);
    }
}
