/*
 * A click does not search right away: it posts a BaseSearchClickTask to the search edit text's
 * queue, so the work runs after the current click event finishes.
 */
package com.zallarix.widget;

import android.view.View;

class BaseSearchClickListener implements View.OnClickListener {

	final BaseSearchView searchView;
	
	BaseSearchClickListener(BaseSearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public void onClick(View v) {
		searchView.searchEditText.post(new BaseSearchClickTask(
				this));
	}
	
}
