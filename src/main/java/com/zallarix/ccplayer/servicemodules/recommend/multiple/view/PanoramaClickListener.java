/*
 * Responds to a tap on a panorama view by opening the recommend item's image list in the panorama
 * viewer activity. The constructor captures the host view, image model, panorama view and tag
 * model. onClick reads the image list and author uid from them at tap time.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.view.MotionEvent;

import com.asha.vrlib.MDVRLibrary;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaActivity;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.ImagesModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.trends.customviews.GridImageView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;

class PanoramaClickListener implements MDVRLibrary.IGestureListener {

    final ImagesRecommendView view;
    final ImagesModel imagesModel;
    final PanoramaView panoramaView;
    final TagModel tagModel;

    PanoramaClickListener(ImagesRecommendView view, ImagesModel imagesModel,
                                 PanoramaView panoramaView, TagModel tagModel) {
        this.view = view;
        this.imagesModel = imagesModel;
        this.panoramaView = panoramaView;
        this.tagModel = tagModel;
    }

    @Override
    public void onClick(MotionEvent e) {
        // Where ImageClickListener passes its computed position and preview count, this passes 0
        // and 1. It passes the author uid where that listener passes its mode, and the screen's
        // shorter and longer sides in place of the tapped view's size.
        GridImageView.showLargeImage(view.getContext(), imagesModel.getImageList(),
                panoramaView, 0, 1, tagModel.getAuthorUid(),
                ScreenUtils.getShorterSide(), ScreenUtils.getLongerSide(), ImageUrlBuilder.PicType.DYNAMIC,
                PanoramaActivity.class, 0, true, 0);
    }
}
