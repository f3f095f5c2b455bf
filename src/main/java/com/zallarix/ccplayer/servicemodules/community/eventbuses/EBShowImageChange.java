/*
 * Describes the image the browser now shows by its source URL, page index and left and top values;
 * getInstance fills all four and the getters only read them back, so the event can't be changed
 * after creation.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

/**
 * The large-image browser moved to another image; the page scrolls it into view.
 */
public class EBShowImageChange {

    private String mSourceUrl;
    private int mCurrentPage;
    private int mLeft;
    private int mTop;

    public static EBShowImageChange getInstance(String sourceUrl, int currentPage, int left, int top) {
        EBShowImageChange o = new EBShowImageChange();
        o.mSourceUrl = sourceUrl;
        o.mCurrentPage = currentPage;
        o.mLeft = left;
        o.mTop = top;
        return o;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getLeft() {
        return mLeft;
    }

    public int getTop() {
        return mTop;
    }
}
