/*
 * Lazily supplies MyReplyFragment's empty view and shares the fragment's emptyView with the other
 * reply providers.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class MyReplyEmptyInflaterAlt  implements EmptyViewBuilder.EmptyViewProvider {
	final MyReplyFragment fragment;
	MyReplyEmptyInflaterAlt(MyReplyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// Whichever provider runs first inflates the stub, and every later call returns that same
		// view.
		if(this.fragment.emptyView==null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.rootView.findViewById(R.id.empty_view_vs)).inflate();
		}
		return this.fragment.emptyView;
	}
}
