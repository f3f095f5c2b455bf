/*
 * Routes taps inside one photo detail row by view id. The like icon toggles the like state, the
 * avatar opens the poster's profile, and the photo logs an analytics event and then opens the
 * large-image view. Each action goes through the holder's detailView and the single PhotoWall this
 * listener was built with.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.util.AnalyticsUtil;
import com.cyrovel.youxin.R;

class PhotoDetailClickListener implements View.OnClickListener {
    final PhotoDetailView.WallViewHolder owner;
    final PhotoWall wall;

    PhotoDetailClickListener(PhotoDetailView.WallViewHolder owner, PhotoWall wall) {
        this.owner = owner;
        this.wall = wall;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_iv:
                // Liking only runs when the login check reports no login is needed and checkBanned
                // is false. Otherwise the tap is dropped with no feedback.
                if (!LoginControlActivity.needLogin(this.owner.detailView.getContext()) && !this.owner.detailView.checkBanned()) {
                    // isFavor decides the direction. A liked photo is unliked and shows the zan_x
                    // icon; an unliked one is liked and shows zan_s. The icon is set right after
                    // the call, so it does not come from any server reply.
                    if (this.wall.isFavor()) {
                        this.owner.detailView.unlikePhoto();
                        this.owner.zanView.setImageResource(R.drawable.photo_wall_icon_zan_x);
                        return;
                    }
                    this.owner.detailView.likePhoto();
                    this.owner.zanView.setImageResource(R.drawable.photo_wall_icon_zan_s);
                    return;
                }
                return;
            case R.id.userHeadAPV:
                VisitUserDetailActivity.start(this.owner.detailView.inflater.getContext(), this.wall);
                return;
            case R.id.photo_iv:
                AnalyticsUtil.onEvent(this.owner.detailView.inflater.getContext(), "zpq_hd");
                this.owner.openLargeImages(v, this.wall);
                return;
            default:
                return;
        }
    }
}
