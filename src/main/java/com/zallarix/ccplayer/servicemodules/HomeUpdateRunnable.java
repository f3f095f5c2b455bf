/*
 * Runnable that, when run, asks the held HomeActivity to select its current tab.
 */
package com.zallarix.ccplayer.servicemodules;

class HomeUpdateRunnable implements Runnable {

  final HomeActivity activity;

  HomeUpdateRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.selectCurrentTab();
  }

}
