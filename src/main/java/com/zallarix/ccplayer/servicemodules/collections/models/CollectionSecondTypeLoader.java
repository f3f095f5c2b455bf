/*
 * Loads the groups of collections under one category page by page and holds them in a single
 * CollectionTypeListWrap. loadSecondTypes sends the request with the saved order key, and
 * CollectionSecondTypeCallback passes each response back to applyResponse. getSecondType reads the
 * merged groups by position.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.SecondTypeLoader;
import com.zallarix.util.ListUtil;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

public class CollectionSecondTypeLoader implements SecondTypeLoader {
    CollectionTypeListWrap typeListWrap = new CollectionTypeListWrap();
    @Override
    public void loadSecondTypes(Object tag, int type, int loadType, int categoryId, int userFlag, DataLoader.DataCallback<ArrayList<CollectionSecondTypeList>> callback) {
        // FLAG_THIRD, which is 2, is sent as the object argument. A refresh sends an empty order
        // key so paging restarts, and any other load type continues from the saved key.
        ApiRequests.getCollectionTypeList(tag, type, categoryId, CollectionFlags.FLAG_THIRD, userFlag, BaseXListViewActivity.isTypeRefresh(loadType) ? "" : typeListWrap.getOrderKey(), new CollectionSecondTypeCallback(this, callback, loadType, categoryId));
    }

    final void applyResponse(int categoryId,int type, LzyResponse<CollectionTypeListWrap> response) {
        // This local shadows the field; the held state is reached through this.typeListWrap below.
        CollectionTypeListWrap typeListWrap = response.getData();
        if (BaseXListViewActivity .isTypeRefresh(type)) {
            // The category id is passed as the type argument, so for category 4 every group is cut
            // to its first three models.
            this.typeListWrap.setCollectionSecondTypeLists(typeListWrap.getCollectionSecondTypeLists(),categoryId);
            // On refresh a user group from the response, if present, is marked type 1 and placed
            // first; on load-more it is not used.
            CollectionSecondTypeList userSecondTypeList = typeListWrap.getUserSecondTypeList();
            if(userSecondTypeList != null){
                userSecondTypeList.setType(1);
                this.typeListWrap.getCollectionSecondTypeLists().add(0, typeListWrap.getUserSecondTypeList());
            }
        } else {
            // Load-more merges groups that continue the last held group into it and appends the
            // rest.
            this.typeListWrap.addCollectionSecondTypeLists(typeListWrap
                    .getCollectionSecondTypeLists());
        }
        // The saved key is replaced on every apply, so a response with an empty key ends paging.
        this.typeListWrap.setOrderKey(typeListWrap.getOrderKey());
    }

    @Override
    public CollectionSecondTypeList getSecondType(int position) {
        // Reads the shared wrap, so after a refresh that had a user group, position 0 is that
        // group.
        return  ListUtil.getItem(typeListWrap.getCollectionSecondTypeLists(), position);

    }
}
