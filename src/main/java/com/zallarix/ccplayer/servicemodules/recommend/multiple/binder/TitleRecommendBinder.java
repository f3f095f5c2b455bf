/*
 * Binds a post title item: bind fills TitleRecommendView from the TagModel, and bindClick gives
 * its inner views a TitleClickListener built from the title sub-model and the RecommendItem.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TitleModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.TitleRecommendView;

/**
 * @function 帖子title view的绑定
 */

public class TitleRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, Context context, PanoramaHelper panoramaHelper) {
        TitleRecommendView imagesView = (TitleRecommendView) view;
        imagesView.setView(model);
    }

    /**
     * There is no super call here, so unlike header and footer items the item view gets no ext-URL
     * listener from TagBinder.
     */
    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
        TitleRecommendView imagesView = (TitleRecommendView) view;
        TitleModel titleModel = model.getTitleModel();
        imagesView.setViewClickListener(
                new TitleClickListener(this, context, titleModel, adapter));
    }
}
