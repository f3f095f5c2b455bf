/*
 * Shows second-level type lists or an error, hides the loading state, and returns its Activity so
 * a presenter can start a web page.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import android.app.Activity;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;

import java.util.ArrayList;

public interface SecondTypeView {
  void showError(String msg);

  void hideLoading();

  void showSecondTypes(ArrayList<CollectionSecondTypeList> items, boolean cache);

  /**
   * 获取 Activity 实例
   */
  Activity getHostActivity();
}
