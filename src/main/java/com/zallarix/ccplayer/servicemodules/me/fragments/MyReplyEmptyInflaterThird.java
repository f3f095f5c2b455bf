/*
 * Returns MyReplyFragment's empty view, inflating the stub only if emptyView is still null.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;
import android.view.ViewStub;

import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.cyrovel.youxin.R;

/**
 * 绑定空界面
 */
class MyReplyEmptyInflaterThird  implements EmptyViewBuilder.EmptyViewProvider {
	final MyReplyFragment  fragment;
	MyReplyEmptyInflaterThird(MyReplyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public View reInflateEmptyView() {
		// Shares emptyView with the other reply providers, so the stub is inflated once, whichever
		// runs first.
		if(this.fragment.emptyView==null) {
			this.fragment.emptyView = ((ViewStub) this.fragment.rootView.findViewById(R.id.empty_view_vs)).inflate();
		}
		return this.fragment.emptyView;
	}
}
