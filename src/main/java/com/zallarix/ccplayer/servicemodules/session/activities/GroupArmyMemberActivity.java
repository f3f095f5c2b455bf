/*
 * Shows the member list of one group and keeps it current. The group id and whether the current
 * user is master come from the intent. Members are read from ChatDataManager through a
 * MemberLoadCallback, and a socket request asks the server for the list as well. EventBus events
 * carrying this group id trigger either a local reload or a full refresh, and an
 * ownership-transfer event can switch the screen between master and non-master mode without
 * restarting it. Masters get two right-hand title bar images and others get only the search image;
 * tapping a row opens that member's profile.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserActivity;
import com.zallarix.ccplayer.servicemodules.session.adapter.GroupMemberAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.ChatRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupChangeEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberLoadEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.MemberCountEvent;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.servicemodules.session.views.SelectContactsActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.chat.ChatProtocolSender;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupInfoProtocol;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.util.Logger2;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Comparator;

public class GroupArmyMemberActivity extends TitleBarActivity {
    private ListView memberListView;
    private int groupId;
    GroupMemberAdapter memberAdapter;
    boolean groupMaster;
    /**
     * True only when the local cache holds a member record for the logged-in uid; it is passed on
     * to the search screen.
     */
    private boolean isGroupMember = false;
    ArrayList<GroupMember> members;
    /**
     * Passed to the adapter, indexed by click position in handleOnItemClickListener, and sent
     * whole to the search screen.
     */
    ArrayList<GroupMember> memberList = new ArrayList<>();
    MemberComparator memberComparator = new MemberComparator();
    /**
     * Stays -1 when the intent has no "openFrom" extra; it is only forwarded to the contact
     * picker.
     */
    private int openFrom = -1;
    /**
     * sendPendingUpdates sends these only when the array is not empty.
     */
    SparseIntArray pendingUpdates = new SparseIntArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_army_member);
    }

    /**
     * Stores gid, isGroupMaster and openFrom under the same keys that getIntentData reads back.
     */
    public static void start(Context context, int groupId, boolean isGroupMaster, int openFrom) {
        Intent starter = new Intent(context, GroupArmyMemberActivity.class);
        starter.putExtra("gid", groupId);
        starter.putExtra("isGroupMaster", isGroupMaster);
        starter.putExtra("openFrom", openFrom);
        context.startActivity(starter);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        groupId = intent.getIntExtra("gid", 0);
        groupMaster = intent.getBooleanExtra("isGroupMaster", false);
        // Membership is judged only from the local cache: a null lookup for the logged-in uid
        // means not a member.
        GroupMember member = ChatDataManager.getInstance().getGroupMember(groupId, AppContext.getInstance().getAccount().getUid());
        isGroupMember = member != null;
        openFrom = intent.getIntExtra("openFrom", -1);
    }

    @Override
    protected void findView() {
        super.findView();
        // This reads groupMaster, so the intent must already be parsed. Masters get the two-image
        // layout and others the one-image layout.
        mTitleBar.setViewType(groupMaster ? TitleBar.TitleBarViewType.RIGHT_TWO_PICS : TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE); // 右侧按钮
        memberListView = (ListView) findViewById(R.id.member_lv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        updateTitleBar();
        memberAdapter = new GroupMemberAdapter(memberList, this, groupMaster);
        memberListView.setAdapter(memberAdapter);
        refreshMembers();
    }

    /**
     * Shows cached members first and then asks the server; the network step does not wait for the
     * cache load.
     */
    private void refreshMembers() {
        loadMembers();
        requestGroupMembers();
    }

    private void requestGroupMembers() {
        // With no network, nothing is sent and no error is shown, so the list keeps whatever
        // loadMembers produced.
        if (NetworkState.isAvailable()) {
            GroupInfoProtocol.getInstance().requestMemberList(groupId);
        }
    }

    /**
     * 发送等待中的更新
     */
    private void sendPendingUpdates() {
        // Type 10004 is the same value the ChatRefreshEvent handler filters on. Nothing is sent
        // when the array is empty or there is no network.
        if (pendingUpdates.size() > 0 && NetworkState.isAvailable()) {
            ChatProtocolSender.getInstance().sendStateUpdates(10004, pendingUpdates);
        }
    }

    private void loadMembers() {
        // The result comes back through the callback, not as a return value, and the callback is
        // given this activity.
        ChatDataManager.getInstance().loadGroupMembers(groupId, new MemberLoadCallback(this));
    }

    private void updateTitleBar() {
        setTitleBarTitle(getString(R.string.army_member));
        // Masters get the search icon on the second image; non-masters have it on the only right
        // image, which is why handleRightButtonClicked sends them to search.
        if (groupMaster) {
            mTitleBar.setRightImage(R.drawable.top_icon_yaoqing); // 右侧按钮
            mTitleBar.setRightImageView2Resource(R.drawable.top_icon_search);
        } else {
            mTitleBar.setRightImage(R.drawable.top_icon_search); // 右侧按钮
        }
    }

    @Override
    protected void handleRightButtonClicked() {
        // Masters open the contact picker in mode 4 for this group. Non-masters go to the same
        // handler as the second image, which opens search.
        if (groupMaster) {
            SelectContactsActivity.startForGroup(this, groupId, 4, openFrom);
        } else {
            handleRightImageView2Clicked();
        }
    }

    @Override
    protected void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
        Intent intent = new Intent(this, GroupArmySearchActivity.class);
        intent.putExtra("gid", groupId);
        // The search screen gets the list as it stands at click time. Because ArrayList is put as
        // a Serializable extra, GroupMember elements must be serializable too.
        intent.putExtra("data", memberList);
        intent.putExtra("isGroupMember", isGroupMember);
        intent.putExtra("isGroupMaster", groupMaster);
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers below only fire
        // between the two calls.
        EventBus.getDefault().register(this);
        memberListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back finishes at once and returns true, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // position indexes memberList directly, so the adapter's rows must keep the same order as
        // memberList.
        GroupMember member = memberList.get(position);
        VisitUserActivity.startFromActivity(this, member.uid, member.getUserName(), null, null,
                Integer.valueOf(member.member_type), Boolean.valueOf(groupMaster), Integer.valueOf(member.gid), null, member.nick, Integer.valueOf(2));
    }

    public void onEventMainThread(ChatRefreshEvent event) {
        // Only chat refreshes of type 10004 reload the members; other types are ignored.
        if (event.getType() == 10004) {
            loadMembers();
        }
    }

    public void onEventMainThread(GroupChangeEvent e) {
        if (e.getGroupId() == groupId) {
            loadMembers();
        }
    }

    public void onEventMainThread(GroupRefreshEvent e) {
        if (e.getGroupId() == groupId) {
            loadMembers();
        }
    }

    public void onEventMainThread(MemberCountEvent e) {
        int groupId_ = e.getGroupId(), result = e.getResult();
        // Reloads only on result 0 for this group. The flush below runs on every MemberCountEvent,
        // whatever its group or result.
        if (groupId_ == groupId && result == 0) {
            loadMembers();
        }
        sendPendingUpdates();
    }

    public void onEventMainThread(GroupMemberLoadEvent e) {
        int groupId_ = e.getGroupId(), result = e.getResult();
        if (groupId_ == groupId) {
            // A non-zero result only shows a toast and leaves the list as it is. Zero runs a full
            // refresh, both cache and network.
            if (result != 0) {
                ToastUtil.showToast(this, getString(R.string.msg_get_member_failure));
            } else {
                refreshMembers();
            }
        }
    }

    public void onEventMainThread(GroupInviteEvent e) {
        int groupId_ = e.getGroupId();
        if (groupId_ == groupId && e.isSuccess()) {
            switch (e.getType()) {
                case 4:
                    // When the affected uid is the logged-in user, the screen closes with result
                    // code 20002 and a "gId" extra. The break inside the if skips loadMembers; any
                    // other uid just reloads.
                    if (AppContext.getInstance().getAccount().getUid() == e.getUid()) {
                        Intent intent = new Intent();
                        intent.putExtra("gId", groupId_);
                        setResult(20002, intent);
                        finish();
                        break;
                    }
                    loadMembers();
                    break;
                case 16:
                    // Type 16 runs a full refresh; event types other than 4 and 16 are ignored.
                    refreshMembers();
                    break;
            }
        }
    }

    public void onEventMainThread(GroupMemberEvent e) {
        if (groupId == e.getGroupId()) {
            if (!e.isSuccess()) {
                // 转让设置失败
                if (e.getType() == 7) {
                    // Only failures of type 7 are reported. Codes 5 and 4 get their own messages,
                    // and any other code is shown as a number, so code 3 shows 操作失败(code：3).
                    int code = e.getCode();
                    if (code == 5) {
                        ToastUtil.showMessage(this, "该成员拥有帮派数量已达上限，不能进行转让");
                    } else if (code == 4) {
                        ToastUtil.showMessage(this, "不能转让给非帮派成员");
                    } else {
                        ToastUtil.showMessage(this, String.format("操作失败(code：%d)", code));
                    }
                }
            } else {
                // 转让设置成功
                if (e.getType() == 7) {
                    // When the new member type is master, master mode is worked out again and is
                    // true only if the event uid is the logged-in user. The adapter, view type and
                    // images are then updated in the same order as at start-up.
                    if (e.getMemberType() == GroupMember.MEMBER_TYPE.MEMBER_MASTER.getMembertype()) {
                        groupMaster = e.getUid() == AppContext.getInstance().getAccount().getUid();
                        memberAdapter.setGroupMaster(groupMaster);
                        mTitleBar.setViewType(groupMaster ? TitleBar.TitleBarViewType.RIGHT_TWO_PICS : TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE); // 右侧按钮
                        updateTitleBar();
                    }
                    // Reloads after every successful type-7 event, even when the member type is
                    // not master.
                    loadMembers();
                }
            }
        }
    }

    public class MemberComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareMembers((GroupMember) lhs, (GroupMember) rhs);
        }

        /**
         * Lower member_type_order sorts first. Within the same order, a larger last_time sorts
         * first (another minus one), then alpha ascending. For example, orders 1 and 2 give -1.
         * With equal orders and last_time 50 against 80, the result is 80 - 50 = 30, so the member
         * with 80 comes first. A null on either side, or any exception such as a null alpha, gives
         * 0, which means equal.
         */
        public int compareMembers(GroupMember one, GroupMember another) {
            int result = 0;
            if (one != null && another != null) {
                try {
                    if (another.member_type_order == one.member_type_order) {
                        result = another.last_time - one.last_time;
                        if (result == 0)
                            result = one.alpha.compareTo(another.alpha);
                    } else {
                        if (one.member_type_order > another.member_type_order)
                            result = 1;
                        else
                            result = -1;
                    }
                } catch (Throwable e) {
                    if (Logger2.isDebug())
                        Logger2.logError(GroupArmyMemberActivity.class.getSimpleName(), e);
                    result = 0;
                }
            }
            return result;
        }

        @Override
        public boolean equals(Object object) {
            // Equality is identity, and the constant hash keeps equal instances with equal hashes.
            return this == object;
        }

        @Override
        public int hashCode() {
            return 1;
        }

    }

}
