/*
 * Forwards each click on the view it is attached to straight to MyReplyFragment.retry.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.view.View;

class MyReplyRetryListener  implements  View.OnClickListener {
	final MyReplyFragment fragment;
	MyReplyRetryListener(MyReplyFragment fragment){
		this.fragment  = fragment;
	}
	@Override
	public void onClick(View view) {
		this.fragment.retry();
	}
}
