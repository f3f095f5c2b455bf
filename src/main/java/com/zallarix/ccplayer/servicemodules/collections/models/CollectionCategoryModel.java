/*
 * Category entry for collections that Gson fills and createJson turns back into JSON. The id is
 * stored in mType and can come from either id or tid. When it is still 0, getId tries to recover
 * it from the url's tid parameter and writes it back. createJson writes id, name, type and price
 * for one model, and the static overload joins a list into a JSON array string.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseCategoryModel;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.UrlSpan;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionCategoryModel extends BaseCategoryModel {
    private static final String KEY_AUTH_TYPE = "type";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PRICE = "price";
    private static final String KEY_URL = "url";
    /**
     * Allowed authType values. authType starts at TYPE_FREE (1) until JSON or setAuthType changes
     * it.
     */
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_FREE = 1;
    public static final int TYPE_PAY = 3;
    @SerializedName("type")
    private int authType = 1;
    private boolean isSelected;
    @SerializedName(alternate = {"index"}, value = "name")
    private String mName;
    @SerializedName(alternate = {"tid"}, value = "id")
    private int mType = 0;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("price")
    private int price;
    private static final long serialVersionUID = 7544824711495803806L;
    private int mLastRead;

    @Override
    public int getKey() {
        return this.mType;
    }

    @Override
    public String getName() {
        return this.mName;
    }

    @Override
    public int getId() {
        // Example: with mType 0 and a url ending "?tid=15", "15" passes isInteger and mType
        // becomes 15, so later calls skip the lookup. A tid that isInteger rejects leaves 0, and
        // the lookup runs again on the next call.
        if (this.mType == 0 && !TextUtils.isEmpty(this.mUrl)) {
            String tid = UrlSpan.getParamValue(this.mUrl, "tid");
            if (com.nostra13.universalimageloader.b.StringHelper.isInteger(tid)) {
                this.mType = Integer.valueOf(tid).intValue();
            }
        }
        return this.mType;
    }

    @Override
    public PicUrl getPics() {
        return null;
    }

    @Override
    public void setShowSpot(int showSpot) {
    }

    @Override
    public String getCountDesc() {
        return null;
    }

    @Override
    public int getCateType() {
        return this.mType;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setId(int type) {
        this.mType = type;
    }

    public int getAuthType() {
        return this.authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public JSONObject createJson() throws JSONException {
        JSONObject obj = new JSONObject();
        // Uses getId rather than the field, so an id recovered from the url is written out.
        obj.put("id", getId());
        obj.put("name", getName());
        obj.put("type", getAuthType());
        obj.put("price", getPrice());
        return obj;
    }

    public static String createJson(List<CollectionCategoryModel> models) throws JSONException {
        // A null list gives an empty string rather than "[]"; an empty list gives "[]".
        if (models == null) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < models.size(); i++) {
            // A JSONException from any element stops the loop and propagates, so no partial string
            // is returned.
            jsonArray.put(models.get(i).createJson());
        }
        return jsonArray.toString();
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setLastRead(int lastRead) {
        this.mLastRead = lastRead;
    }

    public boolean isLastRead() {
        return this.mLastRead == 1;
    }

    @Override
    public CollectionCategoryModel clone() {
        CollectionCategoryModel model = new CollectionCategoryModel();
        model.setPrice(getPrice());
        model.setAuthType(getAuthType());
        model.setSelected(this.isSelected);
        model.setName(getName());
        model.setId(getId());
        model.setUrl(getUrl());
        return model;
    }
}
