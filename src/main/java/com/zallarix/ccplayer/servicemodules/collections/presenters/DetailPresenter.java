/*
 * Mediates between a detail screen and a CollectionDetailLoader that it creates. Plain loads
 * report through DetailCallback and full loads through FullDetailCallback, so the two update the
 * view differently. A vote opens the processing dialog before the request and reports through
 * CollectionJoinCallback with the id, purpose and position; comments report through
 * CommentCallback2.
 */
package com.zallarix.ccplayer.servicemodules.collections.presenters;

import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailView;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionDetailLoader;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;

public class DetailPresenter {
  protected DetailLoader loader;
  public DetailView view;

  public DetailPresenter(DetailView view) {
    this.view = view;
    this.loader = new CollectionDetailLoader();
  }

  public void loadDetail(Object tag, int id) {
    loader.loadDetail(tag, id, new DetailCallback(this));
  }

  public void loadFullDetail(Object tag, int id) {
    loader.loadFullDetail(tag, id, new FullDetailCallback(this));
  }

  public CollectionsDetailModel getDetail() {
    return loader.getDetail();
  }

  /**
   * The loader receives position and extra unchanged, and position also goes to the callback.
   */
  public void submitVote(Object tag, int purpose, int typeId, int id, int value, int position,
      int extra) {
    view.showProcessingDialog(true);
    loader.submitVote(tag, purpose, typeId, id, value, position, extra,
        new CollectionJoinCallback(this, id, purpose, position));
  }

  public void postComment(Object tag, int typeId, int id, String text) {
    loader.postComment(tag, typeId, id, text, new CommentCallback2(this));
  }
}
