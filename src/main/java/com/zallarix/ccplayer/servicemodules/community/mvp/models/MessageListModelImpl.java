/*
 * Loads a paged message list for one message type and accumulates pages in one MessageList. A
 * refresh sends an empty order key and clears the list when the server answers. Other load types
 * send the key saved from the last page, so pages must be requested in order. Cache data is used
 * only on an init load, and each server page sets the type's red point to 0.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.PostMsg;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class MessageListModelImpl implements IMessageListModel{

    MessageList mData = new MessageList();

    @Override
    public void getMessageList(final Object target, final int loadType, final int type, final DataLoader.DataCallback<List<PostMsg>> callback) {

        // Example: a refresh sends "", and the server returns order key K1, which is stored; a
        // following load-more sends K1.
        ApiRequests.fetchMessages(target, loadType, type, BaseXListViewActivity.isTypeRefresh(loadType) ? "" : mData.getOrderKey(),
                new ModelCallback<LzyResponse<MessageList>>() {

                    @Override
                    public void onSuccess(LzyResponse<MessageList> s, Call call, Response response) {
                        if (BaseXListViewActivity.isTypeRefresh(loadType)) {
                            // Clearing waits for a successful response, so a failed refresh leaves
                            // the old items in place.
                            mData.clear();
                        }
                        mData.setOrderKey(s.getData().getOrderKey());
                        mData.addAll(s.getData().getPostBarMessages());
                        // The callback gets only this page, not the accumulated list; the flag is
                        // false when the page came back empty.
                        callback.onGetDataSuccess(s.getData().getPostBarMessages(), !s.getData().getPostBarMessages().isEmpty());
                        // Only server success resets the red point; cache hits and failures leave
                        // it.
                        RedPoint.updateRedPoint(type, 0);
                    }

                    @Override
                    public void onCacheSuccess(LzyResponse<MessageList> s, Call call) {
                        super.onCacheSuccess(s, call);
                        // Cache hits for other load types are dropped so they cannot replace a
                        // list already built; the order key is not taken from cache.
                        if (BaseXListViewActivity.isTypeInit(loadType)) {
                            mData.clear();
                            mData.addAll(s.getData().getPostBarMessages());
                            callback.onGetCacheSuccess(mData.getPostBarMessages());
                        }
                    }

                    @Override
                    public void onFailure(LzyResponse<MessageList> s, Call call, Response response, Exception e) {
                        callback.onGetDataFail(ApiRequests.getResponseDesc(s), ApiRequests.getResponseCode(s), e);
                    }
                });
    }

    @Override
    public MessageList getLocalData() {
        return mData;
    }
}
