/*
 * Variant of the contact picker fragment that TiebaSelectContactsActivity uses outside the main
 * app. It swaps in WTSelectContactsListViewHelper as the presenter, allows pull-to-refresh only
 * from the start, and re-requests data on pull-down. On destroy, it sets selected type 1 on every
 * model in the helper and stores the list through AppCacheStore.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsFragment;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.cache.AppCacheStore;

import java.util.List;

public class WTSelectContactsFragment extends SelectContactsFragment {

    @Override
    protected void createPresenter() {
        contactsListViewHelper = new WTSelectContactsListViewHelper(this, selectType, gId);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Only pulling down from the top triggers a refresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset selection state and cache the list
        if (contactsListViewHelper != null) {
            List<IContactsItemModel> models = contactsListViewHelper.getData();
            for (IContactsItemModel i: models) {
            	i.setSelectedType(1);
            }
            AppCacheStore.saveGoodFriends(models);
        }
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        // After the base refresh, the helper requests the list again for the current searchType.
        contactsListViewHelper.requestData(searchType);
    }

}
