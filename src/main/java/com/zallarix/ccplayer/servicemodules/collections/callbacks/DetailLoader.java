/*
 * Fetches a collection detail in a plain or a full form, and exposes a detail and a category list
 * for synchronous reads. It also submits votes and posts comments, and each of these calls answers
 * through a DataCallback.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;
import com.lzy.okcallback.SimpleResponse;

import java.util.List;

public interface DetailLoader {
  void loadDetail(Object tag, int typeId, DataLoader.DataCallback<CollectionsDetailModel> callback);

  void loadFullDetail(Object tag, int typeId,
      DataLoader.DataCallback<CollectionsDetailModel> callback);

  /**
   * DetailCallback reports a load error only while this returns null.
   */
  CollectionsDetailModel getDetail();

  List<TabViewPagerHelper.ICategory> getCategories();

  void submitVote(Object tag, int purpose, int typeId, int id, int value, int position, int extra,
      DataLoader.DataCallback<SimpleResponse> callback);

  void postComment(Object tag, int typeId, int id, String text,
      DataLoader.DataCallback<CommentModel> callback);
}
