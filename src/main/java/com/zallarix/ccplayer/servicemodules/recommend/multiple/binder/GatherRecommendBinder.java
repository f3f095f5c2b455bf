/*
 * Binds a collection item by casting the view to GatherRecommendView and passing it the TagModel.
 * bindClick is overridden with an empty body, so no TagBinder ext-URL listener is attached.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.GatherRecommendView;

/**
 * @function 合集view的绑定
 */

public class GatherRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, Context context, PanoramaHelper panoramaHelper) {
        // Throws ClassCastException if this binder is handed any other view type.
        GatherRecommendView gatherRecommendView = (GatherRecommendView) view;
        gatherRecommendView.setView(model);
    }

    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {

    }

}
