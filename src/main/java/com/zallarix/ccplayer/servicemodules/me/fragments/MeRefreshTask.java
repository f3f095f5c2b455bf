/*
 * Runnable that reloads all of MeFragment's content via reloadAll.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

class MeRefreshTask  implements Runnable {
	final MeFragment fragment;
	MeRefreshTask(MeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		this.fragment.reloadAll();
	}
}
