/*
 * Carries a refreshed list of top tiezi through the event bus. Unlike the other events here it has
 * a setter, so the list can be replaced after the event is built.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.servicemodules.community.models.Tiezi;

import java.util.List;

/**
 * 事件总线，置顶帖子列表刷新
 */
public class EBTopTieziListRefresh {

    /**
     * Holds the reference passed in, not a copy.
     */
    private List<Tiezi> topTieziList;

    private EBTopTieziListRefresh() {

    }

    public static EBTopTieziListRefresh getInstance(List<Tiezi> topTieziList) {
        EBTopTieziListRefresh o = new EBTopTieziListRefresh();
        o.topTieziList = topTieziList;
        return o;
    }

    public List<Tiezi> getTopTieziList() {
        return topTieziList;
    }

    public void setTopTieziList(List<Tiezi> topTieziList) {
        this.topTieziList = topTieziList;
    }
}
