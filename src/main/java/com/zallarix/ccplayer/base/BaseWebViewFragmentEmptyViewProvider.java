/*
 * Returns the fragment's empty view, creating it from the empty_view_vs stub inside rootView on
 * the first call and reusing the stored emptyView after that.
 */
package com.zallarix.ccplayer.base;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder.EmptyViewProvider;
import com.cyrovel.youxin.R;

final class BaseWebViewFragmentEmptyViewProvider implements EmptyViewProvider {

	private final BaseWebViewFragment fragment;

	BaseWebViewFragmentEmptyViewProvider(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public View reInflateEmptyView() {
		// Inflating the stub a second time would fail, so emptyView acts as the once-only guard;
		// rootView must exist beforehand.
		if (fragment.emptyView == null) {
			fragment.emptyView = ((ViewStub) fragment.rootView
					.findViewById(R.id.empty_view_vs)).inflate();
		}
		return fragment.emptyView;
	}

}
