/*
 * Handles the home config response and carries state from the conversion step to onSuccess. The
 * conversion step parses the body's code and msg into fields. On success with code 200 it saves
 * the message and rebuilds the home tabs if the config now wants a different tab list. Any other
 * code, and any error, saves an empty message.
 */
package com.zallarix.ccplayer.servicemodules;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig.HomeTabBarItem;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.LogUtil;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class HomeResponseCallback extends StringCallback {

  final HomeActivity activity;
  /**
   * Written by handleConvertSuccess. It keeps its earlier value (0 at first) if the body isn't
   * valid JSON.
   */
  int responseCode;
  String responseMessage = "";

  HomeResponseCallback(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void convertSuccessAfter(String s, Call response,
      Response call, boolean isFromCache) {
    handleConvertSuccess(s, response, call, isFromCache);
  }

  @Override
  public void onError(String s, Call response, Response call,
      Exception error, boolean isFromCache) {
    handleError(s, response, call, error, isFromCache);
  }

  @Override
  public void onSuccess(String s, Call response, Response call) {
    handleSuccess(s, response, call);
  }

  public void handleSuccess(String s, Call response, Response call) {
    // Any code other than 200, including a failed parse on the first response, saves an empty
    // message.
    if (responseCode == 200) {
      AppConfig.saveMessage(responseMessage);
      reloadTabsIfChanged();
    } else {
      AppConfig.saveMessage("");
    }
  }

  /**
   * The config names other tabs (or titles) than those shown: Home rebuilds its tab bar and pages.
   */
  private void reloadTabsIfChanged() {
    int gid = GlobalGame.getInstance().getCurrentSelectedGId();
    List<HomeTabBarItem> shown = AppConfigManager.getInstance().getCurrentTabBarItems();
    List<HomeTabBarItem> wanted = AppConfigManager.getInstance().getHomeTabItemsBy(gid);
    // Tabs match only if the counts are equal and each position has the same type and title. E.g.
    // [home, me] against [home, community, me] differs in size and triggers a reload.
    boolean same = shown.size() == wanted.size();
    for (int i = 0; same && i < shown.size(); i++) {
      same = TextUtils.equals(shown.get(i).getType(), wanted.get(i).getType())
          && TextUtils.equals(shown.get(i).getTitle(), wanted.get(i).getTitle());
    }
    // The reload is skipped while the activity is finishing.
    if (!same && !activity.isFinishing()) {
      activity.reloadTabConfig(gid);
    }
  }

  public void handleConvertSuccess(String s, Call response,
      Response call, boolean isFromCache) {
    // The superclass step runs first, then the fields that handleSuccess reads are filled.
    super.convertSuccessAfter(s, response, call, isFromCache);
    try {
      JSONObject jsonObject = new JSONObject(s);
      responseCode = jsonObject.optInt("code");
      responseMessage = jsonObject.optString("msg", "");
    } catch (JSONException e) {
      if (LogUtil.isLoggable()) {
        LogUtil.logThrowable("HomeActivity", e);
      }
    }
  }

  public void handleError(String s, Call response,
      Response call, Exception error, boolean isFromCache) {
    super.onError(s, response, call, error, isFromCache);
    AppConfig.saveMessage("");
  }


}
