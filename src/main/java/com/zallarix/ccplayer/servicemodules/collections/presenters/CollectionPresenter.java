/*
 * Connects a paged collection list view to a CollectionLoader. Each load builds a parameter map
 * and sends it with the user id and page, and CollectionCallback then updates the view. Items are
 * read back from the list the loader holds, both for display and for opening an item's url in
 * WebActivity. Subclasses can replace buildParams and showHeader, as ParamsCollectionPresenter
 * does.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.CollectionView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionFlags;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.ListUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectionPresenter {
  private TabViewPagerHelper.ICategory category;
  private boolean showTitle = true;
  protected CollectionLoader loader;
  protected CollectionView view;
  private int uid;

  public CollectionPresenter(CollectionView view, CollectionLoader loader) {
    this.view = view;
    this.loader = loader;
  }

  /**
   * A missing showTitle reads as false, and a missing uid becomes the AppContext account uid.
   */
  public void restoreState(Bundle bundle) {
    if (bundle != null) {
      category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
      showTitle = bundle.getBoolean("showTitle");
      uid = bundle.getInt("uid", AppContext.getInstance().getAccountUid());
    }
  }

  public void showHeader() {
    view.setHeader(showTitle, category == null ? "" : category.getName());
  }

  public void showCollections() {
    view.showCollections(loader.getCollections());
  }

  public void loadCollections(Object tag, int page, int keyword) {
    Map<String, String> params = buildParams(keyword);
    loader.loadCollections(tag, uid, page, params, new CollectionCallback(this));
  }

  public void openItem(int position) {
    CollectionModel item = ListUtil.get(loader.getCollections(), position);
    if (item != null) {
      WebActivity.start(view.getHostActivity(), item.getUrl());
    }
  }

  /**
   * The category must be set, because its id fills type. For example, keyword 7 with a category of
   * id 3 gives category=7, type=3, and flag set to FLAG_THIRD.
   */
  public Map<String, String> buildParams(int keyword) {
    Map<String, String> params = new HashMap<>();
    params.put("flag", "" + CollectionFlags.FLAG_THIRD);
    params.put("type", "" + category.getId());
    params.put("category", keyword + "");
    return params;
  }
}
