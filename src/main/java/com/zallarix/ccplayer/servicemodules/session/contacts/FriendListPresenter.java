/*
 * Shows the account's friend list, first from the locally stored copy and then from the server.
 * requestData displays AppCacheStore's friends on its first call only and always issues a
 * friends-list request whose FriendListCallback sorts the result through sortFriends and then
 * hands it to handleFriendsResponse.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.session.models.FriendsList;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.ContactsView;
import com.zallarix.util.PinyinUtils;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;

import java.util.Collections;
import java.util.List;

public class FriendListPresenter extends ContactsSearchPresenter{

    /**
     * Makes the stored copy load only on the first requestData call.
     */
    private boolean firstLoad = true;
    /**
     * Cleared by FriendListCallback once the first cached response has been shown.
     */
    boolean cacheLoaded = true;

    public FriendListPresenter(ContactsView ishowActivity,int searchType){
        super(ishowActivity,searchType);
    }

    @Override
    public void requestData(int searchType) {
        if (searchView.isActivityNull()){
            return;
        }

        if (firstLoad) {
            firstLoad = false;
            List<GoodFriend> goodFriends = AppCacheStore.getGoodFriends();

            if (goodFriends != null) {
                // An empty stored list reaches the view as a failure through setData; the network
                // request still follows.
                setData(goodFriends);
            }
        }

        ApiRequests.requestFriendsList(searchView, 0, new FriendListCallback(this));
    }

    void handleFriendsResponse(LzyResponse<FriendsList> response) {
        // Replaces rather than appends; with no data the view still gets onSuccess, with an empty
        // list.
        searchModel.getSearchData().clear();

        if (response.getData() != null) {
            if(response.getData().getFriends().size() > 0){
                searchModel.getSearchData().addAll(response.getData().getFriends());
            }
        }

        searchView.onSuccess(searchModel.getSearchData(), "", 1);
    }

    /**
     * 排序
     */
    void sortFriends(List<GoodFriend> data) {
        for (int i = 0, j = data.size(); i < j; i++) {
            IContactsItemModel friend = data.get(i);

            //设置排序字段

            String firstPinYin = PinyinUtils.toPinyin(friend.getTitleText());
            String sortObject3 = PinyinUtils.getSortLetter(firstPinYin);
            friend.setSortObject3(sortObject3);
            // When sortObject1 ties, SortComparator compares this field ascending before the
            // letter, so "#" entries (1) land after all lettered ones (0).
            int sortObject2 = "#".equals(sortObject3) ? 1 : 0;
            friend.setSortObject2(sortObject2);
        }

        Collections.sort(data, sort);
    }
}
