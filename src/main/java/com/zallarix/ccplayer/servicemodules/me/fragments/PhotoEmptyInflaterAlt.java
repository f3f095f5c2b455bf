/*
 * Returns BasePhotoFragment's empty view, inflating the empty_view stub on first use and reusing
 * the stored view afterwards.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class PhotoEmptyInflaterAlt implements EmptyViewBuilder.EmptyViewProvider {
	final BasePhotoFragment  fragment;
	PhotoEmptyInflaterAlt(BasePhotoFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// Both conditions are needed: no cached view yet, and a root view to search for the stub.
		if (this.fragment.emptyView == null && this.fragment.getView() != null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.getView().findViewById(R.id.empty_view)).inflate();
		}
		return this.fragment.emptyView;
	}
}
