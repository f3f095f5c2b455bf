/*
 * Drives a second-level type list: it keeps a parent category, type and user id that round-trip
 * through a Bundle, requests pages from a CollectionSecondTypeLoader, and lets SecondTypeCallback
 * update the package-visible view. Opening a row fetches that entry from the loader by position
 * and starts WebActivity with its url. The category must be set by setCategory or restoreState
 * before loadSecondTypes runs.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import android.os.Bundle;
import android.text.TextUtils;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.SecondTypeLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.SecondTypeView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeLoader;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

public class SecondTypePresenter {
  private TabViewPagerHelper.ICategory category;
  private SecondTypeLoader loader;
  SecondTypeView view;
  private int uid;
  private int type;

  public SecondTypePresenter(SecondTypeView view) {
    this.view = view;
    this.loader = new CollectionSecondTypeLoader();
  }

  public void setCategory(TabViewPagerHelper.ICategory category) {
    this.category = category;
  }

  public void saveState(Bundle bundle) {
    bundle.putSerializable("category", category);
    bundle.putInt("type", type);
    bundle.putInt("uid", uid);
  }

  /**
   * A missing uid becomes the AppContext account uid and a missing type becomes 0; a null bundle
   * leaves all fields as they are.
   */
  public void restoreState(Bundle bundle) {
    if (bundle != null) {
      uid = bundle.getInt("uid", AppContext.getInstance().getAccountUid());
      type = bundle.getInt("type", 0);
      category = (TabViewPagerHelper.ICategory) bundle.getSerializable("category");
    }
  }

  public void loadSecondTypes(Object tag, int page) {
    loader.loadSecondTypes(tag, uid, page, type, category.getId(),
        new SecondTypeCallback(this));
  }

  public TabViewPagerHelper.ICategory getCategory() {
    return category;
  }

  public void openLink(int position) {
    CollectionSecondTypeList secondType = loader.getSecondType(position);
    String url = secondType.getUrl();
    // A null or empty url opens nothing. Otherwise the type name is appended raw as a title
    // parameter; for example, url a?x=1 with name Foo gives a?x=1&title=Foo.
    if (!TextUtils.isEmpty(url)) {
      url += "&title=" + secondType.getTypeName();
      WebActivity.start(view.getHostActivity(), url);
    }
  }
}
