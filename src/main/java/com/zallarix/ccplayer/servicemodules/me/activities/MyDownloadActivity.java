/*
 * Lists the download tasks held by the okserver DownloadManager and lets the user pause, resume,
 * open or delete them. The rows come from local task data, so pull-to-refresh is turned off and
 * requestInitialData only marks the load as finished. The adapter's download button reaches
 * onAction, which picks an action by task state. A long press opens a one-entry delete menu
 * handled by DownloadMenuListener. EventBus is registered at the end of bindData and released in
 * onDestroy, together with the adapter's listeners.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBPostBarPluginDeleted;
import com.zallarix.ccplayer.servicemodules.me.adapters.DownloadAdapter;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.file.FileOpener;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownloadActivity extends BaseXListViewActivity<DownloadInfo> implements
		DownloadAdapter.DownloadActionListener {

	DownloadAdapter adapter;
	DownloadManager downloadManager;
	
    public static void start(Context context) {
        Intent intent = new Intent(context, MyDownloadActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_download);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
	}
	
	@Override
	protected void bindData() {
		downloadManager = DownloadService.getDownloadManager();
		// The ArrayList copy constructor gives the adapter its own list, so removing a row does
		// not change the manager's task collection.
		ArrayList<DownloadInfo> downloadingList = new ArrayList<DownloadInfo>(downloadManager.getAllTask());
		adapter = new DownloadAdapter(this, downloadingList);
		setAdapter(adapter);
		super.bindData();
		setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.my_downloads));
		// DISABLED turns off both pull directions, because the list never reloads from the
		// network.
		getXListView().setMode(PullToRefreshBase.Mode.DISABLED);
		requestInitialData();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void setListener() {
		super.setListener();
		adapter.setActionListener(this);
	}
	
	@Override
	protected void requestInitialData() {
		// No request is made, and succeed() alone ends the base class's loading state.
		succeed();
	}

	@Override
	public void onAction(View view, DownloadInfo info) {
		// Only the download button has an action, and clicks from other views are ignored.
		switch (view.getId()) {
			case R.id.download_button:
				handleDownloadAction(info);
				break;
		}
	}
	
	/**
	 * 下载相关的操作逻辑，针对不同的下载状态分类
	 */
	private void handleDownloadAction(DownloadInfo info) {
		switch (info.getState()) {
		case 0:
		case 3:
		case 5:
			// States 0, 3 and 5 share this branch. If the partial file is still on disk, the task
			// is re-added with its saved request and listener. If not, restartTask starts it
			// again.
			if (new File(info.getTempPath()).exists()) {
				downloadManager.addTask(info.getFileName(), info.getTaskKey(), info.getRequest(), info.getListener());
			} else {
				downloadManager.restartTask(info.getTaskKey());
			}
			break;
		case 2:
			downloadManager.pauseTask(info.getTaskKey());
			break;
		// State 4 has no button action, and that task is handled through item clicks and the menu.
		case 4:
			break;
		}
	}
	
	@Override
	protected void handleOnItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		// Only rows whose view type is 2 open their downloaded file when tapped.
		int itemType = adapter.getItemViewType(position);
		switch (itemType) {
		case 2:
			DownloadInfo info = adapter.getInfo(position);
			if(info!=null){
				FileOpener.open(this, new File(info.getTargetPath()));
			}
			break;
		}		
	}
	
	@Override
	protected boolean handleOnItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
		showItemMenu(view,position);
		return true;
	}

	private void showItemMenu(View view, int position) {
		final DownloadInfo info = adapter.getInfo(position);
		// Tasks without a URL get no menu.
		if(info.getUrl()!=null){
			String[] otherMenu = null;
	        // A state-4 task offers to delete the file, and any other state offers to delete the
	        // task. Each menu has one entry.
	        if (info.getState() == 4) {
	        	otherMenu = new String[]{AppInfoUtil.getStringSafe(R.string.delete_file)};
	        } else {
	        	otherMenu = new String[]{AppInfoUtil.getStringSafe(R.string.delete_task)};
	        }
			showMiddleDialog(otherMenu, new DownloadMenuListener(this, info, view, position));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (adapter != null) {
			// Listeners are cleared so the adapter stops getting download callbacks after the
			// screen is gone.
			adapter.clearListeners();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPostBarPluginDeleted ebPostBarPluginDeleted) {
		// The event's contents are not read. It only prompts a check that shows the empty tips
		// when no rows remain.
		if(adapter.isEmpty()){
			setEmptyTipsForNoData();
		}
    }
}
