/*
 * Loads the current account's contacts page by page from the server, turns each User into a
 * GoodFriend tagged with a pinyin section letter, and hands the accumulated list to a
 * ContactsView. getInternetData starts a request whose InternetDataCallback calls back into
 * handleGetDataSuccess, which keeps the server's order key for the next page and either replaces
 * or extends the shared searchModel list. EventBus events trigger reloads, so registerEventBus
 * must be called before they can arrive and unregisterEventBus once the view is gone. Subclasses
 * override requestData, confirm, onItemViewClicked and handleInvited to add their own loading and
 * selection behaviour.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.CommonModelList;
import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchResultModel;
import com.zallarix.ccplayer.servicemodules.session.events.ContactAlterEvent;
import com.zallarix.ccplayer.servicemodules.session.events.RefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactsResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ContactRequestEvent;
import com.zallarix.ccplayer.servicemodules.session.models.BaseContactsResultModel;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.ContactsView;
import com.zallarix.ccplayer.socket.protocol.messages.ProtocolMessages;
import com.zallarix.util.PinyinUtils;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索基类
 */

public class ContactsSearchPresenter {

    /**
     * Paging cursor from the last response; an empty value after a response means the server has
     * no further page.
     */
    private String mOrderKey = "";

    public ContactsView searchView;

    /**
     * Holds the search type and the one list that loads, setData and getData all work on; that
     * list is cleared and filled in place.
     */
    public ISearchResultModel<List<IContactsItemModel>> searchModel;

    /**
     * Friends chosen before this screen opened, set only by one SelectContactsPresenter
     * constructor and null otherwise.
     */
    List<GoodFriend> selectedGoodFriends;

    protected SortComparator sort;

    public ContactsSearchPresenter(ContactsView ishowActivity,int searchType){
        this.searchView = ishowActivity;

        searchModel = new BaseContactsResultModel(searchType);
        sort = new SortComparator();
    }

    public void initData(){

    }

    public void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * The base version ignores searchType and always requests with type 0; nothing is sent once
     * the view reports its activity gone.
     */
    public void requestData(int searchType) {
        if (searchView.isActivityNull()){
            return;
        }

        getInternetData(0);
    }



    public void getInternetData(int type) {
        // An init-type request sends an empty order key so the server starts from the first page;
        // any other type resumes from mOrderKey.
        ApiRequests.fetchUsersSorted(searchView, AppContext.getInstance().getAccountUid(), 2, BaseXListViewActivity.isTypeInit(type) ? "" : mOrderKey, "firstword", "", new InternetDataCallback(this, type));
    }



    final void handleGetDataSuccess(int type, LzyResponse<CommonModelList<User>> response) {


        mOrderKey = response.getData().getOrderKey();

        List<GoodFriend> goodFriendList = new ArrayList<GoodFriend>();

        for (User user : response.getData().getData()) {
            GoodFriend goodFriend = new GoodFriend(user);
            // The section letter comes from the pinyin of the display title; entries whose letter
            // is "#" get sortObject2 = 1 and all others 0, a field SortComparator checks before
            // the letter.
            String sortObject3 = PinyinUtils.getSortLetter(PinyinUtils.toPinyin(goodFriend.getTitleText()));
            goodFriend.setSortObject3(sortObject3);
            int sortObject2 = "#".equals(sortObject3) ? 1 : 0;
            goodFriend.setSortObject2(sortObject2);
            goodFriendList.add(goodFriend);
        }

        // A refresh or initial load replaces the current list; every other request type appends to
        // it, which is how paging accumulates.
        if (BaseXListViewActivity.isTypeRefresh(type) || BaseXListViewActivity.isTypeInit(type)) {
            searchModel.getSearchData().clear();
        }

        searchModel.getSearchData().addAll(goodFriendList);

        // The last argument tells the view whether more pages exist: a non-empty order key means
        // yes.
        searchView.onSuccess(searchModel.getSearchData(), "", 1, !TextUtils.isEmpty(mOrderKey));
    }

    /**
     * Replaces the list outright; an empty input is reported to the view as a failure with code 1
     * instead of an empty success.
     */
    public void setData(List<GoodFriend> goodFriendList){
        searchModel.getSearchData().clear();

        searchModel.getSearchData().addAll(goodFriendList);

        if (goodFriendList.size() == 0){
            searchView.onFailure(1, "");
        }else{
            searchView.onSuccess(searchModel.getSearchData(),"",1);
        }
    }

    public void confirm(int i){

    }

    public void onItemViewClicked(View v,IContactsItemModel item){

    }

    public List<IContactsItemModel> getData(){
        return searchModel.getSearchData();
    }

    private void refreshData() {
        if (searchView.isActivityNull()){
            return;
        }

        // Uses request type 1, where requestData uses 0, so the callback and handleGetDataSuccess
        // apply whichever rules BaseXListViewActivity ties to that type.
        getInternetData(1);
    }

    protected void handleInvited(List<IContactsItemModel> data){

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // Only refresh events of type 10001 reload; all other types are ignored.
        if (refreshEvent.getType() == 10001) {
            refreshData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactRequestEvent refreshEvent){
        if(refreshEvent != null){
            requestData(searchModel.getSearchType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsEvent refreshEvent){
        if(searchView.isActivityNull()){
            return;
        }
        requestData(searchModel.getSearchType());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactAlterEvent refreshEvent){
        if(refreshEvent.isIgnored()){
            return;
        }

        requestData(searchModel.getSearchType());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactsResultEvent refreshEvent){
        int type = refreshEvent.getType();
        int status = refreshEvent.getStatus();

        // Result types 0 and 2 reload the list and refresh the header; the status value is not
        // consulted.
        if(type == 0 || type == 2){
            requestData(searchModel.getSearchType());
            searchView.updateHeaderViewContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProtocolMessages.MessageEvent event) {
        if(event.type == 2){
            requestData(searchModel.getSearchType());
        }
    }

    /**
     * Linear scan for the first entry whose sortObject3 equals title, returning -1 when none
     * matches or the list is empty; with letters A, B, B, C and title "B" the result is 1.
     */
    public int getSelectedPosition(String title){
        List<IContactsItemModel> friends = getData();

        int selection = -1;

        for (int i = 0,j = friends.size(); i < j; i++) {
            IContactsItemModel sortObjectString = friends.get(i);

            if (TextUtils.equals(sortObjectString.getSortObject3(), title)) {
                selection = i;
                break;
            }
        }

        return selection;
    }

    /**
     * Compares uids against selectedGoodFriends; a null or empty selection counts as nothing
     * selected.
     */
    private boolean isSelected(User contact) {
        if(selectedGoodFriends == null || selectedGoodFriends.size() == 0)
            return false;

        for (GoodFriend goodFriend:selectedGoodFriends){
            if(goodFriend.getUid() == contact.getUid()){
                return true;
            }
        }
        return false;
    }

}
