/*
 * Shows one guild order's read receipts, split into a read group and an unread group in a
 * pinned-header expandable list. bindData requests the guild from ChatDataManager; the callback
 * fills the header's name and icon and then requests the guild's game, whose callback sets or
 * clears the game tag. The receipt lists arrive as an ArmyNoteDetailEvent on the EventBus. The
 * event replaces both lists and their titles in place and tells the adapter to refresh. readLists
 * is written to the saved-instance bundle and read back in onCreate.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.session.adapters.ArmyCallDetailAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.ArmyNoteDetailEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.NsGroupArmyDetailNote;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.widget.PinnedHeaderExpandableListView;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupArmyCallDetailActiviy extends TitleBarActivity {

	private PinnedHeaderExpandableListView listView;
	private ArmyCallDetailAdapter adapter;

	private int groupId;
	int noteId;
	/**
	 * Values other than 0, 1 and 2 leave the groups in the list's default state in setupListView.
	 */
	private int flag; // 0全折叠,1展开已读,2展开未读

	private ScaleImageView headImage;
	private TextView armyNameText;
	TextView createTimeText;
	TextView totalText;
	TextView tagGameText;
	TextView armyNoteText;

	private ArrayList<String> groupTitles = new ArrayList<String>();
	/**
	 * Index 0 holds the read members and index 1 the unread, each member being a map of string
	 * keys to integers. The adapter receives this same list object, so after setup it is changed
	 * in place and never reassigned.
	 */
	private ArrayList<ArrayList<HashMap<String, Integer>>> readLists = new ArrayList<ArrayList<HashMap<String, Integer>>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != savedInstanceState) {
			// Restores the receipts that handleOnSaveInstanceState saved under the same key; the
			// cast is unchecked.
			ArrayList<ArrayList<HashMap<String, Integer>>> data = (ArrayList<ArrayList<HashMap<String, Integer>>>) savedInstanceState.getSerializable("data");
			readLists = data;
		}
		setContentView(R.layout.group_army_call_detail);
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", readLists);
		super.handleOnSaveInstanceState(outState);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		noteId = intent.getIntExtra("gNoteId", 0);
		groupId = intent.getIntExtra("gId", 0);
		// Defaults to 0, the fully collapsed state.
		flag = intent.getIntExtra("gFlg", 0);
	}

	@Override
	protected void setListener() {
		super.setListener();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void findView() {
		super.findView();
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.head_army_call_detail, null);
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		headImage = (ScaleImageView) headerView
				.findViewById(R.id.army_head_iv);
		armyNameText = (TextView) headerView
				.findViewById(R.id.army_name_tv);
		createTimeText = (TextView) headerView.findViewById(R.id.create_time_tv);
		totalText = (TextView) headerView.findViewById(R.id.total_tv);
		tagGameText = (TextView) headerView.findViewById(R.id.tag_game_tv);
		armyNoteText = (TextView) headerView.findViewById(R.id.army_note_tv);

		listView = (PinnedHeaderExpandableListView) findViewById(R.id.list_lv);
		// The null data and false argument make the header row unselectable; it scrolls with the
		// list above the two groups.
		listView.addHeaderView(headerView, null, false);
	}

	private void setupTitleBar() {
		setTitleBarTitle(getString(R.string.army_master_order_details));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes here, because this screen has no edit to confirm.
		boolean isUsed =true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            isUsed = true;
        } else {
        	isUsed = super.onKeyDown(keyCode, event);
        }
        return isUsed;
	}

	public void setGameName(Game game) {
		if (game != null) {
			tagGameText.setText(game.getGName());
		}
	}

	public void clearGameName() {
		tagGameText.setText("");
	}

	@Override
	protected void bindData() {
		super.bindData();
		setupTitleBar();
		// Two async loads start together. One is the guild lookup, whose callback chains a game
		// lookup; the other is LoadGroupReadTask on the app's executor.
		ChatDataManager.getInstance().requestGroup(groupId, new ArmyNoteCallback(this));
		AppContext.getInstance().executeTask(new LoadGroupReadTask(this));
	}

	/**
	 * Appends two lists so that readLists has a read slot and an unread slot. Each group is titled
	 * by its count, with a bare title when empty; for example, 3 reads gives "已读(3)". It then
	 * attaches the adapter and expands or collapses the groups by flag.
	 */
	final void setupListView() {
		readLists.add(new ArrayList<HashMap<String, Integer>>());
		readLists.add(new ArrayList<HashMap<String, Integer>>());
		groupTitles.add(readLists.get(0).size() == 0 ? "已读" : String.format(
				Locale.getDefault(), "已读(%d)", readLists.get(0).size()));
		groupTitles.add(readLists.get(1).size() == 0 ? "未读" : String.format(
				Locale.getDefault(), "未读(%d)", readLists.get(1).size()));

		adapter = new ArmyCallDetailAdapter(this, groupTitles, readLists,
				listView, groupId);
		listView.setHeaderView(getLayoutInflater().inflate(
				R.layout.group_army_call_detail_lab_item, listView, false));
		listView.setAdapter(adapter);
		// 取消分组指示器
		listView.setGroupIndicator(null);
		// flag 0 collapses every group; 1 opens only the read group, and 2 only the unread one.
		if (flag == 0) {
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				listView.collapseGroup(i);
			}
		} else if (flag == 1) {
			listView.expandGroup(0);
		} else if (flag == 2) {
			listView.expandGroup(1);
		}
	}

	/**
	 * The callback calls this only with a non-null guild on a live activity. The icon URL is
	 * chosen for a 46dp header and drawn into headImage at 46dp. The game request starts here, so
	 * it runs only after the guild is known.
	 */
	void bindGroupInfo(Group g) {
		armyNameText.setText(g.name);
		PicUrl federationIcon = PicUrl.newPicUrl(g.iconfile);
		ImageUrlBuilder.displayImage(headImage, federationIcon,
				federationIcon.getUrlBySize(DisplayUtil.dpToPx(46.0F),
						ImageUrlBuilder.PicType.HEADER), R.drawable.icon_army_92, DisplayUtil.dpToPx(46.0F),
				DisplayUtil.dpToPx(46.0F), DisplayUtil.dpToPx(6.0F));
		ChatDataManager.getInstance().requestGroupGame(groupId,new GroupInfoCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(ArmyNoteDetailEvent event) {
		int result = event.getResult();
		// A nonzero result or a reply for another guild changes nothing.
		if (result == 0) {
			NsGroupArmyDetailNote noteDetail = event.getNote();
			if (groupId == noteDetail.gid) {
				// Both lists are rebuilt in the same read-then-unread order as groupTitles, and
				// the titles follow their sizes; for example, 12 unread gives "未读(12)", while an
				// empty list gets the bare title.
				readLists.clear();
				ArrayList<HashMap<String, Integer>> reads = noteDetail.reads;
				readLists.add(reads);
				ArrayList<HashMap<String, Integer>> unreads = noteDetail.unreads;
				readLists.add(unreads);
				groupTitles.clear();
				groupTitles.add(reads.isEmpty() ? "已读" : String.format(
						Locale.getDefault(), "已读(%d)", reads.size()));
				groupTitles.add(unreads.isEmpty() ? "未读" : String.format(
						Locale.getDefault(), "未读(%d)", unreads.size()));
				adapter.notifyDataSetChanged();
			}

		}
	}
 
	/**
	 * Parses an order's JSON with title and content keys, the same shape the create screen sends.
	 * optString turns a missing key into an empty string. Malformed JSON leaves both fields null
	 * and is logged only when debug logging is on.
	 */
	public class ArmyNoteContent {

		public String title;
		public String content;

		ArmyNoteContent(String json) {
			try {
				final JSONObject jsonObject = new JSONObject(json);
				title = jsonObject.optString("title");
				content = jsonObject.optString("content");
			} catch (JSONException e) {
				if(Logger2.isDebugEnabled()) {
					Logger2.error( "HomeActivity", e);
				}
			}
		}

	}

}
