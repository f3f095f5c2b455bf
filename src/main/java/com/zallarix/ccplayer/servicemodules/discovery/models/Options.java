/*
 * Holds one share-panel entry that is built in code rather than parsed. The id, icon url, local
 * icon resource id and selected flag are fixed when the entry is constructed. Only the title can
 * be changed afterwards.
 */
package com.zallarix.ccplayer.servicemodules.discovery.models;

import java.io.Serializable;

/**
 * One entry of the share panel: its id, title, icon and whether it is selected.
 */
public class Options implements Serializable {

    private static final long serialVersionUID = 8152074467760924512L;

    private String mId;
    private String mTitle;
    private String mIconUrl;
    private int mLocalIconId;
    /**
     * There is no setter for this flag, so a change of selection needs a new Options.
     */
    private boolean mSelected;

    public Options(String id, String title, String iconUrl, int localIconId, boolean selected) {
        this.mId = id;
        this.mTitle = title;
        this.mIconUrl = iconUrl;
        this.mLocalIconId = localIconId;
        this.mSelected = selected;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getLocalIconId() {
        return mLocalIconId;
    }

    public boolean isSelected() {
        return mSelected;
    }
}
