/*
 * Supplies MyReplyFragment's empty view and caches it in the fragment's emptyView.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class MyReplyEmptyInflater  implements  EmptyViewBuilder.EmptyViewProvider{
	final MyReplyFragment  fragment;
	MyReplyEmptyInflater(MyReplyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// The ViewStub is inflated only on first use, since an inflated stub leaves the layout and
		// could not be found again.
		if(this.fragment.emptyView==null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.rootView.findViewById(R.id.empty_view_vs)).inflate();
		}
		return this.fragment.emptyView;
	}
}
