/*
 * Models an article link and extends the parent link's JSON with an integer under "data", a title,
 * a url and an icon address. init fills these from a JSONObject, defaulting to "" or 0, and builds
 * a PicUrl from the icon. toJsonObject writes them back over the parent's output. The Gson names
 * match the same keys, and the raw icon string is kept so getPicUrl can build the PicUrl on
 * demand.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章连接
 */
public class TrendsLinkArtical extends TrendsLink {
  private static final long serialVersionUID = -4894410926094704424L;

  @SerializedName("data")
  private int mId;
  @SerializedName("title")
  private String mTitle;
  @SerializedName("url")
  private String mUrl;
  @SerializedName("icon")
  private String mImgurl;
  private PicUrl picUrl;

  @Override
  public void init(JSONObject data) throws JSONException {
    super.init(data);
    // Missing keys give "" for text and 0 for the id, never null.
    setTitle(data.optString("title", ""));
    setId(data.optInt("data", 0));
    setUrl(data.optString("url", ""));
    mImgurl = data.optString("icon", "");
    setPicUrl(PicUrl.newPicUrl(mImgurl));
  }

  @Override
  public JSONObject toJsonObject() {
    JSONObject json = super.toJsonObject();
    try {
      json.put("data", getId());
      json.put("title", getTitle());
      json.put("url", getUrl());
      // The icon is written from getPicUrl, so a PicUrl passed to setPicUrl wins over the parsed
      // icon string. A JSONException is logged and the partly filled object is still returned.
      json.put("icon", getPicUrl().getUrl());
    } catch (JSONException e) {
        if (Logger2.isErrorLogEnabled()) {
            Logger2.error("HomeActivity", e);
        }
    }

    return json;
  }

  @Override
  public String getTitle() {
    return mTitle;
  }

  @Override
  public PicUrl getPicUrl() {
    // picUrl stays null until init or setPicUrl runs, so on first call it is built from mImgurl.
    if (picUrl == null) {
      picUrl = PicUrl.newPicUrl(mImgurl);
    }
    return picUrl;
  }

  public int getId() {
    return mId;
  }

  public void setId(final int id) {
    mId = id;
  }

  public void setTitle(String title) {
    mTitle = title;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    mUrl = url;
  }

  public void setPicUrl(PicUrl picUrl) {
    this.picUrl = picUrl;
  }
}
