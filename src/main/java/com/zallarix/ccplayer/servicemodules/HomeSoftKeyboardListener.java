/*
 * Forwards soft keyboard show and hide changes to every fragment of HomeActivity, skipping the
 * earliest callbacks by a counter kept on the activity.
 */
package com.zallarix.ccplayer.servicemodules;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.RelativeLayoutThatDetectsSoftKeyboard;

/**
 * @description:软件盘相关 setOnSoftKeyboardListener 不停接收通知
 */
class HomeSoftKeyboardListener implements
    RelativeLayoutThatDetectsSoftKeyboard.OnSoftKeyboardListener {

  final HomeActivity activity;

  HomeSoftKeyboardListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSoftKeyboardStateChanged(boolean shown,
      int keyboardSize) {
    // tabIndex is activity state used here as a call counter. Changes are forwarded only once it
    // passes 2, so earlier callbacks are counted but ignored.
    activity.tabIndex++;
    if (activity.tabIndex > 2) {
      if (LogUtil.isDebug()) {
        LogUtil.logDebug("HomeActivity", "onSoftKeyboardShown "
            + shown);
      }
      int fragmentSize = activity.fragments.size();
      // Each entry of fragments must be a BaseFragment, or the cast throws.
      for (int i = 0; i < fragmentSize; i++) {
        ((BaseFragment) activity.fragments.get(i)).handleSoftKeyboard(shown,
            keyboardSize);
      }
      // The pager is redrawn after the keyboard hides.
      if (!shown) {
        activity.pager.invalidate();
      }
    }
  }
}
