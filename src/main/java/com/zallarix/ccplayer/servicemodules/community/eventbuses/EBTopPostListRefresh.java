/*
 * Wraps the reloaded top-post list; getInstance keeps the list reference itself, not a copy, so
 * later changes to that list are seen by every holder of the event.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.recommend.model.BaseRecommend;
import java.util.List;

/**
 * The top posts of a community were reloaded.
 */
public class EBTopPostListRefresh {

    private List<BaseRecommend> mTopPostList;

    public static EBTopPostListRefresh getInstance(List<BaseRecommend> topPostList) {
        EBTopPostListRefresh o = new EBTopPostListRefresh();
        o.mTopPostList = topPostList;
        return o;
    }

    public List<BaseRecommend> getTopPostList() {
        return mTopPostList;
    }
}
