/*
 * Supplies the web view activity's empty view, inflating the empty_view_vs stub on first request
 * and keeping it in mEmptyView.
 */
package com.zallarix.ccplayer.base;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder.EmptyViewProvider;
import com.cyrovel.youxin.R;

final class BaseWebViewActivity2EmptyViewProvider implements EmptyViewProvider {

	private final BaseWebViewActivity activity;

	BaseWebViewActivity2EmptyViewProvider(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public View reInflateEmptyView() {
		// The cached view must be reused because a ViewStub can be inflated only once.
		if (activity.mEmptyView == null) {
			activity.mEmptyView = ((ViewStub) activity.findViewById(R.id.empty_view_vs)).inflate();
		}
		return activity.mEmptyView;
	}

}
