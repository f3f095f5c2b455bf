/*
 * Lazily provides BasePhotoFragment's empty view by inflating the empty_view ViewStub once and
 * keeping it in the fragment's emptyView.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class PhotoEmptyInflater implements  EmptyViewBuilder.EmptyViewProvider {
	final BasePhotoFragment fragment;
	PhotoEmptyInflater(BasePhotoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// Until the fragment has a view, nothing is inflated and null is returned.
		if (this.fragment.emptyView == null && this.fragment.getView() != null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.getView().findViewById(R.id.empty_view)).inflate();
		}
		return this.fragment.emptyView;
	}
}
