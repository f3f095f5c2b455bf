/*
 * Runs the gift search when a TimeoutTimer fires. It first shows a searching message in the search
 * view, then calls search(), ignoring the timer's action and parameter.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.socket.core.TimeoutTimer;

class SearchTimeoutListener implements TimeoutTimer.OnTimeOutListener {
      final SearchGiftActivity activity;

      SearchTimeoutListener(SearchGiftActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onTimeOut(String action, Object param) {
         this.activity.searchView.showMessage(true, "正在搜索...");
         this.activity.search();
      }
   }
