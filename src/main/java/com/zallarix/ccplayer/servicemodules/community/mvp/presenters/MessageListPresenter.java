/*
 * Supplies a message list fragment with its adapter and its loading results. The constructor reads
 * the tab category from the fragment arguments to pick a message type. It then builds an adapter
 * over the model's local message list. getMessage asks the model for a page of that type; on
 * success the adapter redraws from that same shared list, and the fragment learns whether more
 * pages may follow. A click finds the message at that position in the local list and opens its url
 * in WebActivity.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.presenters;

import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.adapers.MessageListAdapter;
import com.zallarix.ccplayer.servicemodules.community.fragments.MessageListFragment;
import com.zallarix.ccplayer.servicemodules.community.models.PostMsg;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.IMessageListModel;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.ListUtil;

import java.util.List;

public class MessageListPresenter {

    private MessageListFragment mMessageListFragment;
    private IMessageListModel mMessageListModel;
    private MessageListAdapter mMessageListAdapter;
    private int mType;

    public MessageListPresenter(MessageListFragment messageListFragment, IMessageListModel messageListModel, Bundle arguments) {
        mMessageListFragment = messageListFragment;
        mMessageListModel = messageListModel;
        // Without arguments, mType stays 0 and no adapter is created, so getAdapter then returns
        // null.
        if (arguments != null) {
            TabViewPagerHelper.ICategory category = (TabViewPagerHelper.ICategory) arguments.getSerializable("category");
            // A missing category falls back to type 0.
            mType = category == null ? 0 : category.getId();
            mMessageListAdapter = new MessageListAdapter(messageListFragment.getActivity(), messageListModel.getLocalData().getPostBarMessages(), mType);
        }
    }

    public BaseListAdapter getAdapter() {
        return mMessageListAdapter;
    }

    public void getMessage(int page) {

        mMessageListModel.getMessageList(mMessageListFragment.getActivity(), page, mType, new DataLoader.DataCallback<List<PostMsg>>() {
            @Override
            public void onGetCacheSuccess(List<PostMsg> data) {
                // The adapter reads the model's local list rather than the callback data, so only
                // a redraw is needed here; a cache hit reports that more pages may follow.
                handleSuccess(true);
            }

            @Override
            public void onGetDataSuccess(List<PostMsg> data, boolean hasMore) {
                handleSuccess(hasMore);
            }

            @Override
            public void onGetDataFail(String msg, int errorCode, Exception e) {
                handleFail();
            }
        });
    }


    final void handleSuccess(boolean hasMore) {
        mMessageListAdapter.notifyDataSetChanged();
        mMessageListFragment.getDataComplete(hasMore);
    }

    /**
     * A failure ends loading and reports that no further pages are available.
     */
    final void handleFail() {
        mMessageListFragment.getDataComplete(false);
    }

    public void onItemClick(int position) {
        // The lookup uses the same local list that backs the adapter, so positions match what is
        // shown; a null result makes the click do nothing.
        PostMsg postMsg = ListUtil.getItem(mMessageListModel.getLocalData().getPostBarMessages(), position);
        if (postMsg != null)
            WebActivity.start(mMessageListFragment.getActivity(), postMsg.getUrl());
    }
}
