/*
 * Opens RecommendTagActivity for the clicked tag, passing the tag's getTag() and getName() values,
 * with the ExtRecommendView supplying the Context.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import com.zallarix.ccplayer.servicemodules.recommend.activities.RecommendTagActivity;
import com.zallarix.widget.TagView;

/**
 * Tag点击监听器，点击之后进入该标签对应的推荐列表
 */
class TagClickListener implements TagView.OnTagClickListener {
    final ExtRecommendView extView;

    TagClickListener(ExtRecommendView extView) {
        this.extView = extView;
    }

    @Override
    public void onClick(TagView.Tag t) {
        RecommendTagActivity.start(extView.getContext(), t.getTag(), t.getName());
    }
}
