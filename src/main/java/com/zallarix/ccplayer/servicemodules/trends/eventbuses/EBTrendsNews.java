/*
 * Immutable event carrying one page of trends news: the items, the total count and whether more
 * pages exist. The private constructor means instances come only from getInstance.
 */
package com.zallarix.ccplayer.servicemodules.trends.eventbuses;

import com.zallarix.ccplayer.servicemodules.trends.models.TrendsNews;

import java.util.List;

public class EBTrendsNews {
    private boolean hasMore;
    private int total;
    private List<TrendsNews> news;

    private EBTrendsNews() {
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public int getTotal() {
        return total;
    }

    public List<TrendsNews> getNews() {
        return news;
    }

    /**
     * The given list is stored as it is; no copy is made.
     */
    public static EBTrendsNews getInstance(boolean hasMore,int total, List<TrendsNews> news) {
        EBTrendsNews message = new EBTrendsNews();
        message.hasMore = hasMore;
        message.total=total;
        message.news = news;
        return message;
    }
}
