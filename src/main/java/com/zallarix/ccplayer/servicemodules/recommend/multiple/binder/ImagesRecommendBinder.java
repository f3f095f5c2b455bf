/*
 * Binds an image item with padding based on its neighbours: 15 dp on top when a title item
 * precedes it, and 15 dp at the bottom unless a footer follows. bindClick is inherited, so the
 * item view gets TagBinder's ext-URL listener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.ImagesRecommendView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

/**
 * @function 图片view的绑定
 */

public class ImagesRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, Context context, PanoramaHelper panoramaHelper) {
        ImagesRecommendView imagesView = (ImagesRecommendView) view;

        int paddingTop = adapter.isPrecededByTitle()? ScreenUtils.dp2px(15) : 0;
        // For example, a title above and a footer below give top 15 dp and bottom 0, while neither
        // gives top 0 and bottom 15 dp.
        int paddingBottom = !adapter.isFollowedByFooter()?ScreenUtils.dp2px(15) : 0;

        imagesView.setViewWithPadding(model, panoramaHelper, paddingTop, paddingBottom);
    }

}
