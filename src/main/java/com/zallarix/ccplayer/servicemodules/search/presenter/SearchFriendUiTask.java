/*
 * Runs the saved query and type of its SearchFriendTask through the owner's doSearch.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

class SearchFriendUiTask implements Runnable {
	final SearchFriendTask task;
	SearchFriendUiTask(SearchFriendTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.doSearch(task.query, task.searchType);
	}
}
