/*
 * Posted with a delay by the activity's getData, so the list auto-refreshes after the cached data
 * has been read.
 */
package com.zallarix.ccplayer.servicemodules.community;

/**
 * 延迟刷新帖子列表数据
 */
class DelayedRefreshRunnable implements Runnable{
	final TiebaBaseActivity activity;

	DelayedRefreshRunnable(TiebaBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getRefreshListView().autoRefresh();
	}
}
