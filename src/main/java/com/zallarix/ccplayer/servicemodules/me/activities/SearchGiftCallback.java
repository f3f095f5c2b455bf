/*
 * Delivers gift search results to SearchGiftActivity. A network success passes the gift list and
 * the request's list type to handleGameGifts. Any failure switches the activity to its load-error
 * view. Unlike the other list callbacks, it overrides no cache hook.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.models.GameGiftList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class SearchGiftCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<GameGiftList>> {
      final SearchGiftActivity activity;
      final int listType;

      SearchGiftCallback(SearchGiftActivity activity, int listType) {
         this.activity = activity;
         this.listType = listType;
      }

      @Override
      public void onFailure(LzyResponse<GameGiftList> response, Call call, Response netResponse, Exception exception) {
         showLoadError((LzyResponse) response, call, netResponse, exception);
      }

      @Override
      public void onSuccess(LzyResponse<GameGiftList> response, Call call, Response netResponse) {
         onLoadSuccess((LzyResponse) response, call, netResponse);
      }

      public void showLoadError(LzyResponse<GameGiftList> response, Call call, Response netResponse, Exception exception) {
         // Response and exception are dropped; the error view is shown whatever the cause.
         this.activity.showLoadErrorView();
      }

      public void onLoadSuccess(LzyResponse<GameGiftList> gameGiftListLzyResponse, Call call, Response netResponse) {
         // listType is passed through unchanged for the activity to interpret.
         this.activity.handleGameGifts(this.listType, gameGiftListLzyResponse.getData().getGameGifts());
      }
   }
