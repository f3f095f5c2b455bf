/*
 * Runnable that closes the side bar's dialog; when the dialog is null it does nothing.
 */
package com.zallarix.widget;

/**
 * Runnable that dismisses the dialog.
 */
class SideBarDismissTask implements Runnable {

	final SideBar sideBar;
	
	SideBarDismissTask(SideBar sideBar) {
		this.sideBar = sideBar;
	}
	
	@Override
	public void run() {
		if (sideBar.dialog != null) {
			sideBar.dialog.dismiss();
		}
	}
	
}
