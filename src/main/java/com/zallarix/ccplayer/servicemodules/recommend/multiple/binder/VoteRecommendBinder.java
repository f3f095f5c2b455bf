/*
 * Binds a vote recommendation tag by passing its model to a VoteRecommendView, and overrides only
 * bind.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.VoteRecommendView;

public class VoteRecommendBinder extends TagBinder {

    @Override
    public void bind(RecommendItem recommendItem, TagModel model, int position, View tagView, Context context, PanoramaHelper panoramaHelper) {
        // The cast throws ClassCastException if tagView is not a VoteRecommendView, so this binder
        // must be paired with that view.
        VoteRecommendView view = (VoteRecommendView) tagView;
        view.setView(model);
    }

}
