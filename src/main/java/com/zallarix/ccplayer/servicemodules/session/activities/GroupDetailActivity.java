/*
 * Shows one chat group's details and lets the user act on them: rename the group, browse and
 * remove members, mute it, keep it in the group list, clear its messages, leave, report, and edit
 * their own group nickname. bindData starts a group load through ChatDataManager with a callback.
 * When a GroupInfoEvent2 for this group arrives, the group field is set and updateViews fills the
 * views. Member lists are read from ChatDataManager, sorted, and given trailing "add" and optional
 * "del" pseudo-items. EventBus main-thread handlers, registered in setListener and unregistered in
 * onDestroy, keep names, nicknames, members and switches current. Switch changes are sent at once,
 * and onDestroy re-sends any setting that differs from the snapshot taken in updateViews.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.data.GroupSettingConst;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.ccplayer.servicemodules.session.adapters.GroupMemberAdapter2;
import com.zallarix.ccplayer.servicemodules.session.util.MemberComparator;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRemarkEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupClearMsgEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupDismissEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent2;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberLoadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberNickEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupNameEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupNickChangeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupSetResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupSettingEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupMemberProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupSettingProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupTipProtocol;
import com.zallarix.util.ResourceUtil;
import com.zallarix.util.Logger2;
import com.zallarix.util.ViewUtil;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.NoScrollGridView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailActivity extends TitleBarActivity implements AppSwitchButton.OnSwitchListener{
    public static final String TAG = GroupDetailActivity.class.getSimpleName();
    private TextView groupNameTv;
    private NoScrollGridView memberGv;
    private AppSwitchButton messageSwitch;
    private AppSwitchButton groupListSwitch;
    private View msgClearRl;
    private View exitRl;
    private TextView exitTv;
    private View reportRl;
    private View editGroupNickRl;
    private TextView groupNickTv;
    /**
     * Read from the "gId" extra, which defaults to 0. Every event handler compares against it, so
     * events for other groups are ignored.
     */
    int groupId;
    /**
     * Stays null until group info is set. Renaming, exiting, switch changes, opening a member
     * profile, nickname updates and the settings sync in onDestroy are all skipped while it is
     * null.
     */
    Group group;
    private GroupMemberAdapter2 memberAdapter;
    /**
     * The same list instance is handed to the adapter in bindData, so updateMembers clears and
     * refills it instead of replacing it. It holds the sorted real members, then the "add" item,
     * then the "del" item for managers and the master.
     */
    private ArrayList<GroupMember> members = new ArrayList<>();
    /**
     * True while delete icons are shown. It is entered from the "del" item, and left through the
     * title bar's right button or through some GroupInviteEvent subtypes.
     */
    private boolean editMode = false;
    /**
     * Set from the current user's own member entry in updateMembers. If that entry is missing,
     * both flags keep their previous values.
     */
    private boolean isGroupMaster = false;
    private boolean isGroupMgr = false;
    /**
     * These two pseudo-members get their keys in bindData and are appended again on every member
     * refresh.
     */
    private GroupMember addMemberItem = new GroupMember();
    private GroupMember delMemberItem = new GroupMember();
    private String groupName;//保存进入时群名称
    /**
     * Snapshots of group.hold and group.chat taken in updateViews. onDestroy sends a setting only
     * when the group's current value differs from its snapshot.
     */
    private int holdState;
    private int chatState;
    //为true时不再提示清除成功
    boolean isMsgCleared = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbook_group_detail);
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // A missing extra yields groupId 0.
        groupId = intent.getIntExtra("gId", 0);
        // Shown in the name label until the loaded group's name replaces it in updateViews.
        groupName = intent.getStringExtra("gName");
    }

    @Override
    protected void findView() {
        super.findView();
        groupNameTv = (TextView) findViewById(R.id.gname_tv);
        memberGv = (NoScrollGridView) findViewById(R.id.member_gv);
        messageSwitch = (AppSwitchButton) findViewById(R.id.message_asb);
        groupListSwitch = (AppSwitchButton) findViewById(R.id.grouplist_asb);
        msgClearRl = findViewById(R.id.msgclear_rl);
        exitRl = findViewById(R.id.exit_rl);
        exitTv = (TextView) findViewById(R.id.exit_tv);
        reportRl = findViewById(R.id.report_rl);
        editGroupNickRl = findViewById(R.id.ed_group_nick_rl);
        groupNickTv = (TextView) findViewById(R.id.group_nick_tv);
        ViewUtil.prepareView(memberGv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // The item click handler and updateDeleteIcons branch on these exact strings, so any
        // member whose key equals "add" or "del" is treated as a pseudo-item.
        addMemberItem.key = "add";
        delMemberItem.key = "del";
        initTitleBar();
        groupNameTv.setText(groupName);
        // The adapter gets the members list itself, so later changes to that list only need a
        // notifyDataSetChanged.
        memberAdapter = new GroupMemberAdapter2(members, this);
        memberGv.setAdapter(memberAdapter);
        ChatDataManager.getInstance().loadGroup(groupId, new GroupLoadCallback(this));
    }

    /**
     * Copies the loaded group's name and switch states into the views, then asks ChatDataManager
     * to refresh the group. It does nothing while group is null.
     */
    final void updateViews() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("HomeActivity", TAG + " updateViews ");
        }
        if (group != null) {
            groupNameTv.setText(group.name);
            // Snapshot taken before the switches change anything. A switch is on for any nonzero
            // value.
            holdState = group.hold;
            chatState = group.chat;
            messageSwitch.setSwitchState(chatState != 0);
            groupListSwitch.setSwitchState(holdState != 0);
            ChatDataManager.getInstance().refreshGroup(groupId, new GroupRefreshCallback(this));
        }
    }

    private void loadMembers() {//加载群成员
        // Uses the member list cached in ChatDataManager; no request is made here.
        updateMembers(ChatDataManager.getInstance().getGroupMembers(groupId));
    }

    /**
     * A null list leaves the grid and the role flags unchanged.
     */
    private void updateMembers(ArrayList<GroupMember> members2) {//更新群成员信息
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("HomeActivity", TAG + " updateMemberViews ");
        }
        if (members2 != null) {
            // Looks up the current user's own entry to fill the nickname row and work out whether
            // the user is master or manager.
            GroupMember member = ChatDataManager.getInstance().getGroupMember(groupId, AppContext.getInstance().getAccount().getUid());
            if (member != null) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.info("\u672c\u5e10\u53f7\u8d44\u6599", member.toString());
                }
                groupNickTv.setText(TextUtils.isEmpty(member.nick) ? "" : member.nick);
                isGroupMgr = member.member_type == GroupMember.MEMBER_TYPE.MEMBER_MGR.getMembertype();
                isGroupMaster = member.member_type == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype();
            }
            // Sorting happens before the pseudo-items are appended, so "add" and "del" always stay
            // at the end.
            Collections.sort(members2, new MemberComparator());
            if (Logger2.isDebugEnabled()) {
                Logger2.info("\u7fa4\u7ba1\u7406", "isGroupMaster=" + isGroupMaster + "    isGroupMgr=" + isGroupMgr);
            }
            // For example, 4 real members give 5 items for an ordinary member, and 6 for a manager
            // or the master once "del" is added.
            members2.add(members2.size(), addMemberItem);
            if (isGroupMgr || isGroupMaster) {//只有群管理或群主能踢人
                members2.add(members2.size(), delMemberItem);
            }
            members.clear();
            members.addAll(members2);
            // Reapplies the current edit-mode flags to the new items and redraws the whole grid.
            setEditMode(editMode);
        }
    }


    private void initTitleBar() {
        // The right text button stays hidden except in edit mode; see updateRightButton.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        mTitleBar.setTitle(getString(R.string.group_details));
        mTitleBar.setRightBtnTxt(getString(R.string.complete));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Required for the onEventMainThread handlers below to receive anything; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        groupNameTv.setOnClickListener(this);
        memberGv.setOnItemClickListener(this);
        messageSwitch.setOnSwitchListener(this);
        groupListSwitch.setOnSwitchListener(this);
        msgClearRl.setOnClickListener(this);
        exitRl.setOnClickListener(this);
        reportRl.setOnClickListener(this);
        editGroupNickRl.setOnClickListener(this);
        mTitleBar.initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes immediately and consumes the key, so no result is set on this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.msgclear_rl:
                showClearMsgDialog();
                break;
            case R.id.gname_tv:
                if (group != null) {//名字在群信息获取成功后才可修改
                    if (Logger2.isDebugEnabled()) {
                        Logger2.info("\u7fa4\u7ba1\u7406", "isGroupMaster=" + isGroupMaster + "    isGroupMgr=" + isGroupMgr);
                    }
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(this, GroupUpdateNameActivity.class);
                    bundle.putString("content", group.name);
                    bundle.putInt("gId", groupId);
                    intent.putExtras(bundle);
                    // Name changes made there reach this screen through GroupInfoEvent, which
                    // updates the label.
                    startActivityForResult(intent, 20000);
                }
                break;
            case R.id.ed_group_nick_rl:
                // Passes the nickname currently shown as the starting text.
                GroupMemUpdateNameActivity.start(this, AppContext.getInstance().getAccount().getUid(), groupId, groupNickTv.getText().toString());
                break;
            case R.id.report_rl:
                ReportActivity.start(this, 2, groupId, null);
                break;
            case R.id.exit_rl:
                // Leaving needs a loaded group; the dialog's listener carries out the
                // confirmation.
                if (group != null) {
                    showExitDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        // Only the right button ends edit mode, and it is visible only in edit mode, so outside
        // edit mode this does nothing.
        if (editMode) {
            editMode = false;
            // Changes the icons on the existing cells instead of rebuilding the grid through the
            // adapter.
            updateDeleteIcons(editMode);
            updateRightButton();
        }
    }

    private void showClearMsgDialog() {
        showCommonDialog(getString(R.string.ask_delete_group_chat), new ClearMsgConfirmListener(this));
    }

    private void showExitDialog() {
        showCommonDialog(getString(R.string.hint_exit_group), new ExitGroupConfirmListener(this));
    }

    public void onEventMainThread(GroupClearMsgEvent event) {
        // The toast needs three things: isMsgCleared is false, the event is for this group, and
        // Group.isDelGroup reports the group as not deleted.
        if (!isMsgCleared && groupId == event.getGroupId() && !Group.isDelGroup(groupId)) {
            ToastUtil.show("\u6e05\u9664\u6210\u529f");
        }
    }

    public void onEventMainThread(GroupSettingEvent event) {
        int gid = event.getGroupId();
        int type = event.getResult();
        ArrayMap<String, Integer> settings = event.getSettings();
        // Settings are applied only when the result is 1 and the event is for this group. Each key
        // is applied separately, and only once the group has loaded.
        if (gid == groupId && type == 1 && settings != null) {
            if (settings.containsKey("chat") && group != null) {
                // Updating group here while chatState keeps its snapshot means onDestroy will send
                // this value again if it differs from the snapshot.
                group.chat = settings.get("chat");
                messageSwitch.setSwitchState(group.chat != GroupSettingConst.CHAT_OFF);
            }
            if (settings.containsKey("hold") && group != null) {
                group.hold = settings.get("hold");
                groupListSwitch.setSwitchState(group.hold != GroupSettingConst.HOLD_OFF);
            }
        }

    }

    public void onEventMainThread(GroupSetResultEvent event) {
        // The result is only logged; no view changes.
        int gid = event.getGroupId(), seq = event.getSeq(), result = event.getResult();
        if (Logger2.isDebugEnabled()) {
            Logger2.info("\u7fa4\u8bbe\u7f6e\u4fe1\u606f", String.format(Locale.getDefault(), "gid=%d seq=%d result=%d", gid, seq, result));
        }
    }

    public void onEventMainThread(GroupMemberRefreshEvent event) {
        if (event.getGroupId() == groupId) {
            // Refreshes the right button before the member list is reloaded.
            updateRightButton();
            loadMembers();//刷新成员列表
        }
    }

    public void onEventMainThread(GroupDismissEvent event) {
        int result = event.getResult();
        int gid = event.getGroupId();
        if (gid == groupId) {
            // A result of 0 is treated as success. A master with a pending tip sees it in a dialog
            // whose confirm listener gets the gid. Everyone else leaves at once. If the group has
            // not loaded, the master case shows nothing.
            if (result == 0) {
                if (isGroupMaster && GroupTipProtocol.getInstance().hasTip()) {
                    if (group != null) {
                        showCommonDialog(GroupTipProtocol.getInstance().getTip(group.getGroupType(), group.getGroupNameString()), null, null, null, getString(R.string.confirm), new DismissGroupConfirmListener(this, gid));
                    }
                } else {

                    quitGroup(gid);
                }
            } else {
                // Only the master sees a failure toast.
                if (isGroupMaster) {
                    ToastUtil.show("\u89e3\u6563\u7fa4\u5931\u8d25");
                }
            }
        }
    }

    public void onEventMainThread(GroupNickChangeEvent event) {
        int gid = event.getGroupId();
        int uid = event.getUid();
        String nick = event.getNick();
        if (gid == groupId) {
            // The own-nickname row changes only when the event concerns the current user. The grid
            // cell is updated for any member.
            if (uid == AppContext.getInstance().getAccount().getUid()) {
                groupNickTv.setText(nick);
            }
            updateMemberNick(gid, uid, nick);
        }
    }

    public void onEventMainThread(GroupNameEvent event) {
        int result = event.getResult();
        int gid = event.getGroupId();
        int uptag = event.getUpdateTag();
        // The success toast needs the event's update tag to match the loaded group's tag, along
        // with result 0 and this group's id.
        if (result == 0 && groupId == gid && uptag == group.getUpdateTag()) {
            ToastUtil.show("\u66f4\u65b0\u6210\u529f");
        }
    }

    public void onEventMainThread(GroupInfoEvent2 event) {
        Group eventGroup = event.getGroup();
        // Any event with no group, or with another group's id, shows the failure toast.
        if (eventGroup != null && eventGroup.gid == groupId) {
            group = eventGroup;
            updateViews();
        } else {
            ToastUtil.showLong(this, "\u83b7\u53d6\u7fa4\u4fe1\u606f\u5931\u8d25");
        }
    }

    public void onEventMainThread(GroupMemberLoadEvent event) {
        int gid = event.getGroupId();
        int result = event.getResult();
        if (gid == groupId) {
            // Any nonzero result is reported as a failure; 0 reloads the members from the cache.
            if (result != 0) {
                ToastUtil.showShort(this, getString(R.string.msg_get_member_failure));
            } else {
                loadMembers();
            }
        }
    }

    public void onEventMainThread(GroupMemberNickEvent event) {//收到修改群成员的后,都要刷新列表
        String nick = event.getNick();
        int gid = event.getGroupId();
        int uid = event.getUid();
        if (gid == groupId) {
            // Handled the same way as GroupNickChangeEvent.
            if (uid == AppContext.getInstance().getAccount().getUid()) {
                groupNickTv.setText(nick);
            }
            updateMemberNick(gid, uid, nick);
        }
    }

    public void onEventMainThread(GroupInviteEvent event) {
        int gid = event.getGroupId();
        // Failed invite events are ignored for every group.
        if (!event.isSuccess()) {
            return;
        }
        if (gid == groupId) {
            int mode = event.getMode();
            switch (event.getSubType()) {
                // Subtype 3 marks the group for a tip only when the cached group's master is the
                // current user and the mode is 2 or 4. It has no break, so it continues into
                // subtype 4's handling.
                case 3:
                    Group groupNow = ChatDataManager.getInstance().getGroup(gid);
                    if (groupNow != null && groupNow.getMaster() == AppContext.getInstance().getAccount().getUid() && (mode == 2 || mode == 4))
                        GroupTipProtocol.getInstance().markGroup(gid);
                case 4:
                    int targetUid = event.getTargetUid();
                    // If the target is the current user, the screen closes with the quit result.
                    // Otherwise the members are reloaded and edit mode ends once only the minimum
                    // items remain. For a master alone, that is self plus "add" plus "del", which
                    // makes 3.
                    if (AppContext.getInstance().getAccount().getUid() == targetUid) {
                        quitGroup(gid);
                    } else {
                        loadMembers();//刷新成员列表
                        int minLength = 2;
                        if (isGroupMaster) {
                            minLength = 3;
                        }
                        if (members.size() == minLength) {
                            editMode = false;
                        }
                        updateRightButton();
                    }
                    return;
                // Subtype 16 always ends edit mode and reloads members, then falls into default,
                // which does nothing more.
                case 16:
                    editMode = false;
                    updateRightButton();
                    loadMembers();//刷新成员列表
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(GroupMemberEvent event) {
        int gid = event.getGroupId();
        if (!event.isSuccess()) {
            return;
        }
        // Only sub-code 7 for this group reloads the members.
        if (gid == groupId && event.getSubCode() == 7) {
            loadMembers();
        }
    }

    public void onEventMainThread(FriendRemarkEvent event) {
        if (event.isSuccess()) {
            // Redraws the grid so the cells are rebound after a remark change.
            memberAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(GroupInfoEvent event) {
        // This local variable hides the field, so only the label changes and the field keeps its
        // value.
        Group group = event.getGroup();
        if (group != null && (group.gid == groupId) && event.isSuccess()) {
            groupNameTv.setText(group.name);
        }
    }

    /**
     * Clears any pending tip, then returns result code 20002 with the group id in "gId" before
     * finishing.
     */
    void quitGroup(int gid) {
        GroupTipProtocol.getInstance().clearTip();
        Intent intent = new Intent();
        intent.putExtra("gId", gid);
        setResult(20002, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Both sends share one JSON object with the keys "distrub" and "hold". Each setting is
            // sent only if its value changed since updateViews took the snapshot, so a switch
            // flipped back to its first state sends nothing here.
            if (group != null) {
                JSONObject json = new JSONObject();
                json.put("distrub", group.chat);
                json.put("hold", group.hold);
                if (chatState != group.chat) {
                    GroupSettingProtocol.getInstance().sendSetting(groupId, GroupSettingConst.OPTYPE_CHAT, json.toString());
                }
                if (holdState != group.hold) {
                    GroupSettingProtocol.getInstance().sendSetting(
                            groupId, GroupSettingConst.OPTYPE_HOLD, json.toString());
                }
            }

        } catch (JSONException e) {
            // A JSON failure is only logged, and the unregister below still runs.
            if (Logger2.isErrorEnabled()) {
                Logger2.error("HomeActivity", e);
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view,
                                          int position, long id) {
        // Clicks at positions outside the list are ignored.
        if (position < members.size()) {
            GroupMember member = members.get(position);
            if (editMode) {
                // In edit mode, clicking a real member other than yourself sends a remove request.
                // The grid changes only when a later event reloads the members.
                if (!member.key.equals("add") && !member.key.equals("del")
                        && member.uid != AppContext.getInstance().getAccount().getUid())
                    GroupMemberProtocol.getInstance().removeMember(member.gid, member.uid);
            } else {
                switch (member.key) {
                    case "add":
                        // Opens contact selection for this group; the second argument is passed as
                        // given.
                        SelectContactsActivity.start(GroupDetailActivity.this, groupId, 5);
                        break;
                    case "del":
                        // Edit mode opens only when there is someone to remove. A master needs
                        // more than 3 items, since self, "add" and "del" make 3. A manager needs
                        // more than 2. For example, a master with one other member has 4 items, so
                        // edit mode is allowed.
                        if (isGroupMaster || isGroupMgr) {//群主和群管理才有编辑功能
                            int minLength = 2;//群管理长度2,群主3
                            if (isGroupMaster) {
                                minLength = 3;
                            }
                            if (members.size() > minLength) {
                                editMode = true;
                                updateDeleteIcons(editMode);
                                updateRightButton();
                            }
                        }
                        break;
                    default:
                        // Member profiles need the loaded group for its id and type.
                        if (group == null) {
                            return;
                        }
                        User user = ChatDataManager.getInstance().getUser(member.uid);
                        // If the user is not cached, empty strings are passed for name and avatar
                        // and only the uid identifies the member. If it is cached, its nickname
                        // and avatar are passed.
                        if (user == null) {
                            VisitUserActivity.startFromActivityBackToSession(
                                    GroupDetailActivity.this, member.uid, "", "",
                                    ResourceUtil.getString(R.string.go_back), null,
                                    isGroupMaster, group.gid, null,
                                    member.nick, group.type, true);
                        } else {
                            VisitUserActivity.startFromActivityBackToSession(
                                    GroupDetailActivity.this, user.getUid(),
                                    user.getNickname(), user.getAvatar(),
                                    ResourceUtil.getString(R.string.go_back), null,
                                    isGroupMaster, group.gid, null,
                                    member.nick, group.type, true);
                        }
                        break;
                }

            }
        }
    }

    /**
     * Sets flag_del on every item, including the pseudo-items, and clears every picUrl, then
     * redraws the whole grid through the adapter.
     */
    public void setEditMode(boolean editMode) {
        int len = members.size();
        for (int i = 0; i < len; i++) {
            GroupMember member = members.get(i);
            member.picUrl=null;
            member.flag_del = editMode;
            // The master's own cell never gets a delete flag, even in edit mode.
            if (isGroupMaster && member.uid == AppContext.getInstance().getAccount().getUid()) {//群主不能删除自己
                member.flag_del = false;
            }
            members.set(i, member);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the same flags as setEditMode but does not notify the adapter. It changes only real
     * members' visible cells, through recoverAdapterImageview.
     */
    public void updateDeleteIcons(boolean editMode) {
        int len = members.size();
        for (int i = 0; i < len; i++) {
            GroupMember member = members.get(i);
            member.flag_del = editMode;

            if (isGroupMaster && member.uid == AppContext.getInstance().getAccount().getUid()) {//群主不能删除自己
                member.flag_del = false;
            }
            members.set(i, member);
            if (!member.key.equals("add") && !member.key.equals("del")) {
                // Assumes the grid's child view i belongs to list position i, because getChildAt
                // indexes child views, not adapter positions.
                recoverAdapterImageview(i, editMode, member);
            }
        }

    }

    /**
     * Reads the ViewHolder kept in the cell's tag and shows or hides its delete icon to match
     * flag_del.
     */
    private void recoverAdapterImageview(int i, boolean editmode, GroupMember member) {
        View itemlayout = memberGv.getChildAt(i);
        com.adapters.listview.common.ViewHolder holder = (com.adapters.listview.common.ViewHolder)itemlayout.getTag();
        holder.setVisibility(R.id.del_iv, member.flag_del ? View.VISIBLE : View.GONE);
    }

    private void updateRightButton() {
        // The "complete" button doubles as the edit-mode indicator: it is visible exactly while
        // editMode is true.
        mTitleBar.getRightTextBnt().setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (Logger2.isDebugEnabled()) {
            Logger2.info("\u8fd4\u56de\u503c", requestCode + "  " + resultCode);
        }
        switch (requestCode) {
            case 20004:
                // A missing gid comes back as -1, and updateMemberNick ignores any gid that is not
                // this group's.
                if (resultCode == RESULT_OK) {
                    String nick = data.getStringExtra("nick");
                    int gid = data.getIntExtra("gid", -1);
                    int uid = data.getIntExtra("uid", -1);
                    // The label is set before updateMemberNick checks the gid, so it changes even
                    // when the grid cell does not.
                    groupNickTv.setText(nick);
                    updateMemberNick(gid, uid, nick);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignored until the group has loaded and the gid matches it. Only the first member with the
     * uid is updated. Its cell text is rewritten in place: the nickname, or if that is empty the
     * cached user's username, or "" when the user is not cached.
     */
    private void updateMemberNick(int gid, int uid, String nick) {
        if (this.group == null || this.group.gid != gid)
            return;
        int size = members.size();
        for (int i = 0; i < size; i++) {
            GroupMember member = members.get(i);
            if (member.uid == uid) {
                member.nick = nick;
                members.set(i, member);
                View itemLayout = memberGv.getChildAt(i);
                com.adapters.listview.common.ViewHolder holder = (com.adapters.listview.common.ViewHolder) itemLayout.getTag();
                User user = ChatDataManager.getInstance().getUser(member.uid);
                String userName = (user == null) ? "" : user.getUserName();
                holder.setText(R.id.member_tv, TextUtils
                        .isEmpty(nick) ? userName : nick);
                break;
            }
        }
    }

    @Override
    public void onSwitchChanged(AppSwitchButton button, boolean isChecked) {
        // Switch changes are ignored until the group has loaded.
        if (group != null) {//提交数据
            switch (button.getId()) {
                case R.id.message_asb:
                    // The mute setting is sent at once with operation type 1 and the group's
                    // disturb JSON.
                    group.chat = isChecked ? GroupSettingConst.CHAT_ON : GroupSettingConst.CHAT_OFF;
                    GroupSettingProtocol.getInstance().sendSetting(groupId,
                            1, group.getDisturbJsonString());
                    break;
                case R.id.grouplist_asb:
                    group.hold = isChecked ? GroupSettingConst.HOLD_ON : GroupSettingConst.HOLD_OFF;
                    // Updates the cached group's hold value and posts the group object on EventBus
                    // before sending operation type 0. This class has no handler for Group.
                    ChatDataManager.getInstance().updateGroupHold(group.getId(), group.hold);
                    EventBus.getDefault().post(group);
                    GroupSettingProtocol.getInstance().sendSetting(groupId,
                            0, group.getHoldJsonString());
                    break;
            }
        }
    }
}
