/*
 * Shows one group chat room's settings: its name and icon, a message switch, a hold switch and an
 * exit row. The ids and name come from the launching intent, and bindData asks ChatDataManager for
 * the group. The group field is set, and the switches synced from it, only when a GroupInfoEvent2
 * for this gid arrives. Each toggle then writes the new state to the in-memory Group, to local
 * storage and to the server through GroupSettingProtocol. A successful GroupInviteEvent for this
 * room and the current user closes the screen with a result.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.dao.SessionDao;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent2;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.fragments.SessionFragment;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupSettingProtocol;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.AppSwitchButton;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

/**
 * 群游戏 Acitivity
 */
public class GroupGameSetActivity extends TitleBarActivity implements
		AppSwitchButton.OnSwitchListener {

	/**
	 * Group id from the "gId" extra, 0 when absent; it is sent with setting updates and matched
	 * against incoming group info events.
	 */
	int groupId;
	/**
	 * Stays null until a matching GroupInfoEvent2 arrives; refreshSwitches, the fallback in
	 * showGroupIcon and onSwitchChanged all read it, so they depend on that event having come
	 * first.
	 */
	Group group;


	private ScaleImageView headImage;
	private TextView headName;

	private AppSwitchButton messageSwitch;
	private AppSwitchButton groupListSwitch;
	private View exitView;

	/**
	 * 46dp converted to pixels once, when the class loads; it serves as the icon's width, its
	 * height and the requested image size.
	 */
	private static final int iconSize = DisplayUtil.dp2px(46.0F);

	/**
	 * Chat room id from "gRoomId"; it is used to load the room, and GroupInviteEvent's group id is
	 * compared against it rather than against groupId.
	 */
	int roomId;
	private String groupName;
	private int holdState;
	private int chatState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook_group_game_set);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		groupId = intent.getIntExtra("gId", 0);
		roomId = intent.getIntExtra("gRoomId", 0);
        groupName = intent.getStringExtra("gName");
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The views are wired here, so findView must already have assigned them; the EventBus
		// registration is undone in onDestroy.
		EventBus.getDefault().register(this);
		messageSwitch.setOnSwitchListener(this);
		groupListSwitch.setOnSwitchListener(this);
		exitView.setOnClickListener(this);
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);

		headImage = (ScaleImageView) findViewById(R.id.head_iv);
		headName = (TextView) findViewById(R.id.head_name_tv);

		messageSwitch = (AppSwitchButton) findViewById(R.id.message_asb);
		groupListSwitch = (AppSwitchButton) findViewById(R.id.grouplist_asb);
		exitView = findViewById(R.id.exit_rl);
	}

	@Override
	protected void bindData() {
		super.bindData();
		setTitleBarTitle(getString(R.string.chat_room_info));
		// Appending "" means a missing name shows as the text "null" instead of passing null to
		// setText.
		headName.setText(groupName+"");
		ChatDataManager.getInstance().loadGroupInfo(groupId, new ChatRoomGroupCallback(this));
	}
	
	final void refreshSwitches() {
		holdState = group.hold;
		chatState = group.chat;
		messageSwitch.setSwitchState(chatState == AccountUtils.CHAT_ON);
		groupListSwitch.setSwitchState(holdState == AccountUtils.HOLD_ON);
		ChatDataManager.getInstance().loadChatRoom(roomId, new ChatRoomCallback(this));
	}

	public void showGroupIcon(Game game) {
		PicUrl headerPicUrl = null;
		// A given game supplies the icon; otherwise the URL is built from the group's own icon,
		// which requires group to be set.
		if (game != null) {
			headerPicUrl = game.getGIconPicUrl();
		} else {
			headerPicUrl = group.initPicUrl(group.getGIcon());
		}
		ImageUrlBuilder.load(headImage, headerPicUrl, headerPicUrl.getUrlBySize( iconSize, ImageUrlBuilder.PicType.HEADER), R.drawable.img_default, iconSize, iconSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back is consumed and just finishes the screen; every other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			GroupGameSetActivity.this.finish();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.msgclear_rl:
			clearMessages();
			break;

		case R.id.exit_rl:
			exitGroup();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onSwitchChanged(AppSwitchButton btn, boolean state) {
		// The field on group is set first, and the same value is then passed to local storage, the
		// session list and the server, so all of them agree after one toggle.
		int id = btn.getId();
		switch(id) {
		case R.id.message_asb:
			group.chat = state ? AccountUtils.CHAT_ON : AccountUtils.CHAT_OFF;
			SessionDao.updateChatState(group.gid, group.chat);
			SessionFragment.refreshChatSetting(group.chat, group.gid);
			GroupSettingProtocol.getInstance().updateGroupSetting(groupId, AccountUtils.TYPE_CHAT, group.getDisturbJsonString());
			break;
			
		case R.id.grouplist_asb:
			group.hold = state ? AccountUtils.HOLD_ON : AccountUtils.HOLD_OFF;
			ChatDataManager.getInstance().updateHoldState(group.getId(), group.hold);
			// Posting the Group object lets EventBus subscribers for Group see the new hold state.
			EventBus.getDefault().post(group);
			GroupSettingProtocol.getInstance().updateGroupSetting(groupId, AccountUtils.TYPE_HOLD, group.getHoldJsonString());
			break;			
		}		
	}	

	private void clearMessages() {
		String hintMsg = getString(R.string.hint_clear_chatroom_msg);
		showCommonDialog(hintMsg, new ClearMsgDialogListener(this));		
	}

	private void exitGroup() {
		String hintMsg = getString(R.string.hint_exit_chatroom);
		showCommonDialog(hintMsg, new ExitDialogListener(this));
	}

	public void onEventMainThread(GroupInfoEvent2 event) {
		// Any event whose group is null or carries another gid shows the failure toast, including
		// replies meant for other groups.
		if(event.getGroup()!=null && event.getGroup().gid==groupId) {
			group = event.getGroup();
			refreshSwitches();
		}else {
			ToastUtil.showToast(this, getString(R.string.msg_get_chatroom_msg_failure));
		}
		
	}
	
	public void onEventMainThread(GroupInviteEvent event) {
		// All three conditions must hold: the room id matches, the event reports success, and its
		// uid equals the logged-in account's uid. For example, roomId 5 with an event for group 5,
		// success and a matching uid gives result code 20002 with "gId" 5.
		if(roomId==event.getGroupId() && event.isSuccess() && AppContext.getInstance().getAccount().getUid()==event.getUid()){
			Intent intent=new Intent();
			intent.putExtra("gId", event.getGroupId());
			setResult(20002, intent);
			finish();
		}
	}
	
}
