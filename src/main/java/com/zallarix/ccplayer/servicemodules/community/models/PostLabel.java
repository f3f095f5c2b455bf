/*
 * A TagView tag that keeps its own selection flag, starting unselected; isSelected and setSelected
 * override the parent to read and write only that flag.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.widget.TagView;

public class PostLabel extends TagView.Tag {

    private static final long serialVersionUID = -3897689985923494300L;

    private boolean mSelected = false;

    public PostLabel() {
    }

    public PostLabel(int id, String tagName) {
        super(id, tagName);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean value) {
        mSelected = value;
    }
}
