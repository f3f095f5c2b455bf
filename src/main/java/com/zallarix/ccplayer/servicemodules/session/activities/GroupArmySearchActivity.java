/*
 * Shows one group's members in named sections of an expandable list and filters them by a typed
 * key. Members are loaded asynchronously through ChatDataManager into allMembers, keyed by
 * section. Each search copies the matching members into filteredMembers and edits memberNames,
 * which sets the section order the adapter reads alongside filteredMembers. Clicking a section
 * header rebuilds memberNames from allMembers when their sizes differ. EventBus events carrying
 * this group's id reload members, close the screen with a result, or update the master flag.
 * Registration happens in setListener and is undone in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.session.adapter.GroupArmyMemberAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.GroupChangeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.helper.SessionHelper;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.util.MemberGroupUtil;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.SearchCustomView;
import com.zallarix.widget.popup.ActionItem;
import com.zallarix.widget.popup.ActionListPopup;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GroupArmySearchActivity extends BaseActivity {

    /**
     * Shared by the child click handler and the remove item of the member menu.
     */
    private SessionHelper sessionHelper = new SessionHelper();

    private ExpandableListView memberListView;
    SearchCustomView searchView;
    GroupArmyMemberAdapter memberAdapter;

    /**
     * Section keys in display order, shared by reference with the adapter, so it is always cleared
     * and refilled in place, never replaced.
     */
    List<String> memberNames = new ArrayList<>();
    /**
     * All members by section; a new map replaces it on every successful load, which is why the
     * adapter never reads it directly.
     */
    ArrayMap<String, List<ISearchItemModel>> allMembers = new ArrayMap<>();
    /**
     * Search results by section, shared by reference with the adapter; cleared on each successful
     * load and on each non-blank search.
     */
    ArrayMap<String, List<ISearchItemModel>> filteredMembers = new ArrayMap<>();

    private int groupId;
    ActionListPopup menu;
    /**
     * Handed to the adapter at creation and later updated from GroupMemberEvent.
     */
    boolean isGroupMaster;
    private boolean isGroupMember;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search view is the content root; findView later inserts the list layout into it.
        searchView = new SearchCustomView(this);
        setContentView(searchView);
    }

    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Defaults to 0 when "gid" is absent; every event handler compares its event's group id
        // with this value.
        groupId = intent.getIntExtra("gid", 0);
        isGroupMaster = intent.getBooleanExtra("isGroupMaster", false);
        isGroupMember = intent.getBooleanExtra("isGroupMember", false);
    }

    @Override
    protected void findView() {
        super.findView();
        View view = searchView.addContentLayout(R.layout.expanble_view);

        memberListView = (ExpandableListView) view.findViewById(R.id.listview);

    }
    @Override
    protected void bindData() {
        super.bindData();
        searchView.setEditTextHint("帮派成员名称");

        // The adapter is built before any data arrives and keeps references to memberNames and
        // filteredMembers, so later changes need only notifyDataSetChanged.
        memberAdapter = new GroupArmyMemberAdapter(GroupArmySearchActivity.this, memberNames, filteredMembers, isGroupMaster);
        // The load is asynchronous; its callback fills memberNames and notifies the adapter, so
        // starting it before setAdapter is harmless.
        loadGroupMembers();
        searchView.setAutoSearch(true);
        memberListView.setAdapter(memberAdapter);
        memberListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true below consumes the click, so the default toggle never runs and a
                // header click can only expand its group, never collapse it.
                expandableListView.expandGroup(i);
                if (allMembers != null) {
                    // A search may have removed sections from memberNames; when sizes differ, the
                    // full list is restored in allMembers' map order. For example, 3 sections cut
                    // to 1 by a filter become 3 again, while equal sizes skip the rebuild.
                    if (memberNames.size() != allMembers.size()) {
                        memberNames.clear();
                        for (int index = 0; index < allMembers.size(); index++) {
                            memberNames.add(allMembers.keyAt(index));
                        }
                        List<ISearchItemModel> villagers = allMembers.get(getString(R.string.ordinary_villagers));
                        if (villagers != null) {
                            Collections.sort(villagers, memberComparator);
                        }
                        memberAdapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });
    }


    private void loadGroupMembers(){
        // A null or empty result leaves all current data and the adapter untouched.
        ChatDataManager.getInstance().getGroupMembers(groupId, new ChatDataManager.Callback<List<GroupMember>>() {
            @Override
            public void onResult(List<GroupMember> list) {
                if (list != null && !list.isEmpty()) {
                    List<ISearchItemModel> groupMembers = new ArrayList<>();
                    for (GroupMember member : list) {
                        groupMembers.add(member);
                    }
                    allMembers = MemberGroupUtil.groupByType(GroupArmySearchActivity.this, groupMembers);
                    // Only the ordinary-villagers section is sorted, ascending by enter time
                    // through memberComparator.
                    if (allMembers.get(getResources().getString(R.string.ordinary_villagers)) != null) {
                        Collections.sort(allMembers.get(getResources().getString(R.string.ordinary_villagers)), memberComparator);
                    }
                    // Refilled in place because the adapter holds this same list object.
                    memberNames.clear();
                    for (int index = 0; index < allMembers.size(); index++) {
                        memberNames.add(allMembers.keyAt(index));
                    }

                    // Drops earlier search results so the adapter shows no stale matches from the
                    // previous member set.
                    filteredMembers.clear();
                    memberAdapter.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    protected void setListener() {
        super.setListener();
        // The onEventMainThread handlers below receive events only between this call and the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        searchView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchView.setOnSearch(new SearchCustomView.OnSearch() {
            @Override
            public void search(String key) {
                filterMembers(key);
            }
        });
        memberListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int position1, int position2, long l) {
                // position1 is the section index and position2 the child index. Each is checked
                // against the current lists because a reload or a search can change them after the
                // rows were drawn, and any mismatch shows the update-failure toast and consumes
                // the click.
                if (memberNames.size() <= position1) {
                    ToastUtil.showToast(GroupArmySearchActivity.this, getString(R.string.update_fail_data));
                    return true;
                }
                List list = filteredMembers.get(memberNames.get(position1));
                if (list == null) {
                    ToastUtil.showToast(GroupArmySearchActivity.this, getString(R.string.update_fail_data));
                    return true;
                }
                if (list.size() <= position2) {
                    ToastUtil.showToast(GroupArmySearchActivity.this, getString(R.string.update_fail_data));
                    return true;
                }
                // The cast holds for items added in loadGroupMembers, which are all GroupMember.
                // The false flag here contrasts with the true passed by the menu's remove item.
                GroupMember bean = (GroupMember) list.get(position2);
                sessionHelper.handleMemberAction(groupId, bean.uid, false);
                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });
    }

    final void filterMembers(String key) {

        int index, index2;
        // A blank key ends the search without clearing filteredMembers or memberNames, so the
        // previous results stay on screen.
        if (com.nostra13.universalimageloader.b.StringHelper.isBlank(key)) {
            searchView.finishSearch();
            return;
        }
        filteredMembers.clear();
        searchView.startSearch();

        // Matching is a case-insensitive substring test on the title text, using the default
        // locale: key "Li" matches both "ali" and "LIN".
        for (index = 0; index < allMembers.size(); ++index) {
            List<ISearchItemModel> oldList = allMembers.get(allMembers.keyAt(index));
            List<ISearchItemModel> newList = new ArrayList<>();
            for (index2 = 0; index2 < oldList.size(); ++index2) {
                ISearchItemModel bean = oldList.get(index2);
                if (bean.getTitleText().toLowerCase(Locale.getDefault()).
                        contains(key.toLowerCase(Locale.getDefault()))) {
                    newList.add(bean);
                }
            }

            // A section with no match leaves memberNames, and a section with matches is added only
            // if missing. The army-master section goes to index 0 and any other to the end, while
            // sections already present keep their place.
            if (newList.isEmpty()) {//该分组没有匹配的成员
                memberNames.remove(allMembers.keyAt(index));
            } else {//帮主分组排在最前
                if (!memberNames.contains(getString(R.string.army_master)) &&
                        getString(R.string.army_master).equals(allMembers.keyAt(index))) {
                    memberNames.add(0, allMembers.keyAt(index));
                }else if (!memberNames.contains(allMembers.keyAt(index))){
                    memberNames.add(allMembers.keyAt(index));
                }
                filteredMembers.put(allMembers.keyAt(index), newList);
            }
        }
        // The no-result prompt shows only when no group matched. Otherwise the ordinary-villagers
        // group, when present, is sorted by enter time.
        if (filteredMembers.isEmpty()) {
            // The prompt is set up only here, when no section had a match.
            showNoResult();
        } else {
            List<ISearchItemModel> villagers = filteredMembers.get(getString(R.string.ordinary_villagers));
            if (villagers != null) {
                Collections.sort(villagers, memberComparator);
            }
        }
        // Every section left in memberNames is expanded so matches show without a tap.
        for(index2 = 0; index2 < memberNames.size(); index2++){
            memberListView.expandGroup(index2);
        }
        memberAdapter.notifyDataSetChanged();
        searchView.finishSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showNoResult(){
        // The prompt becomes the list's empty view only when the search view returns one.
        searchView.showPrompt("无匹配的结果");
        if(searchView.getPrompt() != null)
            memberListView.setEmptyView(searchView.getPrompt());
    }

    public void showMemberMenu(View anchor, GroupMember dto){
        showMemberOperations(anchor, dto);
    }

    private void showMemberOperations(View anchor, final GroupMember dto) {
        // The menu is built only when none exists or it is not in mode 3. The click listener is
        // reattached on every call so it captures the member passed this time.
        if (menu == null || !menu.isMode(3)) {
            List<ActionItem> actionItems = new ArrayList<ActionItem>();
            actionItems.add(new ActionItem(1, "转让管理权", null, 0));
            actionItems.add(new ActionItem(2, "移除", null, 0));
            menu = new ActionListPopup(GroupArmySearchActivity.this, 1);
            menu.setMode(3);
            menu.setActionItems(actionItems);
        }
        menu.setOnActionItemClickListener(new ActionListPopup.OnActionItemClickListener() {
            @Override
            public void onItemClick(int position, ActionItem item) {
                ActionItem memberActionItem = menu.getActionItem(position);
                int actionId = memberActionItem.mActionId;
                switch (actionId) {
                    case 1://转让管理权限
                        // Item 1 transfers management of this group to the chosen member; item 2
                        // removes the member through sessionHelper with the flag set to true.
                        GroupMemberProtocol.getInstance().transferManagement(groupId, dto.uid,false);
                        break;
                    case 2://踢人
                        sessionHelper.handleMemberAction(groupId, dto.uid, true);
                        break;
                }
            }

        });
        menu.show(anchor, 0, 0);
    }
    /**
     * Refresh and change events for this group both trigger a full reload.
     */
    public void onEventMainThread(GroupRefreshEvent event) {
        if (event.getGroupId() == groupId) {
            loadGroupMembers();
        }
    }
    public void onEventMainThread(GroupChangeEvent event) {
        if (event.getGroupId() == groupId) {
            loadGroupMembers();
        }
    }
    public void onEventMainThread(GroupInviteEvent event) {
        // Only successful events for this group with act type 4 are handled. If the event's uid is
        // the current account, the screen closes with result code 20002 and the group id stored
        // under "gId". Otherwise the first entry with that uid is removed from each filtered
        // section, the adapter is notified, and a full reload follows.
        if (event != null && event.isSuccess() && groupId == event.getGroupId() && event.getActType() == 4) {
            if (AppContext.getInstance().getAccount().getUid() == event.getUid()) {
                Intent intent = new Intent();
                intent.putExtra("gId", groupId);
                setResult(20002, intent);
                finish();
            } else {
                if (!filteredMembers.isEmpty()) {
                    int size = filteredMembers.size();
                    for (int index = 0; index < size; ++index) {
                        List<ISearchItemModel> countryList = filteredMembers.valueAt(index);
                        if (countryList != null) {
                            for (int index2 = 0; index2 < countryList.size(); ++index2) {
                                GroupMember member = (GroupMember) countryList.get(index2);
                                if (member != null && member.uid == event.getUid()) {
                                    countryList.remove(index2);
                                    break;
                                }
                            }
                        }
                    }
                    if (filteredMembers.isEmpty()) {
                        Collections.sort(filteredMembers.get("帮众"), memberComparator);
                    }
                    memberAdapter.notifyDataSetChanged();
                }
                loadGroupMembers();
            }
        }
    }
    public void onEventMainThread(GroupMemberEvent event) {
        if (groupId == event.getGroupId()) {
            // Only act type 7 is handled. On success, when the event's member type is the master
            // type, the master flag becomes whether the event uid is the current account, the
            // adapter is told, and the list reloads; on failure a toast is shown.
            if (event.getActType() == 7) {
                if (event.isSuccess()) {
                    if (event.getMemberType() == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()) {
                        isGroupMaster = event.getUid() == AppContext.getInstance().getAccount().getUid();
                        memberAdapter.setGroupMaster(isGroupMaster);
                    }
                    loadGroupMembers();
                } else
                    ToastUtil.showToast(GroupArmySearchActivity.this,"转让管理权限失败");
            }
        }

    }


    /**
     * Orders members ascending by enter time; Integer.compare avoids the overflow that subtracting
     * could cause. Enter times 30 and 10 sort as 10 then 30, and pairs that are not both
     * GroupMember compare equal.
     */
    Comparator memberComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            if (lhs instanceof GroupMember && rhs instanceof GroupMember) {
                return Integer.compare(((GroupMember) lhs).getEnterTime(), ((GroupMember) rhs).getEnterTime());
            }
            return 0;
        }
    };
}
