/*
 * Shows a paged ranking of groups for one rank tag. rankData mixes rows for groups the user has
 * joined (Group, loaded through ChatDataManager) with ranked rows (GroupArmyRank) from
 * GroupRankProtocol. Each row is a map whose "o" entry holds one of the two types, with optional
 * "index" and "activity" entries. GroupRankEvent replies merge pages into the list, dismiss events
 * drop rows, and create events or a changed result from the apply screen reload the joined groups.
 * The rank tag and rows are kept in the saved instance state.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchGroupActivity;
import com.zallarix.ccplayer.servicemodules.session.adapter.RankAdapter;
import com.zallarix.ccplayer.servicemodules.session.events.GroupCreateEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupDismissEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupRankEvent;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyRank;
import com.zallarix.ccplayer.socket.protocol.subprotocol.group.GroupRankProtocol;
import com.zallarix.lib.network.api.NetworkState;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupArmyRankActivity extends BaseXListViewActivity<Integer> {

    RankAdapter rankAdapter;
    /**
     * Page numbers sent to the server start at zero: the first request asks for startPage - 1,
     * which is 0.
     */
    private final int startPage = 1;
    /**
     * The last page asked for. pullUpToLoadMore increments it before sending, so the first
     * load-more asks for page 1; the page-0 branch in the rank handler depends on this value.
     */
    private int currentPage = 0;
    /**
     * A reply shorter than this marks the last page. It is sent as a byte, which holds 20.
     */
    private int pageSize = 20;
    ArrayList<HashMap<String, Object>> rankData = new ArrayList<>();
    int rankTag;// 排行类型
    private int selfUid = AppContext.getInstance().getAccount().getUid();
    private String title;
    /**
     * Scheduled only for load-more requests and removed when a successful reply for this tag
     * arrives.
     */
    private Runnable timeoutRunnable = new RankTimeoutTask(this);
    /**
     * Ranked rows received since the last page-0 reply; its size gives the first index of the next
     * page.
     */
    ArrayList<HashMap<String, Object>> loadedItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            rankTag = savedInstanceState.getInt("tag", 0);
            // Restored rows become the adapter's data; when they are not empty, bindData skips
            // reloading joined groups.
            rankData = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("data");
        }
        setContentView(R.layout.group_army_rank);
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        outState.putInt("tag", rankTag);
        outState.putSerializable("data", rankData);
        super.handleOnSaveInstanceState(outState);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        rankTag = intent.getIntExtra("tag", -1);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
    }

    @Override
    protected void bindData() {
        super.bindData();
        EventBus.getDefault().register(this);

        getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
        //设置progressbar的背景为纯白
        getRefreshListView().setCircleImageViewBgColor(R.color.pure_white);
        setTitleBarTitle(TextUtils.isEmpty(title) ? getString(R.string.army) : title);
        getTitleBar().setRightImageView2Resource(R.drawable.top_icon_search);
        getTitleBar().setRightImage(R.drawable.top_icon_cjbp);

        rankAdapter = new RankAdapter(rankData, this);
        getRefreshListView().setAdapter(rankAdapter);
        // Joined groups load only when there are no rows, but ranking page 0 is requested every
        // time.
        if (rankData.size() == 0) {
            loadJoinedGroups();
        }
        requestInitialData();
    }

    @Override
    protected void requestInitialData() {
        if (NetworkState.isAvailable()) {
            // With no network, the error tips are shown and no request is sent.
            GroupRankProtocol.getInstance().requestRank(rankTag, startPage - 1, (byte) pageSize);
        } else {
            setEmptyTipsForExcepion();
        }
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        // The timeout is armed before the request, so RankTimeoutTask runs after DEFAULT_TIMEOUT
        // unless a successful reply removes it.
        TaskManager.runUIDelayed(timeoutRunnable, AccountUtils.DEFAULT_TIMEOUT);
        GroupRankProtocol.getInstance().requestRank(rankTag, ++currentPage, (byte) pageSize);
    }

    protected void loadJoinedGroups() {
        ChatDataManager.getInstance().loadGroups(new GroupsLoadCallback(this));
    }

    @Override
    protected void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        // The create screen opens only when showLoginIfVisitorTo returns false.
        if (!LoginPanelActivity.showLoginIfVisitorTo(this, GroupArmyCreateActivity.class)) {
            GroupArmyCreateActivity.launch(this, rankTag, 2);
        }
    }

    @Override
    protected void handleRightImageView2Clicked() {
        super.handleRightImageView2Clicked();
        SearchGroupActivity.start(this, rankTag, 1, "", true, (byte) 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void onEventMainThread(GroupRankEvent e) {
        int result = e.getResult();
        // Replies for other tags, or with a non-zero result, are ignored, and any pending timeout
        // keeps running.
        if (e.getTag() == rankTag && result == 0) {
            TaskManager.removeRunUI(timeoutRunnable);
            // Page 0 resets loadedItems and drops earlier ranked rows; rankData keeps the
            // joined-group rows loaded before.
            if (currentPage == 0) {
                loadedItems.clear();
                // The loop runs backwards so that removing a row does not shift rows not yet
                // checked.
                for (int r = rankData.size() - 1; r >= 0; r--) {
                    if (rankData.get(r).get("o") instanceof GroupArmyRank) {
                        rankData.remove(r);
                    }
                }
            }
            ArrayList<GroupArmyRank> armyRanks = e.getRanks();
            if (armyRanks.isEmpty())
                setEmptyTipsForNoData("暂无帮派");
            // Any reply with fewer than 20 rows, including an empty one, disables pulling; for
            // example, 13 rows ends paging.
            if (armyRanks.size() < pageSize) { // 数据已全部加载
                getRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // This runs before the new rows are appended, so it only copies activity onto rows
            // already in rankData, taking the first match per gid. Any "o" that is not a Group is
            // cast to GroupArmyRank, so every row must hold one of the two types.
            for (GroupArmyRank armyRank : armyRanks) {
                int groupId = armyRank.gid;
                int rankSize = rankData.size();
                for (int index = 0; index < rankSize; index++) {
                    HashMap<String, Object> data = rankData.get(index);
                    if ((data.get("o") instanceof Group ? ((Group) data.get("o")).gid : ((GroupArmyRank) data.get("o")).gid) == groupId) {
                        data.put("activity", armyRank.activity);
                        rankData.set(index, data);
                        break;
                    }
                }
            }
            int beginRank = loadedItems.size();
            int size = armyRanks.size();
            for (int i = 0; i < size; i++) {
                GroupArmyRank rank = armyRanks.get(i);
                HashMap<String, Object> subData = new HashMap<>();
                subData.put("o", rank);
                // On page 0, indexes restart at 0 even after joined-group rows. Later pages
                // continue from the ranked rows loaded before this page: 20 from page 0 gives
                // 20, so page 1 rows get 20 to 39.
                subData.put("index", (currentPage == 0) ? i : (beginRank + i));
                rankData.add(subData);
                loadedItems.add(subData);
            }
            rankAdapter.notifyDataSetChanged();
            succeed();
        }
    }

    public void onEventMainThread(GroupDismissEvent e) {
        boolean isUpdated = false;
        int groupId = e.getGroupId();
        // The loop runs backwards and removes every row with the dismissed gid, because one group
        // can appear both as a joined row and as a ranked row. The group is also dropped from the
        // group cache, and the adapter is notified only if something was removed.
        for (int i = rankData.size() - 1; i >= 0; i--) {
            HashMap<String, Object> stringObjectHashMap = rankData.get(i);
            if ((stringObjectHashMap.get("o") instanceof Group ? ((Group) stringObjectHashMap.get("o")).gid : ((GroupArmyRank) stringObjectHashMap.get("o")).gid) == groupId ) {
                rankData.remove(i);
                ChatDataManager.getInstance().getGroupCache().remove(groupId);
                isUpdated = true;
            }
        }
        if (isUpdated) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(GroupCreateEvent e) {
        // Joined groups reload on every create event, whatever its tag.
        loadJoinedGroups();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        String name = "";
        String intro = "";
        String iconfile = "";
        if (position < rankAdapter.getCount()) {
            HashMap<String, Object> data = (HashMap<String, Object>) rankAdapter.getItem(position);
            Object data1 = data.get("o");
            int gid = 0;
            if (data1 instanceof Group) {
                Group data3 = (Group) data1;
                name = data3.name;
                intro = data3.intro;
                iconfile = data3.iconfile;
                gid = data3.gid;
                Group group = ChatDataManager.getInstance().getGroup(gid);
                // A joined row whose group is no longer in the cache reloads the joined list and
                // shows a dialog instead of opening the group.
                if (group == null) { // 已解散的帮派无法查看
                    loadJoinedGroups();
                    showCommonDialog(getString(R.string.hint_grouparmy_dismissed));
                    return;
                }
            } else if (data1 instanceof GroupArmyRank) {
                GroupArmyRank rank = (GroupArmyRank) data1;
                gid = rank.gid;
                name = rank.name;
                intro = rank.intro;
                iconfile = rank.iconfile;
            }
            // Ranked rows open without a cache check.
            GroupArmyApplyActivity.startForResult(this, gid, iconfile, name, 0, intro, rankTag, 2, 1);
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Joined groups reload only for request code 1 with RESULT_OK and non-null data whose
        // isChanged extra is true.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                boolean changed = data.getBooleanExtra("isChanged", false);
                if (changed) {
                    loadJoinedGroups();
                }
            }
        }
    }

}
