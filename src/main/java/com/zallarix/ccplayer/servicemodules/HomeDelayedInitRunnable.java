/*
 * Runnable that, when run, sends the activity's login state, project and device code reports, then
 * uploads the new-user guide tracking data, in that order.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.newuserguide.GuideManager;

class HomeDelayedInitRunnable implements Runnable {

  final HomeActivity activity;

  HomeDelayedInitRunnable(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ApiRequests.reportLoginState(activity);
    ApiRequests.reportProject(activity);
    activity.reportDeviceCode();
    // 新手引导打点
    GuideManager.getInstance().upload(activity);
  }
}
