/*
 * Binds a post header. bind fills HeaderRecommendView from the TagModel. bindClick keeps
 * TagBinder's ext-URL listener on the item view and gives the header's inner views one
 * HeaderClickListener. That listener receives this binder, so it can reach the
 * PostOperationHandler later, and the RecommendItem, whose tag array id it passes with the
 * operations.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.HeaderRecommendView;

/**
 * @function 帖子top view的绑定
 */

public class HeaderRecommendBinder extends TagBinder{

    @Override
    public void bind(RecommendItem adapter, TagModel model, int position,
                     View view, Context context, PanoramaHelper panoramaHelper) {
        HeaderRecommendView headerView = (HeaderRecommendView) view;
        headerView.setView(model);
    }

    @Override
    public void bindClick(RecommendItem adapter, TagModel model, int position, View view, Context context) {
        super.bindClick(adapter, model, position, view, context);
        HeaderRecommendView headerView = (HeaderRecommendView) view;
        // Only the header sub-model is handed to the listener, and FollowCallback writes its
        // follow value back into it.
        HeaderModel headerModel = model.getHeaderModel();
        headerView.setViewClickListener(new HeaderClickListener(
                this, context, headerModel, adapter));
    }
}
