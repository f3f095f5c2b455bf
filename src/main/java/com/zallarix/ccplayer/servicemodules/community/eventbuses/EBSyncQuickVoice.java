/*
 * Serializable event wrapping one TabViewPagerHelper.ICategory, set in the constructor and read
 * back by getCategory; serializing it also serializes that category.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

import com.zallarix.ccplayer.base.TabViewPagerHelper;

import java.io.Serializable;

public class EBSyncQuickVoice implements Serializable {

    private static final long serialVersionUID = -7673849334297732556L;

    private TabViewPagerHelper.ICategory mCategory;

    public EBSyncQuickVoice(TabViewPagerHelper.ICategory category) {
        this.mCategory = category;
    }

    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }
}
