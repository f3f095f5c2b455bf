/*
 * Models a FAQ link response read through Gson field names: a FAQ text, a FAQ URL and a list of
 * items, each with a name and an icon. Callers read the text and URL directly, while getIconList
 * flattens the items into their icons.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LinkFaqResult implements Serializable {
    private static final long serialVersionUID = -7602911406700894787L;

    @SerializedName("items")
    private List<Item> mItemList = new ArrayList<>();

    @SerializedName("faqText")
    private String mFaqText = "";

    @SerializedName("faqUrl")
    private String mFaqUrl = "";

    public String getFaqText() {
        return mFaqText;
    }

    public String getFaqUrl() {
        return mFaqUrl;
    }

    /**
     * Returns null, not an empty list, when there are no items; otherwise one icon per item in
     * list order, so two items give a two-entry list.
     */
    public List<String> getIconList() {
        List<String> iconList = null;
        if (mItemList != null && !mItemList.isEmpty()) {
            iconList = new ArrayList<>();
            for (Item item : mItemList) {
                iconList.add(item.getIcon());
            }
        }
        return iconList;
    }

    private static final class Item implements Serializable {

        @SerializedName("name")
        private String mName = "";

        @SerializedName("icon")
        private String mIcon = "";

        public Item() {
        }

        public String getName() {
            return mName;
        }

        public String getIcon() {
            return mIcon;
        }
    }
}
