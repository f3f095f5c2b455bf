/*
 * Route-to-link lookup table loaded from the bundled asset "link.json". initLinkMap parses the
 * asset with Gson and hands the result to AppConfigManager, and queryLink then scans the list for
 * a matching router string.
 */
package com.zallarix.ccplayer.servicemodules.unification.models;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

public class LinkMap implements Serializable {

  private static final long serialVersionUID = -8554408222507631790L;

  @SerializedName("linkList")
  private List<LinkModel> mLinkList;

  public LinkMap() {
  }

  /**
   * Linear scan that returns the first entry whose router equals the argument. TextUtils.equals
   * treats two nulls as equal, so a null router matches an entry with a null router. The result is
   * null when the list is null or nothing matches.
   */
  public LinkModel queryLink(String router) {

    if (mLinkList != null) {
      for (int i = 0; i < mLinkList.size(); i++) {
        LinkModel link = mLinkList.get(i);
        if (TextUtils.equals(router, link.getRouter())) {
          return link;
        }
      }
      return null;
    }

    return null;
  }


  /**
   * Must run before lookups through AppConfigManager can find links. Any failure while opening or
   * parsing the asset is caught and only logged when logging is enabled, so setLinkMap is skipped
   * and the previously stored map stays in place.
   */
  public static void initLinkMap() {
    try {
      AssetManager am = AppContext.getInstance().getAssets();
      // The try-with-resources statement closes the JsonReader, the reader and the stream in
      // reverse order, even when parsing throws.
      try (InputStream in = am.open("link.json");
           InputStreamReader isr = new InputStreamReader(in);
           JsonReader jsonReader = new JsonReader(isr)) {

        LinkMap linkMap = new Gson().fromJson(jsonReader, LinkMap.class);
        AppConfigManager.getInstance().setLinkMap(linkMap);
      }

    } catch (Exception e) {
      if(LogUtil.isLoggable()){
        LogUtil.logThrowable(AppConfigManager.class.getSimpleName(),e);
      }
    }
  }

}
