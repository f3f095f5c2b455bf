/*
 * Passes list item clicks on to the search view's own item listener, with positions shifted past
 * the header rows. Any Throwable from that listener is logged instead of passed on.
 */
package com.zallarix.widget;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.util.LogUtil;

class SearchItemClickListener implements
		AdapterView.OnItemClickListener {

	final SearchView searchView;
	
	SearchItemClickListener(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (searchView.itemClickListener != null) {
			try {
				// For example, with one header the row at adapter position 3 is reported as 2, and
				// a tap on the header gives a negative index.
				int index = position - searchView.listView
						.getHeaderViewsCount();
				searchView.itemClickListener.onItemClick(parent,
						view, index, id);
			} catch (Throwable e) {
				if (LogUtil.isLoggable()) {
					LogUtil.logThrowable(
							SearchView.class
									.getSimpleName(),
							e);
				}
			}
		}
	}
	
}
