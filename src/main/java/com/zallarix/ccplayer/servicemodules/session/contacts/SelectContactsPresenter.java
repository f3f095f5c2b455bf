/*
 * Adds contact picking to ContactsSearchPresenter. Each list item carries a selected type: 1
 * selectable but unselected, 2 selected, 0 neither, and onItemViewClicked toggles only between 1
 * and 2 while keeping selectedContacts in step. confirm and the single-pick search types end the
 * screen through searchView.finishActivity with the chosen list, while the instance-state handlers
 * save and restore the selection, gId, uid and search type across activity recreation. Static
 * helpers turn a selection into a JSON member array.
 */
package com.zallarix.ccplayer.servicemodules.session.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.models.GoodFriend;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.session.views.ContactsView;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectContactsPresenter extends ContactsSearchPresenter{

    /**
     * Cap on how many contacts a single invite may add, checked in getInviteCondition.
     */
    protected static final int SEL_COUNT = 40;

    /**
     * Chosen items in tap order; the capacity of 10 is only an initial size, not a limit.
     */
    protected List<IContactsItemModel> selectedContacts = new ArrayList<IContactsItemModel>(10);

    protected boolean isLoading = false;

    protected int uid, gId;

    public SelectContactsPresenter(ContactsView ishowActivity, int searchType, int gId, int uid) {
        super(ishowActivity, searchType);
        this.gId = gId;
        this.uid = uid;
    }

    public SelectContactsPresenter(ContactsView ishowActivity, List<GoodFriend> selectedContacts, int searchType, int gId, int uid) {
        super(ishowActivity, searchType);
        this.gId = gId;
        this.uid = uid;
        // This fills the base selectedGoodFriends field; selectedContacts stays empty until
        // initSelectedContacts or a restore fills it.
        this.selectedGoodFriends = selectedContacts;
    }

    /**
     * Leaves uid at -1.
     */
    public SelectContactsPresenter(ContactsView ishowActivity, int searchType, int gId) {
        this(ishowActivity, searchType, gId, -1);
    }


    @Override
    public void handleInvited(List<IContactsItemModel> data){
        // System and special accounts are removed from the passed list itself before any marking.
        Iterator<IContactsItemModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            IContactsItemModel next = iterator.next();
            int type = next.getType();
            if (User.isSysUser(type) || User.isSpecialAccount(type)){
                iterator.remove();
            }
        }

        for (int i = 0, j = data.size(); i < j; i++) {
            IContactsItemModel contacts = data.get(i);
            int searchType = searchModel.getSearchType();
            // Search types 8, 3 and 7 set every entry to 0, so the pass below marks none of them
            // selected and onItemViewClicked never toggles them.
            if(searchType == 8 || searchType == 3 || searchType == 7){
                contacts.setSelectedType(0);
                continue;
            }

            contacts.setSelectedType(1);
        }

        for (int i = 0, j = selectedContacts.size(); i < j; i++) {
            IContactsItemModel selectedContact = selectedContacts.get(i);

            for (int k = 0, l = data.size(); k < l; k++) {
                IContactsItemModel contacts = data.get(k);

                // Matches by id and upgrades only entries at 1, stopping at the first hit; with
                // selected ids 5 and 9 and data ids 3, 5, 9 all at 1, entries 5 and 9 become 2 and
                // 3 stays 1.
                if (selectedContact.getId() == contacts.getId() && data.get(k).getSelectedType() == 1){
                    data.get(k).setSelectedType(2);
                    break;
                }
            }
        }
    }


    @Override
    public void confirm(int i){
        // Values 1, 7 and 8 return the selection with gId; any other value takes the invite path,
        // which returns it with 0.
        if(i == 1 || i == 7 || i == 8){
            searchView.finishActivity(selectedContacts, gId);
        }else{
            inviteContacts(i);
        }
    }

    private void inviteContacts(int i) {
        int selectedCount = selectedContacts.size();
        // An empty selection shows a toast and keeps the screen open.
        if (selectedCount == 0) {
            searchView.showToast("请选择邀请成员");
        }else{
            searchView.finishActivity(selectedContacts, 0);
        }
    }

    protected boolean getInviteCondition(int selectedCount,int oldMemberCount,int memberCount){
        // Overloaded when more than SEL_COUNT are picked, or when picked plus existing members
        // exceed 200 for memberCount 1 and 500 otherwise; 30 picked with 180 existing and
        // memberCount 1 gives 210 > 200, so true.
        boolean isOverload = (selectedCount > SEL_COUNT) || (selectedCount + oldMemberCount > (memberCount == 1 ? 200 : 500));
        return isOverload;
    }

    protected void showPrompt(){
        searchView.showAlertDialog();
    }

    public static JSONArray getJsonArray(List<IContactsItemModel> list) {
        JSONArray memberArray = new JSONArray();
        for (int i = 0, size = list.size(); i < size; i++) {
            IContactsItemModel user = list.get(i);

            try {
                JSONObject jsonObject = new JSONObject();
                // Each entry is {"uId": id, "type": 0}; a JSONException is logged and ends the
                // loop, so the array holds only entries built before it.
                jsonObject.put("uId", user.getId());
                jsonObject.put("type", 0);

                memberArray.put(jsonObject);
            } catch (JSONException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
                break;
            }
        }

        return memberArray;
    }

    public static JSONArray getJsonArray2(List<GoodFriend> list) {
        JSONArray memberArray = new JSONArray();
        // Same output as getJsonArray, taking GoodFriend items directly.
        for (int i = 0, size = list.size(); i < size; i++) {
            IContactsItemModel user = list.get(i);

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uId", user.getId());
                jsonObject.put("type", 0);

                memberArray.put(jsonObject);
            } catch (JSONException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable("HomeActivity", e);
                }
                break;
            }
        }

        return memberArray;
    }


    @Override
    public void onItemViewClicked(View v, IContactsItemModel friend) {
        int searchType = searchModel.getSearchType();

        // Types 3 and 8 are single-pick: the selection becomes a new list holding only this item
        // and the screen finishes at once with -4.
        if(searchType == 3 || searchType == 8){
            selectedContacts = new ArrayList<>(1);
            selectedContacts.add(friend);
            searchView.finishActivity(selectedContacts,-4);
            return;
        }

        // An item at 0 matches neither branch, so it is not added and its circle state is left
        // unchanged.
        if(friend.getSelectedType() == 1){
            friend.setSelectedType(2);
            selectedContacts.add(friend);
        }else if(friend.getSelectedType() == 2){
            friend.setSelectedType(1);
            removeSelected(friend);
        }

        // The item view must contain R.id.select_circle; its selected state mirrors the item's new
        // type.
        ImageView imageView = (ImageView) v.findViewById(R.id.select_circle);

        if (friend.getSelectedType() == 1)
            imageView.setSelected(false);
        else if (friend.getSelectedType() == 2)
            imageView.setSelected(true);

        // Type 7 refreshes just this item's view; other types refresh the title bar with the new
        // selection count.
        if(searchType == 7){
            searchView.updateView(friend);
        }else{
            searchView.updateTitleBarRightTextViewClickable(selectedContacts.size());
        }
    }

    private void removeSelected(IContactsItemModel user) {

        // Removes by id, first match only, so a contact restored as a different object still
        // matches.
        for (int i = 0; i < selectedContacts.size(); i++) {
            if (user.getId() == selectedContacts.get(i).getId()) {
                selectedContacts.remove(i);
                break;
            }
        }
    }

    @Override
    public void initData() {
        // Resets every loaded item to 0 without touching selectedContacts.
        List<IContactsItemModel> contacts = searchModel.getSearchData();

        for (int i = 0, size = contacts.size(); i < size; i++) {
            IContactsItemModel contact = contacts.get(i);
            contact.setSelectedType(0);
        }
    }

    /**
     * 设置是否loading
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }


    public void handleOnSaveInstanceState(Bundle outState) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(SelectContactsPresenter.class.getSimpleName(), "outState = " + outState);
        }

        int selectedCount = selectedContacts.size();
        // Every selected item must be a GoodFriend; any other IContactsItemModel fails this cast.
        ArrayList<GoodFriend> list = new ArrayList<>(selectedCount);
        for (int index = 0; index < selectedCount; index++) {
            list.add((GoodFriend) selectedContacts.get(index));
        }
        outState.putParcelableArrayList("selectedContacts", list);
        outState.putInt("uid", uid);
        outState.putInt("gId", gId);
        outState.putInt("searchType", searchModel.getSearchType());
    }

    public void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug(SelectContactsPresenter.class.getSimpleName(), "handleOnRestoreInstanceState = " + savedInstanceState);
        }

        // A null bundle leaves every field as constructed.
        if (savedInstanceState != null) {
            this.gId = savedInstanceState.getInt("gId");
            this.uid = savedInstanceState.getInt("uid");
            int searchType = savedInstanceState.getInt("searchType");
            searchModel.setSearchType(searchType);

            List<GoodFriend> contactsList = (List<GoodFriend>) savedInstanceState.getSerializable("selectedContacts");

            // Selection, reload and title bar update happen only when a saved list is found;
            // otherwise just gId, uid and search type are restored.
            if (contactsList != null) {
                this.selectedContacts.clear();
                this.selectedContacts.addAll(contactsList);

                requestData(searchModel.getSearchType());
                searchView.updateTitleBarRightTextViewClickable(selectedContacts.size());
            }

        }

        if (LogUtil.isDebug()) {
            LogUtil.logDebug(SelectContactsPresenter.class.getSimpleName(), "select contacts size = " + selectedContacts.size());
        }
    }

    /**
     * Replaces the selection without changing any list item's selected type.
     */
    public void initSelectedContacts(List<GoodFriend> list) {
        this.selectedContacts.clear();
        this.selectedContacts.addAll(list);
    }
}
