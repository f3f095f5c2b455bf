/*
 * Holds the groups of short videos as Gson reads them. It can strip null groups and null videos so
 * that later readers need not check for them.
 */
package com.zallarix.ccplayer.servicemodules.threelayersvideo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The short videos answer: the videos in groups.
 */
public class ThreeLayersVideoData implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("thirdLayerVideoList")
    private ArrayList<ThirdLayerVideoList> mThirdLayerVideoList = new ArrayList<>();

    public List<ThirdLayerVideoList> getThirdLayerVideoList() {
        // Gson can leave the field null when the JSON carries null for it. The getter swaps in an
        // empty list so callers never get null.
        if (mThirdLayerVideoList == null) {
            mThirdLayerVideoList = new ArrayList<>();
        }
        return mThirdLayerVideoList;
    }

    /** Drops the missing groups and the missing videos in them, so the callers can read them all. */
    public void handleVideoList() {
        Iterator<ThirdLayerVideoList> groups = getThirdLayerVideoList().iterator();
        while (groups.hasNext()) {
            ThirdLayerVideoList group = groups.next();
            // Removal goes through the iterators because removing from the lists inside a for-each
            // would throw ConcurrentModificationException. For example, [A(v1, null), null, B]
            // becomes [A(v1), B].
            if (group == null) {
                groups.remove();
                continue;
            }
            Iterator<VideoItemData> items = group.getVideoItemList().iterator();
            while (items.hasNext()) {
                if (items.next() == null) {
                    items.remove();
                }
            }
        }
    }
}
