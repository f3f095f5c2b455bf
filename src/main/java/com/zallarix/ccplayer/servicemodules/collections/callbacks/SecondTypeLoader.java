/*
 * Loads second-level type lists by user, page, type and category through a DataCallback, and
 * returns a loaded entry by list position for SecondTypePresenter to open.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionSecondTypeList;

import java.util.ArrayList;

public interface SecondTypeLoader {
  CollectionSecondTypeList getSecondType(int position);

  void loadSecondTypes(Object tag, int uid, int page, int type, int categoryId,
      DataLoader.DataCallback<ArrayList<CollectionSecondTypeList>> callback);
}
