/*
 * A CollectionPresenter variant whose request parameters come whole from a saved map instead of
 * being built from a category. restoreState replaces the map and takes the header title from its
 * title entry. The header always shows that title, and every load sends the same map whatever the
 * keyword.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionView;

import java.util.HashMap;
import java.util.Map;

public class ParamsCollectionPresenter extends CollectionPresenter {
  private Map<String, String> params = new HashMap<>();
  private String title = "";

  public ParamsCollectionPresenter(CollectionView view, CollectionLoader loader) {
    super(view, loader);
  }

  @Override public void restoreState(Bundle savedInstance) {
    params = (Map<String, String>) savedInstance.getSerializable("params");
    title = params != null ? params.get("title") : "";
  }

  @Override public void showHeader() {
    view.setHeader(true, title);
  }

  @Override public Map<String, String> buildParams(int keyword) {
    return params;
  }
}
