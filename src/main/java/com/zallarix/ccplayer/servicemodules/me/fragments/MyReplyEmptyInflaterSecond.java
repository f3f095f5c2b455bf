/*
 * Provides MyReplyFragment's empty view, inflating the empty_view_vs stub at most once.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

class MyReplyEmptyInflaterSecond  implements  EmptyViewBuilder.EmptyViewProvider {
	final MyReplyFragment  fragment;
	MyReplyEmptyInflaterSecond(MyReplyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// The cached view is reused because an inflated ViewStub is removed from the layout and a
		// second lookup would not find it.
		if(this.fragment.emptyView==null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.rootView.findViewById(R.id.empty_view_vs)).inflate();
		}
		return this.fragment.emptyView;
	}
}
