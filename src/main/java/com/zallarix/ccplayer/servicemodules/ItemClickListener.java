package com.zallarix.ccplayer.servicemodules;

/**
 * Told which recommended item of a list was tapped.
 */
public interface ItemClickListener<T> {

    void onRecommendClick(T data);
}
