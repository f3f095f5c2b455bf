/*
 * Shows the settings page for one guild group: the message switch, clearing chat history, the
 * member's nickname in the guild, the rally-call row with today's remaining count, and leaving or
 * dismissing the guild. Clicks open confirmation dialogs or child activities. Server results come
 * back as EventBus events handled in the onEventMainThread methods, each filtered by groupId. The
 * remaining-count text survives rotation by being saved in the bundle and shown again in
 * onGroupChanged. Leaving or dismissing ends in quitGroup, which finishes with result code 20002
 * and the group id.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallCountEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupClearMsgEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupDismissEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupSetResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupSettingEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupArmyCallNet;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupExitNet;
import com.zallarix.util.Logger2;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.Locale;

public class GroupArmyDetailActivity extends BaseArmyDetailActivity {

    private static final String TAG2 = GroupArmyDetailActivity.class.getSimpleName();
    private View exitView;
    private View nickView;
    private TextView nickTextView;
    private View msgClearView;
    private AppSwitchButton messageSwitch;
    private View armyCallView;
    private TextView noteRemainTextView;
    private String armyCallText;

    /**
     * Set once the user confirms leaving or a dismissal goes through, so that a clear-message
     * event arriving during the exit shows no success toast.
     */
    boolean isExiting = false;
    private TextView exitTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the last remaining-count text from before a rotation; handleOnSaveInstanceState
        // stores it under the same "armycall" key.
        if (savedInstanceState != null) {
            //屏幕旋转的余额信息处理
            armyCallText = savedInstanceState.getString("armycall");
        }
        setContentView(R.layout.group_army_detail);
    }

    @Override
    protected void bindData() {
        super.bindData();
        onGroupChanged();
    }

    @Override
    public void handleOnSaveInstanceState(Bundle bundle){
        // Reads the row view bound in bindViews, so this needs bindViews to have run first; an
        // empty text is saved as "" and is then skipped in onGroupChanged.
        bundle.putString("armycall",noteRemainTextView.getText().toString());
        super.handleOnSaveInstanceState(bundle);
    }

    @Override
    protected View createContentView() {
        return View.inflate(this, R.layout.group_army_detail_content_view, null);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        messageSwitch = (AppSwitchButton) contentView.findViewById(R.id.message_asb);
        msgClearView = contentView.findViewById(R.id.msgclear_rl);
        exitView = contentView.findViewById(R.id.exit_rl);
        exitTextView = (TextView) contentView.findViewById(R.id.exit_tv);

        armyCallView = contentView.findViewById(R.id.army_call_rl);
        nickView = contentView.findViewById(R.id.ed_group_nick_rl);
        nickTextView = (TextView) contentView.findViewById(R.id.group_nick_tv);

        noteRemainTextView = (TextView) contentView.findViewById(R.id.army_note_remain_tv);
        noteRemainTextView.setText("");
    }

    @Override
    protected void refreshGroup() {
        super.refreshGroup();
        if (Logger2.isDebugEnabled()) Logger2.debug("HomeActivity",TAG2 + " updateViews ");
        // The switch is on for any nonzero chat value.
        int chat = group.chat;
        messageSwitch.setSwitchState(chat != 0);
    }

    @Override
    public void onGroupChanged() {
        // Only admins see the count: the old text is shown while the new request is pending, and
        // the reply arrives as ArmyCallCountEvent.
        if (isAdmin) {
            if (!TextUtils.isEmpty(armyCallText)) {
                noteRemainTextView.setText(armyCallText);
            }
            // 查询今日集合号令剩余次数
            GroupArmyCallNet.getInstance().requestRemainCount(groupId);
        }
    }

    @Override
    protected void onIntroUpdated(String intro) {
        nickTextView.setText(intro);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity is the listener for every row, and handleOnClick tells the rows apart by
        // view id.
        messageSwitch.setOnCheckedChangeListener(this);
        msgClearView.setOnClickListener(this);
        exitView.setOnClickListener(this);

        nickView.setOnClickListener(this);
        armyCallView.setOnClickListener(this);

        nameRow.setOnClickListener(this);
    }

    @Override
    public void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            case R.id.msgclear_rl:
                // Asks for confirmation, then clears the local group chat session.
                inflateHeader();
                break;
            case R.id.ed_group_nick_rl:
                // Passes the current nickname and the signed-in uid; the edit activity answers
                // with request code 20004, which handleOnActivityResult handles.
                GroupArmyMemUpdateNameActivity.start(this,nickTextView.getText().toString(),groupId,AppContext.getInstance().getAccount().getUid());
                break;

            case R.id.exit_rl:
                if (group == null) {
                    return;
                }
                // An admin of a type 2 group is offered dismissal of the group; everyone else is
                // offered to leave it.
                if (isAdmin && group.type == 2) {
                    initTitleBar();
                } else {
                    showGroupInfo();
                }
                break;
            case R.id.army_name_rl:
                //重命名行会
                if (group == null) {
                    ToastUtil.showTip(this.noNetWorkTips);
                    return;
                }
                if (Logger2.isDebugEnabled()) Logger2.info("群管理", "isGroupMaster=" + isAdmin + "    isGroupMgr=" + isOwner);
                // Renaming is allowed only for admin or owner; others get no feedback.
                if (!isAdmin && !isOwner) {
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, GroupArmyNameNsActivity.class);
                bundle.putString("content", group.name);
                bundle.putInt("gId", groupId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 20000);
                break;
            case R.id.army_intro_rl:
                if (group == null) {
                    return;
                }

                // Because && binds tighter than ||, a type 1 group opens the editor for any
                // member, while a type 2 group needs admin or owner.
                if ((isAdmin || isOwner) && group.type == 2 || group.type == 1) {
                    Bundle bundle2 = new Bundle();
                    Intent intent2 = new Intent(this, GroupArmyIntroNsActivity.class);
                    bundle2.putString("content", group.intro);
                    bundle2.putInt("gId", groupId);
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, 20003);
                }
                break;
            case R.id.army_call_rl:
                Intent intent2 = new Intent(this,GroupArmyCallActivity.class);
                intent2.putExtra("gId",groupId);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the clear-history confirmation, and on OK clears the group's chat session through
     * ChatSessionManager.
     */
    private void inflateHeader() {

        showCommonDialog(getString(
                R.string.ask_confirm_delete_grouparmy_chat), new IDialogListener() {

            @Override
            public void onOK() {
                ChatSessionManager.getInstance().clearSession(groupId,
                        SessionType.TYPE_GROUP);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Shows the dismissal confirmation. dismissGroup returns false when the group can't be
     * dismissed, and an error toast is shown instead of the progress dialog.
     */
    private void initTitleBar() {
        showCommonDialog(getString(R.string.hint_dismiss_grouparmy), new IDialogListener() {
            @Override
            public void onOK() {
                boolean isShowProcess = GroupExitNet.getInstance().dismissGroup(groupId);
                if (isShowProcess) {
                    showProcessingDialog();
                } else {
                    ToastUtil.showError(getString(R.string.error_room_not_exist));
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows the leave confirmation. On OK it marks the exit, sends the leave request for the
     * signed-in uid and shows a progress dialog; this method does not handle the reply.
     */
    private void showGroupInfo() {
        showCommonDialog(getString(R.string.hint_exit_grouparmy), new IDialogListener() {

            @Override
            public void onOK() {
                isExiting = true;
                GroupExitNet.getInstance().exitGroup(groupId, AppContext.getInstance().getAccount().getUid());
                showProcessingDialog(getString(R.string.msg_exit_grouparmy_loading));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sets the exit row label.
     */
    private void requestMemberStatus() {
        // The exit row label follows isAdmin and the group type, and is refreshed whenever the member list changes.
        exitTextView.setText(isAdmin && group != null && group.type == 2 ? "解散帮派": getString(R.string.exit_army));
    }

    public void onEventMainThread(ArmyCallCountEvent event) {
        int gid = event.getGroupId();
        int result = event.getResult();

        if (gid == groupId && result == 0) {
            int counts = event.getRemainCount();
            // For example 3 gives "今日剩余3次"; zero or a negative count shows the used-up text.
            if (counts > 0) {
                noteRemainTextView.setText(String.format(Locale.getDefault(), "今日剩余%d次", counts));
            } else {
                noteRemainTextView.setText("今日次数已用完");
            }
        }
    }

    public void onEventMainThread(GroupClearMsgEvent event) {
        // Toasts only for this group, when no exit is in progress and Group.isDelGroup does not
        // report the group as deleted.
        if (!isExiting && groupId == event.getGroupId() && !Group.isDelGroup(groupId)) {
            ToastUtil.showToast(this, "清除成功");
        }

    }

    public void onEventMainThread(GroupSettingEvent event) {
        ArrayMap<String, Integer> settings = event.getSettings();
        int gid = event.getGroupId();
        int type = event.getType();
        // Only type 1 settings events that carry a "chat" key change the switch, and the new value
        // is also stored on the cached group.
        if (gid == groupId && type == 1 && settings != null
                && settings.containsKey("chat") && group != null) {
            int chat = settings.get("chat");
            group.chat = chat;
            messageSwitch.setSwitchState(group.chat != AccountUtils.CHAT_OFF);
        }
    }

    public void onEventMainThread(GroupSetResultEvent event) {
        int gid = event.getGroupId();
        int seq = event.getSeq();
        int result = event.getResult();

        if(Logger2.isDebugEnabled()){
            Logger2.info("群设置信息",String.format(Locale.getDefault(),"gid=%d seq=%d result=%d",gid,seq,result));
        }

    }


    public void onEventMainThread(GroupDismissEvent event) {
        int result = event.getResult();
        int gid = event.getGroupId();
        // The progress dialog closes for every dismissal event, even one for another group.
        hideProcessingDialog();
        if (gid == groupId) {
            if (result == 0) {
                // If an admin has a pending dismissal tip, the page closes only after the tip
                // dialog is confirmed; when group is null in that branch, nothing happens and the
                // page stays open.
                if(isAdmin && GroupExitNet.getInstance().hasDismissTip()){
                    if (group != null){
                        showCommonDialog(GroupExitNet.getInstance().getDismissTip(group.getGroupType(),group.getGroupNameString()), new IDialogListener() {
                            @Override
                            public void onOK() {
                                quitGroup(gid);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                }else {
                    quitGroup(gid);
                }
            }else {
                // Failures are reported only to admins, who are the ones who asked for the
                // dismissal.
                if (isAdmin) {
                    ToastUtil.showError(getString(R.string.msg_dismiss_grouparmy_failure));
                }
            }
        }
    }

    @Override
    public void onEventMainThread(GroupInviteEvent event) {
        int gid = event.getGroupId();
        if (group != null && gid == group.gid) {
            loadMembers();
        }
    }

    /**
     * Marks the exit, drops the pending dismissal tip so it is not shown again, and returns result
     * code 20002 with the group id to the caller.
     */
    private void quitGroup(int gid){
        isExiting = true;
        GroupExitNet.getInstance().clearDismissTip();
        Intent intent = new Intent();
        intent.putExtra("gId", gid);
        setResult(20002, intent);
        finish();
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // 20004 is the request code used by GroupArmyMemUpdateNameActivity.start; a missing gid or
        // uid extra becomes -1, which matches no member.
        if (requestCode == 20004 && resultCode == RESULT_OK) {
            String nick = data.getStringExtra("nick");
            int gid = data.getIntExtra("gid", -1);
            int uid = data.getIntExtra("uid", -1);
            nickTextView.setText(nick);
            updateMemberNick(gid, uid, nick);
        }
    }

    @Override
    protected void onMembersChanged() {
        // Rebuilt on every member change because the label depends on isAdmin and the group type.
        requestMemberStatus();
    }

    /**
     * Changes the nickname of the first member whose uid matches, but only when gid is this page's
     * group; otherwise it does nothing.
     */
    private void updateMemberNick(int gid, int uid, String nick) {
        if (groupId == gid) {
            int size = members.size();
            for (int i = 0; i < size; i++) {
                GroupMember member = members.get(i);
                if (member.uid == uid) {
                    member.nick = nick;
                    members.set(i, member);
                    return;
                }
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return getString(R.string.group_army_detail_page);
    }

}
