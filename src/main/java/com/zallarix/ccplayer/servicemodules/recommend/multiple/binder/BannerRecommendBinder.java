/*
 * Binds a banner item by casting the view to BannerRecommendView and passing it the whole
 * TagModel. bindClick is overridden with an empty body, so no TagBinder ext-URL listener is
 * attached to the item view.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.BannerRecommendView;

/**
 * @function 轮播view的绑定
 */

public class BannerRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, final Context context, PanoramaHelper panoramaHelper) {
        // The cast assumes this binder was paired with a BannerRecommendView; any other view type
        // throws ClassCastException.
        BannerRecommendView bannerView = (BannerRecommendView) view;

        bannerView.setView(model);
    }

    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
    }
}
