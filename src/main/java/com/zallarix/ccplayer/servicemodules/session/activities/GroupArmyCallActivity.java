/*
 * Lists the call notes of the army group given by the "gId" extra and lets the user create a new
 * call from the title-bar button. Notes are first read from GroupArmyNoteDao by a task whose
 * result handleMessage receives with what 0. That task also reloads cached groups and members when
 * they are flagged stale. Server notes are then requested, and they replace the list when
 * ArmyCallNotesEvent arrives. The create flow asks for the day's remaining call count, and the
 * count event opens GroupArmyCallCreateActivity when calls and selectable members remain.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.common.ChatDataManager.MyGroup;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.dao.GroupArmyNoteDao;
import com.zallarix.ccplayer.servicemodules.session.adapter.MyAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallChangedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallCountEvent;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyCallNotesEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInfoEvent2;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyNote;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupArmyCallProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupInfoProtocol;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class GroupArmyCallActivity extends TitleBarActivity
		implements BaseActivity.ActivityCallback {

	private int groupId;

	private ListView listView;

	private MyAdapter adapter;

	/**
	 * Shared with the adapter and refilled in place, so notifyDataSetChanged is enough to redraw.
	 */
	private ArrayList<GroupArmyNote> notes = new ArrayList<GroupArmyNote>(10);
	
	/**
	 * Set once a count event leads on to creation, so later count events are ignored. Each
	 * right-button press sets it back to false.
	 */
	private boolean orderPending = false;

    /**
     * Set by the loadMyGroup callback and false until it fires; until then a button press sends no
     * count request.
     */
    boolean orderAvailable = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_army_call);
	}

	@Override
	protected void getIntentData(Intent data) {
		super.getIntentData(data);
		groupId = data.getIntExtra("gId", 0);
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
		listView = (ListView) findViewById(R.id.call_lv);
	}

	@Override
	protected void bindData() {
		super.bindData();
		// Registered in bindData and unregistered in onDestroy.
		EventBus.getDefault().register(this);
		initTitleAndLoad();
		adapter = new MyAdapter(notes, this);
		listView.setAdapter(adapter);
		GroupInfoProtocol.getInstance().requestGroupInfo(groupId);
		// Task type 0 is the value handleMessage checks in msg.what.
		AppContext.getInstance().executeTask(new LoadNotesTask(0, this, groupId));
	}

	private static class LoadNotesTask extends BaseActivity.BaseTask{
		private int groupId;
		
		public LoadNotesTask(int taskType,
				GroupArmyCallActivity activity, int groupId) {
			super(taskType, activity);
			this.groupId = groupId;
		}

		@Override
		protected Object executeTask() {
			return loadNotes();
		}
		
		/**
		 * Reads local notes for the group, and reloads groups and members only when
		 * ChatDataManager reports they need it.
		 */
		protected ArrayList<GroupArmyNote> loadNotes(){
			ArrayList<GroupArmyNote> notes = GroupArmyNoteDao.getNotes(groupId);
            if (ChatDataManager.getInstance().needReloadGroups()) {
                ChatDataManager.getInstance().reloadGroups();
            }
            if (ChatDataManager.getInstance().needReloadMembers()) {
                ChatDataManager.getInstance().reloadMembers();
            }
			return notes;
		}
		
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {
			ArrayList<GroupArmyNote> list = (ArrayList<GroupArmyNote>) msg.obj;
			if(null != list){
				notes.clear();
				notes.addAll(list);
				adapter.notifyDataSetChanged();
			}
			
			// Server notes are requested whether or not the local read returned a list.
			GroupArmyCallProtocol.getInstance().requestNotes(groupId);
		}
	}

	private void initTitleAndLoad() {
		setTitleBarTitle(getString(R.string.army_master_orders));//军令

        setRightBtnText("创建");
		
		ChatDataManager.getInstance().loadMyGroup(groupId, new ChatDataManager.DataReadyListener<MyGroup>() {
			
			@Override
			public void onDataReady(MyGroup result) {
				orderAvailable = result != null;
			}
		});
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();

        notifyCallOrder();
        // Cleared after the request so that the count event answering this press is handled.
        orderPending = false;
    }
    public void notifyCallOrder(){
    	if (orderAvailable) {
    		GroupArmyCallProtocol.getInstance().requestCallCount(groupId);
		}
    }

    public void onEventMainThread(ArmyCallCountEvent event) {
        if (orderPending) return;

        if (event.getGroupId() == groupId) {
			if (event.getResult() == 0) {
				// A remaining count of 1 or more continues to member selection. A count of 0 shows
				// the "used up for today" toast.
				if (event.getRemainCount() > 0) {
					orderPending = true;

					ArrayList<Integer> selMembers = collectSelectableMemberIds();
					if (selMembers.isEmpty()) {
						ToastUtil.showToast(this, "还没有成员，不能进行此操作");
					} else {
						Intent i = new Intent(this, GroupArmyCallCreateActivity.class);
						i.putIntegerArrayListExtra("gSelMembers", selMembers);
						i.putExtra("gId", groupId);
						startActivity(i);
					}
				} else {
					ToastUtil.showLongToast(this, "今日帮主号令次数已经用完");
				}
			}
        }
    }

	public void onEventMainThread(ArmyCallChangedEvent event) {
		GroupArmyCallProtocol.getInstance().requestNotes(groupId);
	}
	
	public void onEventMainThread(ArmyCallNotesEvent event) {
		ArrayList<GroupArmyNote> list =  event.getNotes();
		// An empty list clears the notes whatever group it came from. A non-empty list is accepted
		// only when its first note's gid matches this group.
		if (list.isEmpty() || list.get(0).gid == groupId ) {
			notes.clear();
			notes.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void onEventMainThread(GroupInfoEvent2 event) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Collects every member uid except the master's. When no members are cached for the group it
	 * returns an empty list, which leads to the "no members" toast.
	 */
	private ArrayList<Integer> collectSelectableMemberIds() {
		ArrayList<Integer> selMembers = new ArrayList<Integer>();
		ArrayList<GroupMember> members = ChatDataManager
				.getInstance().getGroupMembersMap().get(groupId);
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				if (members.get(i).member_type != GroupMember.MEMBER_TYPE.MEMBER_MASTER
						.getMembertype()) {
					selMembers.add(members.get(i).uid);
				}
			}
		}
		return selMembers;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
