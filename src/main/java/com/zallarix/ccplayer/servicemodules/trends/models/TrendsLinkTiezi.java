/*
 * Models a link to a post inside a game. init reads the game id under "data", the post id "tid",
 * the title and the "gIcon" icon, and turns the icon into a PicUrl. toJsonObject writes all four
 * back over the parent's fields. toString yields only type, text and game id. getTitle returns the
 * post title. getPicUrl falls back to the Gson-mapped mGIcon string when no PicUrl object has been
 * set.
 */
package com.zallarix.ccplayer.servicemodules.trends.models;

import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsLinkTiezi extends TrendsLink {
  private static final long serialVersionUID = -8104986968538544351L;

  private static final String F_ICON = "gIcon";
  private static final String F_TIEZI_ID = "tid";
  private static final String F_TIEZI_TITLE = "title";

  @SerializedName("data")
  private int mGameId;
  @SerializedName("tid")
  private int mTieziId;
  @SerializedName("title")
  private String mTieziTitle;
  @SerializedName("gIcon")
  private String mGIcon;

  public TrendsLinkTiezi() {
    super();
  }

  public TrendsLinkTiezi(String text) {
    super(text);
  }

  @Override
  public void init(JSONObject data) throws JSONException {
    super.init(data);
    // optInt yields 0 and optString yields "" for missing keys, so an absent id reads as 0.
    setGameId(data.optInt("data"));
    setTieziId(data.optInt(F_TIEZI_ID));
    setTieziTitle(data.optString(F_TIEZI_TITLE));
    // init sets only the PicUrl object, not the mGIcon string.
    setGameIcon(new PicUrl(data.optString(F_ICON)));
    if (Logger2.isDebugLogEnabled()) {
      Logger2.debug("TrendsTiezi",
          "name= " + getGameId() + " " + getTieziId() + " " + getTieziTitle());
    }
  }

  @Override
  public String toString() {
    // This compact form holds only type, text and game id; post id, title and icon appear only in
    // toJsonObject.
    JSONObject object = new JSONObject();
    try {
      object.put("type", getType());
      object.put("text", getText());
      object.put("data", getGameId());
    } catch (JSONException e) {
      if (Logger2.isErrorLogEnabled()) {
        Logger2.error("HomeActivity", e);
      }
    }

    return object.toString();
  }

  @Override
  public JSONObject toJsonObject() {
    JSONObject json = super.toJsonObject();
    try {
      json.put("data", getGameId());
      json.put("tid", getTieziId());
      json.put("title", getTieziTitle());
      // The icon is taken from the PicUrl object, not from mGIcon. A JSONException is logged and
      // the partly filled object is returned.
      json.put("gIcon", getGameIcon().getUrl());
    } catch (JSONException e) {
      if (Logger2.isErrorLogEnabled()) {
        Logger2.error("HomeActivity", e);
      }
    }

    return json;
  }

  @Override
  public String getContent() {
    return super.getContent();
  }

  @Override
  public String getTitle() {
    return getTieziTitle();
  }

  @Override
  public PicUrl getPicUrl() {
    // mGameIcon is filled only by init or setGameIcon. Otherwise it is built once from mGIcon and
    // cached.
    if (getGameIcon() == null) {
      setGameIcon(PicUrl.newPicUrl(getGIcon()));
    }
    return getGameIcon();
  }

  public int getGameId() {
    return mGameId;
  }

  public void setGameId(int gameId) {
    mGameId = gameId;
  }

  public int getTieziId() {
    return mTieziId;
  }

  public void setTieziId(int tieziId) {
    mTieziId = tieziId;
  }

  public String getTieziTitle() {
    return mTieziTitle;
  }

  public void setTieziTitle(String tieziTitle) {
    mTieziTitle = tieziTitle;
  }

  public String getGIcon() {
    return mGIcon;
  }

  public void setGIcon(String GIcon) {
    mGIcon = GIcon;
  }

  private PicUrl mGameIcon;

  public PicUrl getGameIcon() {
    return mGameIcon;
  }

  public void setGameIcon(PicUrl gameIcon) {
    mGameIcon = gameIcon;
  }
}
