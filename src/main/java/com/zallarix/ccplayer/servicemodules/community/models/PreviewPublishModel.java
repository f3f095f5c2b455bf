/*
 * Reads a preview payload in which Gson fills the "heads" and "trends" JSON arrays into lists, and
 * exposes only the first entry of each; any later entries are ignored.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewPublishModel implements Serializable {

    private static final long serialVersionUID = 6863859197599754804L;

    @SerializedName("heads")
    private List<PublishHead> mPublishHeadList = new ArrayList<>();

    @SerializedName("trends")
    private List<PublishTrend> mPublishTrendList = new ArrayList<>();

    /**
     * Returns the first head, or null when the list is null or empty, so callers must check for
     * null.
     */
    public PublishHead getPublishHead() {
        if (mPublishHeadList != null && !mPublishHeadList.isEmpty())
            return mPublishHeadList.get(0);
        return null;
    }

    public PublishTrend getPublishTrend() {
        if (mPublishTrendList != null && !mPublishTrendList.isEmpty())
            return mPublishTrendList.get(0);
        return null;
    }
}
