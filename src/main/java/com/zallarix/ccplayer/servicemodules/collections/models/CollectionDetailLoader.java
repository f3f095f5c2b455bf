/*
 * Holds one collection's detail and drives the requests around it. loadDetail reads the stored
 * catalogue list and its edit time, then fetches the detail. CollectionDetailCallback writes the
 * result back through applyDetail into the shared detail field, which the collect, uncollect and
 * tab code then read. loadFullDetail toggles the collect state from that field, so a detail must
 * be loaded first. submitVote and postComment only forward to ApiRequests with their own
 * callbacks.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.DataLoader.DataCallback;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailLoader;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.SimpleResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectionDetailLoader implements DetailLoader {
    CollectionsDetailModel detail;

    private List<ICategory> tabs;

    @Override
    public List<ICategory> getCategories() {
        // The tabs are built once and then reused. The comment count is the one in detail at the
        // first call, so a call made before any load keeps 0.
        if (tabs == null) {
            tabs = new ArrayList<>();
            tabs.add(new CollectionDetailTag(1, "详情", 0));
            tabs.add(new CollectionDetailTag(2, "评论", detail == null ? 0 : detail.getCommentNum()));
        }
        return tabs;
    }

    @Override
    public CollectionsDetailModel getDetail() {
        // Returns an empty model instead of null; a later applyDetail replaces it.
        if (detail == null) {
            detail = new CollectionsDetailModel();
        }
        return detail;
    }

    @Override
    public void submitVote(Object tag, int position, int num1, int num2, int num3, int num4, int num5, DataCallback<SimpleResponse> callback) {
        ApiRequests.sendTransfer(tag, position, num1, num2, num3, num4, num5, new SimpleResponseCallback(this, callback));
    }

    @Override
    public void postComment(Object tag, int position, int replyId, String content, DataCallback<CommentModel> callback) {
        ApiRequests.sendComment(tag, position, replyId, 0, 0, content, ApiUrls.getCommentExtra(), new CommentCallback(this, callback, content));
    }

    @Override
    public void loadDetail(Object tag, int position, DataCallback<CollectionsDetailModel> callback) {
        CatalogueListResult listResult = AppCacheStore.getCatalogueList(position);
        long editTime = listResult == null ? 0 : listResult.getEditTime();
        ApiRequests.getCollectionsDetail(tag, position, editTime, new CollectionDetailCallback(this, callback, listResult, editTime, position));
    }

    void applyDetail(CollectionsDetailModel detail, CatalogueListResult listResult, long editTime) {
        this.detail = detail;
        // The stored list is attached only when the server's edit time equals the one sent.
        // Otherwise whatever the response holds is kept.
        if (this.detail.getEditTime() == editTime) {
            this.detail.setCatalogueListResult(listResult);
        }

        List<CollectionCategoryModel> catalogueList = detail.getCatalogueList();
        int size = catalogueList.size();
        int lastReadId = AppCacheStore.getLastRead(detail.getId());
        for (int i = 0; i < size; i++) {
            CollectionCategoryModel model = catalogueList.get(i);
            // Every entry is cleared first, so a mark from an earlier apply does not survive.
            model.setLastRead(0);
            // Entries without a URL keep their name and are never marked as last read.
            if (TextUtils.isEmpty(model.getUrl()))
                continue;
            // Names follow the list index, not the count of entries with a URL. For example, index
            // 0 gives 01话 and index 9 gives 10话.
            model.setName(String.format(Locale.getDefault(), "%02d话", i + 1));
            // A last-read id of 0 marks no entry.
            if (lastReadId == 0)
                continue;
            if (model.getId() == lastReadId)
                model.setLastRead(1);
        }
    }

    @Override
    public void loadFullDetail(Object tag, int position, DataCallback<CollectionsDetailModel> callback) {
        // Toggles the collect state: an already collected detail is removed, otherwise it is
        // added. The detail field must already be set here.
        if (detail.isCollected()) {
            ApiRequests.deleteCollection(tag, position, new UncollectCallback(this, callback));
        } else {
            ApiRequests.submitCollectionRequest(tag, position, new CollectCallback(this, callback));
        }
    }

}
