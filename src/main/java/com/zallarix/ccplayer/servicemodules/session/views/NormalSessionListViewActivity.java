/*
 * Shared list screen for group, whisper, chat room and other session types, chosen by the
 * "sessionType" intent extra. It builds a SessionListPresenter and binds one of four adapters over
 * the presenter's data list. It fills that list either from groups restored from saved state or by
 * posting a load task. Results arrive through the SearchResultCallback methods, which update the
 * footer count and the list state. The presenter's event bus registration lasts from bindData to
 * onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchResultCallback;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.presenter.SessionDataManager;
import com.zallarix.ccplayer.servicemodules.session.presenter.SessionListPresenter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.Logger2;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.List;

public class NormalSessionListViewActivity extends
		BaseXListViewActivity<ISearchItemModel> implements SearchResultCallback {

    /**
     * Same object as presenter, seen through the SessionDataManager type for requests and event
     * bus calls.
     */
    private SessionDataManager dataManager;
    protected List<Group> oldGroups; // groups restored from the saved instance state
    private int sessionType;
    protected SessionListPresenter presenter;
    private SearchResultAdapter adapter;

	@Override
	public void onSuccess(Object model, String title, int searchId) {
		showSessionList((List<ISearchItemModel>) model, title, searchId);
	}


    public static void launchSession(Context context, Class activityClass,
                                     int sessionType) {
        launchSession(context, activityClass, sessionType, 0);
    }

    /**
     * Both extras are read back: "sessionType" here in getIntentData, and "from" in
     * SelectGroupActivity.
     */
    public static void launchSession(Context context, Class activityClass,
                                     int sessionType, int from) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("from",from);
        intent.putExtra("sessionType", sessionType);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the restored list is already set during any work that
		// call starts.
		if (savedInstanceState != null) {
			oldGroups = savedInstanceState.getParcelableArrayList("groups");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_titlebar_xlistview);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
        // Defaults to 1, which gets the group list adapter, when the extra is missing.
        sessionType = intent.getIntExtra("sessionType", 1);
	}

	@Override
	protected void bindData() {
		addCommonFooterView();

        presenter = new SessionListPresenter(this, sessionType);
        dataManager = presenter;
        dataManager.registerEventBus();

        // Every adapter wraps the same presenter.getData() list, so rows change by adding to that
        // list and notifying the adapter. Any type other than 1, 2 or 3 gets
        // DefaultSessionAdapter.
        if (sessionType == 1) {
            adapter = new GroupListAdapter(this, presenter.getData());
            setAdapter(adapter);
        } else if (sessionType == 2) {
            adapter = new WhisperListAdapter(this, presenter.getData());
            setAdapter(adapter);
        } else if (sessionType == 3) {
            adapter = new ChatRoomListAdapter(this, presenter.getData());
            setAdapter(adapter);
        } else {
            adapter = new DefaultSessionAdapter(this, presenter.getData());
            setAdapter(adapter);
        }

		super.bindData();

		getXListView().setDirection(SwipeRefreshLayoutDirection.TOP);
		getXListView().setMode(PullToRefreshBase.Mode.DISABLED);

		if (Logger2.isDebugEnabled()) {
			Logger2.logDebug("HomeActivity", "NormalSessionListViewActivity oldGroups = " + oldGroups);
		}
		// Example: 3 restored groups and the title "群聊" give the footer "3个群聊".
		// LoadCachedGroupsTask is then handed to AppContext.executeTask. With no saved state,
		// LoadGroupsTask is posted to the list view's queue instead.
		if (oldGroups != null) {
            presenter.getData().addAll(oldGroups);
			updateFooterView(oldGroups.size() + "个" + mTitleBar.getTitleTv().getText().toString());
			adapter.notifyDataSetChanged();
			AppContext.getInstance().executeTask(new LoadCachedGroupsTask(this));
		} else {
			getXListView().post(new LoadGroupsTask(this));
		}
	}

	@Override
	protected void pullDownToRefresh() {
		super.pullDownToRefresh();
		dataManager.requestData(sessionType);
	}

	public void showSessionList(List<ISearchItemModel> groups, String title,
			int searchId) {
		// Only the list size is used here; the rows come from the shared data list, which
		// refreshListView2 redraws. The swipe direction is then set to NONE.
		updateFooterView(groups.size() + "个" + mTitleBar.getTitleTv().getText().toString());
		getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
		refreshListView2();
		succeed();
	}

	@Override
	public void onFailure(int searchId, String title) {
		updateFooterView("");
		// searchId 1 shows the promptNoData text; other ids show the failure state.
		if (searchId == 1)
			setEmptyTipsForNoData();
		else
			fail(null);
	}

	@Override
	public void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
        ISearchItemModel item = adapter.getItemModel(position);
        if (item != null) {
            // Opens the chat for the tapped row with its id, its title and the constant 4.
            startActivity(GroupWhisperActivity.createIntent(this,
                    item.getId(),
                    item.getTitleText(),
                    4,
                    GroupWhisperActivity.class));
        }
	}

	@Override
	protected String promptNoData() {
        if (sessionType == 2) {
            return "你可以通过群聊设置中\"保存到群聊列表\"选项,将其保存到这里";
        } else if (sessionType == 1) {
            return "您还没有加入任何帮派，可在社区-帮派寻找组织";
        } else if (sessionType == 3) {
            return "你可以通过聊天室设置中\"保存到聊天室列表\"选项,将其保存到这里";
        }
        return super.promptNoData();
	}

	@Override
	protected void onDestroy() {
        // Unregisters first, then hands the current data list to Group.initGroupCacheUrls2 before
        // the activity is torn down.
        dataManager.unregisterEventBus();
        Group.initGroupCacheUrls2(((SessionListPresenter)dataManager).getData());
		super.onDestroy();
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		super.handleOnSaveInstanceState(outState);
        presenter.saveInstanceState(outState);
	}

	@Override
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
