/*
 * Requests one page of replies for a resource and root comment and hands the result to a new
 * PwCommentCallback; the loader holds no state.
 */
package com.zallarix.ccplayer.servicemodules.collections.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.PwCommentLoader;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwCommentWrapper;

public class PwCommentListLoader implements PwCommentLoader{


    @Override
    public void loadComments(Object tag, int type, int rid, int rootId, int page, DataLoader.DataCallback<PwCommentWrapper> callback) {
        // The type goes both into the request and into the callback, where type 2 makes hasMore
        // depend on whether the page is empty.
        ApiRequests.getRidReplies(tag, type, rid, rootId, page, (com.lzy.okgo.callback.AbsCallback) new PwCommentCallback(this, callback, type));
    }
}
