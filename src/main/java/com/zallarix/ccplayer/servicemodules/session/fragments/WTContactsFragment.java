/*
 * Friends list screen built on BaseContactsFragment. It plugs in a FriendListPresenter, limits the
 * list to pull-from-start refresh and sets the title bar. A refresh re-requests data for the
 * current searchType, and on destroy the presenter's data is stored through
 * AppCacheStore.saveGoodFriends. Loading more does nothing, which fits the pull-from-start-only
 * mode.
 */
package com.zallarix.ccplayer.servicemodules.session.fragments;

import com.zallarix.ccplayer.servicemodules.session.contacts.FriendListPresenter;
import com.zallarix.ccplayer.servicemodules.session.views.BaseContactsFragment;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 *
 * 我的好友
 *
 */
public class WTContactsFragment extends BaseContactsFragment {

    @Override
    protected void createPresenter() {
        contactsListViewHelper = new FriendListPresenter(this, searchType);
    }

    /**
     * 展现数据
     */
    @Override
    protected void bindData(){
        super.bindData();

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.my_friend));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactsListViewHelper!=null) {
            // Guards the case where no presenter exists, so destroy does not fail before saving.
            AppCacheStore.saveGoodFriends(contactsListViewHelper.getData());
        }
    }

    @Override
    protected void refreshData(){
        contactsListViewHelper.requestData(searchType);
    }

    @Override
    protected void loadMoreData() {

    }
}
