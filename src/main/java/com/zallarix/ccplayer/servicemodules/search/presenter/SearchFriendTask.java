/*
 * The background step of a friend search. It loads UserCache, then posts SearchFriendUiTask so
 * that FriendSearchHelper.doSearch runs through TaskManager.runUI.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.settings.UserCache;

class SearchFriendTask implements Runnable {
	final FriendSearchHelper owner;
	final String query;
	final int searchType;
	SearchFriendTask(FriendSearchHelper owner, String query, int searchType) {
		this.owner = owner;
		this.query = query;
		this.searchType = searchType;
	}

	@Override
	public void run() {
		// loadData has to finish first, because doSearch reads friends and users from the cache.
		UserCache.getInstance().loadData();
		TaskManager.runUI(new SearchFriendUiTask(this));
	}
}
