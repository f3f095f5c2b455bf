/*
 * Runnable that rebuilds MeFragment's title bar by calling setupTitleBar.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

class MeFragmentUpdater implements  Runnable {
	final MeFragment fragment;
	MeFragmentUpdater(MeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void run() {
		this.fragment.setupTitleBar();
	}
}
