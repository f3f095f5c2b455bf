/*
 * Gesture listener for a panorama view in a text-and-image item. A tap opens the large-image
 * viewer for the recommendation's media and passes PanoramaActivity as the screen class.
 */
package com.zallarix.ccplayer.servicemodules.recommend.adapter;

import android.view.MotionEvent;

import com.asha.vrlib.MDVRLibrary;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaActivity;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaView;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;

class ShowImageClickListener implements MDVRLibrary.IGestureListener {
    final RecommendAdapter.TextImageViewHolder holder;
    final Recommend recommend;
    final PanoramaView panoramaView;

    ShowImageClickListener(RecommendAdapter.TextImageViewHolder holder, Recommend recommend, PanoramaView panoramaView) {
        this.holder = holder;
        this.recommend = recommend;
        this.panoramaView = panoramaView;
    }


    @Override
    public void onClick(MotionEvent motionEvent) {
        // Passes the media list, the tapped panorama view, the author uid, the shorter and longer
        // screen sides and the DYNAMIC picture type, and the remaining literal arguments are the
        // same on every tap. It reads the adapter's context field directly, not through
        // getContext.
        GridImageView.showLargeImage(holder.adapter.context, recommend.getMediaList(), panoramaView, 0, 1, recommend
                .getAuthorUid(), ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide(), ImageUrlBuilder.PicType
                .DYNAMIC, PanoramaActivity.class, 0, true, 0);
    }


}
