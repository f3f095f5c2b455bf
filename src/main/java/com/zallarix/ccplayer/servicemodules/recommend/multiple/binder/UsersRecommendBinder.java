/*
 * Binds a recommended-users tag view: bind fills the view from the tag model, and bindClick
 * installs a follow click listener that reaches back into this binder's followModel.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.binder;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.panorama.PanoramaHelper;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.UsersRecommendView;

public class UsersRecommendBinder extends TagBinder {

    /**
     * One FansModel per binder instance, shared by every listener this binder creates.
     */
    FansDataSource followModel = new FansModel();

    @Override

    public void bind(RecommendItem recommendItem, TagModel model, int position, View tagView, Context context, PanoramaHelper panoramaHelper) {
        // tagView must be a UsersRecommendView, because any other type throws ClassCastException
        // here.
        UsersRecommendView view = (UsersRecommendView) tagView;
        view.setView(model);
    }

    @Override
    public void bindClick(RecommendItem recommendItem, TagModel model, int position, View tagView, Context context) {
        ((UsersRecommendView) tagView).setVPlusHsvListener(new UserFollowClickListener(this, context));
    }

}
