package com.zallarix.ccplayer.servicemodules.story.mvp;

/**
 * A screen that shows the story covers of a competition as StoryCoverManager loads them.
 */
public interface StoryCoverView {

    void showError(String msg, int result, Exception e);

    void showFinish();

    /**
     * The covers of category cateId were loaded, or could not be.
     */
    void showResult(int cateId, boolean success);

}
