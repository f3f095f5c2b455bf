/*
 * Runnable that, when run, hides the soft input for the held HomeActivity.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.util.InputMethodUtil;

class ActivityInitRunnable implements Runnable {

  final HomeActivity activity;

  ActivityInitRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    InputMethodUtil.hideSoftInput(activity);
  }
}
