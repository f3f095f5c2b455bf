package com.zallarix.ccplayer.servicemodules.recommend.model;

import com.zallarix.ccplayer.servicemodules.community.models.Community;

import java.util.List;

/**
 * A page of a post list (recommend feed, a user's posts, a floor's replies): the same response as a
 * circle's post list, read as its recommend list.
 */
public class RecommendResult extends Community {

    private static final long serialVersionUID = 1L;

    public List<Recommend> getRecommendList() {
        return getPostList();
    }
}
