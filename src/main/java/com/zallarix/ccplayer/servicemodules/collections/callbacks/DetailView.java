/*
 * Detail screen contract: it shows a detail with or without categories, a posted comment, errors
 * and messages, and a processing dialog that DetailPresenter opens before a vote.
 */
package com.zallarix.ccplayer.servicemodules.collections.callbacks;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;

import java.util.List;

public interface DetailView {
  void showProcessingDialog(boolean joinZone);

  void hideProcessingDialog();

  void showDetail(CollectionsDetailModel detail);

  void showDetailWithCategories(CollectionsDetailModel detail,
      List<TabViewPagerHelper.ICategory> categories);

  void showComment(CommentModel comment);

  void showError(String msg);

  void showMessage(String msg);
}
