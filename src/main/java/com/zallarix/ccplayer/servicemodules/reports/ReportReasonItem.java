package com.zallarix.ccplayer.servicemodules.reports;

/**
 * One reason of the report dialog: its name, the type sent with the report, and whether it is
 * the chosen one.
 */
public class ReportReasonItem {

    private final String mName;
    private final int mType;
    private boolean mSelected;

    public ReportReasonItem(String name, int type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
