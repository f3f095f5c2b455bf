/*
 * Loads one page of collections for a user with string request parameters through a DataCallback,
 * and exposes the list it holds through getCollections.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;

import java.util.ArrayList;
import java.util.Map;

public interface CollectionLoader {
  ArrayList<CollectionModel> getCollections();

  void loadCollections(Object tag, int uid, int page, Map<String, String> params,
      DataLoader.DataCallback<ArrayList<CollectionModel>> callback);
}
