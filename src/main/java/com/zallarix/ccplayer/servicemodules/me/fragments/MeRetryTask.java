/*
 * Runnable that retries by reloading all of MeFragment through reloadAll.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

class MeRetryTask implements  Runnable {
	final MeFragment fragment;
	MeRetryTask(MeFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		this.fragment.reloadAll();
	}
}
