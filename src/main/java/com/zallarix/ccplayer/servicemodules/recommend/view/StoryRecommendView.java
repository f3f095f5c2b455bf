/*
 * A post item whose bottom area holds a StoryExtRecommendView instead of the default footer. With
 * that footer, setSelectStoryIv and setOnItemClickListener reach the selection image, and the
 * count setters do nothing.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class StoryRecommendView extends PostRecommendView {

    public StoryRecommendView(Context context) {
        super(context);
    }

    public StoryRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addBottomArea(ViewGroup bottomArea) {
        // super.addBottomArea is skipped, so no ExtRecommendView is created. The cast is needed
        // because extView is typed as ExtInfoCallback, while addView needs a View.
        extView = new StoryExtRecommendView(getContext());
        bottomArea.addView((StoryExtRecommendView)extView);
    }
}
