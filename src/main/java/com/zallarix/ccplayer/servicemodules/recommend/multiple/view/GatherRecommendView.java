/*
 * Shows a horizontal row of collections with a more link on a white background. The scroll view is
 * created in code during init and added full width with 15dp top and bottom margins; setView hands
 * it the collection list and the more url.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.GatherModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.view.CollectionHorizontalScrollView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 推荐转发收藏夹帖子
 */

public class GatherRecommendView extends BaseRecommendView {

    private CollectionHorizontalScrollView collectionScroll;

    public GatherRecommendView(Context context) {
        super(context);
    }

    public GatherRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GatherRecommendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        collectionScroll = new CollectionHorizontalScrollView(getContext());
        LayoutParams motionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        motionParams.topMargin = motionParams.bottomMargin = ScreenUtils.dp2px(15.0F);
        addView(collectionScroll, motionParams);
    }

    @Override
    protected void applyBackground() {
        setBackgroundColor(AppInfoUtil.getColor(R.color.pure_white));
    }

    @Override
    public void setView(TagModel model) {
        GatherModel gatherModel = model.getGatherModel();
        // super.setView is not called, so the white background stays even for a link model.
        collectionScroll.setCollections(gatherModel.getCollectionList(), gatherModel.getMoreUrl());
    }


}
