/*
 * Runs a contact picker list. On the first load it shows cached friends at once, then fetches the
 * friend list from the server, sorts it by pinyin initial and replaces the shown data. A tap on an
 * item either returns that one contact at once (search types 3 and 8) or toggles a checkbox
 * selection held in selectedContacts. Each change is reported back to the ContactsView. The
 * selectedType flag on each item and the contents of selectedContacts must stay in step, because a
 * tap decides whether to add or remove by reading the flag.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.session.contacts.SelectContactsPresenter;
import com.zallarix.ccplayer.servicemodules.session.models.FriendsList;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.ContactsView;
import com.zallarix.util.PinyinUtils;
import com.zallarix.util.cache.AppCacheStore;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WTSelectContactsListViewHelper extends SelectContactsPresenter {
    /**
     * Makes sure the cached friends from AppCacheStore are shown only on the first requestData
     * call; later calls go straight to the network.
     */
    private boolean mIsInit = true;
    /**
     * Holds the items whose selectedType is 2, in tap order; the capacity of 10 only sizes the
     * first array.
     */
    protected List<IContactsItemModel> selectedContacts = new ArrayList<>(10);

    public WTSelectContactsListViewHelper(ContactsView mSearchView, int searchType, int requestCode) {
        super(mSearchView, searchType, requestCode);
    }

    @Override
    public void onItemViewClicked(View view, IContactsItemModel item) {
        // Types 3 and 8 pick a single contact: the tapped item is wrapped in a fresh one-element
        // list, which drops any earlier selection, and is returned with code -4 to close the
        // screen.
        if (searchModel.getSearchType() == 3 ||
                searchModel.getSearchType() == 8) {
            selectedContacts = new ArrayList<>(1);
            selectedContacts.add(item);
            searchView.finishActivity(selectedContacts, -4);
        } else {
            // A selectedType of 1 means unselected and 2 means selected. Items with any other
            // value are neither toggled nor redrawn.
            if (item.getSelectedType() == 1) {
                item.setSelectedType(2);
                selectedContacts.add(item);
            } else if (item.getSelectedType() == 2) {
                item.setSelectedType(1);
                selectedContacts.remove(item);
            }
            ImageView select = view.findViewById(R.id.select_circle);
            if (item.getSelectedType() == 1) {
                select.setImageResource(R.drawable.list_checkbox);
            } else if (item.getSelectedType() == 2) {
                select.setImageResource(R.drawable.list_checkbox_);
            }
            // Type 7 passes the changed item to the view. Other types pass only the count, so the
            // title-bar button can be enabled or disabled, for example with 0 after the last item
            // is deselected.
            if (searchModel.getSearchType() == 7) {
                searchView.updateView(item);
            } else {
                searchView.updateTitleBarRightTextViewClickable(selectedContacts.size());
            }
        }
    }

    @Override
    public void requestData(int loadMoreFrom) {
        // Stops before touching the cache or network when the host activity is gone, so no
        // callback later updates a dead view.
        if (searchView.isActivityNull()) {
            return;
        }
        if (mIsInit) {
            mIsInit = false;
            // setData is called only when the cache actually returns a list.
            List<GoodFriend> goodFriends = AppCacheStore.getGoodFriends();
            if (goodFriends != null) {
                setData(goodFriends);
            }
        }
        ApiRequests.requestFriendsList(searchView, 0, new ModelCallback<LzyResponse<FriendsList>>() {
            @Override
            public void onFailure(LzyResponse<FriendsList> lzyResponse, Call call,
                                  Response response,
                                  Exception ex) {
                searchView.onFailure(lzyResponse.getCode(), lzyResponse.getDesc());
            }

            @Override
            public void convertSuccessAfter(LzyResponse<FriendsList> data, Call call, Response response, boolean isFromCache) {
                // The sort changes the response's own friend list in place, so any later read of
                // data.getData().getFriends() sees the sorted order and the sort keys.
                super.convertSuccessAfter(data, call, response, isFromCache);
                if (data.getData() != null) {
                    List<GoodFriend> friends = data.getData().getFriends();
                    sortFriends(friends);
                }
            }

            @Override
            public void onSuccess(LzyResponse<FriendsList> data, Call call, Response response) {
                ((List) searchModel.getSearchData()).clear();
                // The returned friends are new objects reset to selectedType 1, so the old
                // selection no longer matches the shown list.
                selectedContacts.clear();
                // Type 7 never uses the title-bar count, which matches the click path.
                if (searchModel.getSearchType() != 7) {
                    searchView.updateTitleBarRightTextViewClickable(0);
                }
                // The null check on getData comes first because getFriends is only reached through
                // it.
                if (data.getData() != null && data.getData().getFriends().size() > 0) {
                    ((List) searchModel.getSearchData()).addAll(data.getData().getFriends());
                }
                searchView.onSuccess(searchModel.getSearchData(),
                        "", 1);
            }
        });

    }

    /**
     * Builds sort keys for each friend before sorting with the inherited comparator sort.
     * sortObject3 is the first pinyin letter of the title, and sortObject2 is 1 when that letter
     * is "#" and 0 otherwise. For example, a title whose letter comes back as "#" gets sortObject2
     * = 1. Every friend is also reset to selectedType 1.
     */
    public void sortFriends(List<GoodFriend> friends) {
        int len = friends.size();
        for (int i = 0; i < len; i++) {
            IContactsItemModel contactsItem = friends.get(i);
            String py = PinyinUtils.getFirstLetter(PinyinUtils.toPinyin(contactsItem.getTitleText()));
            contactsItem.setSortObject3(py);
            contactsItem.setSortObject2("#".equals(py) ? 1 : 0);
            contactsItem.setSelectedType(1);
        }
        Collections.sort(friends, sort);
    }

}
