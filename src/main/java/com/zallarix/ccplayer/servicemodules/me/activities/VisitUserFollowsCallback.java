/*
 * Loads the game list shown by VisitUserFollowsActivity from cache or network and forwards it to
 * showGames. On failure it forwards the exception to showError. Cached data is shown only for the
 * initial load type, while network data is shown for every type.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.models.DoubleGameList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class VisitUserFollowsCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<DoubleGameList>> {
      final VisitUserFollowsActivity activity;
      final int listType;

      VisitUserFollowsCallback(VisitUserFollowsActivity activity, int listType) {
         this.activity = activity;
         this.listType = listType;
      }

      @Override
      public void onCacheSuccess(LzyResponse<DoubleGameList> response, Call call) {
         onCacheLoaded((LzyResponse) response, call);
      }

      @Override
      public void onFailure(LzyResponse<DoubleGameList> response, Call call, Response netResponse, Exception exception) {
         onError2((LzyResponse) response, call, netResponse, exception);
      }

      @Override
      public void onSuccess(LzyResponse<DoubleGameList> response, Call call, Response netResponse) {
         onDataLoaded((LzyResponse) response, call, netResponse);
      }

      public void onCacheLoaded(LzyResponse<DoubleGameList> response, Call call) {
         // Calls the base class handler through super, so there is no recursion back into the
         // override, before the data is shown.
         super.onCacheSuccess(response, call);
         if(BaseXListViewActivity.isTypeInit(this.listType)) {
            // The whole DoubleGameList is handed over, not just its items.
            this.activity.showGames(response.getData());
         }

      }

      public void onDataLoaded(LzyResponse<DoubleGameList> response, Call call, Response netResponse) {
         // There is no type check here, so network data is shown for every load type.
         this.activity.showGames(response.getData());
      }

      public void onError2(LzyResponse<DoubleGameList> response, Call call, Response netResponse, Exception exception) {
         // Only the exception is passed on; the response is dropped.
         this.activity.showError(exception);
      }
   }
