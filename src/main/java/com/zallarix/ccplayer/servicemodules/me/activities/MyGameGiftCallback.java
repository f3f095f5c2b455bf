/*
 * Feeds the game gift list of MyGameGiftActivity from cached and network responses, tagging each
 * delivery with the request's list type. Network success and cached data both call onGiftsLoaded
 * with the gift list. Cached data is used only when the type is the initial load. Failures call
 * onGiftsError with the type and exception and drop the response.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.GameGiftList;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class MyGameGiftCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<GameGiftList>> {
      final MyGameGiftActivity activity;
      /**
       * Type code passed back to the activity so it can tell which load a result belongs to.
       */
      final int listType;

      MyGameGiftCallback(MyGameGiftActivity activity, int listType) {
         this.activity = activity;
         this.listType = listType;
      }

      @Override
      public void onCacheSuccess(LzyResponse<GameGiftList> response, Call call) {
         onCacheLoaded((LzyResponse) response, call);
      }

      @Override
      public void onFailure(LzyResponse<GameGiftList> response, Call call, Response netResponse, Exception exception) {
         onLoadFailed((LzyResponse) response, call, netResponse, exception);
      }

      @Override
      public void onSuccess(LzyResponse<GameGiftList> response, Call call, Response netResponse) {
         onLoadSuccess((LzyResponse) response, call, netResponse);
      }

      public void onLoadFailed(LzyResponse<GameGiftList> gameGiftListLzyResponse, Call call, Response netResponse, Exception exception) {
         // The server response is not read; only the type and exception reach the activity.
         this.activity.onGiftsError(this.listType, exception);
      }

      public void onLoadSuccess(LzyResponse<GameGiftList> gameGiftListLzyResponse, Call call, Response netResponse) {
         // getData() is dereferenced without a check, so a success response must carry data.
         this.activity.onGiftsLoaded(this.listType, gameGiftListLzyResponse.getData().getGameGifts());
      }

      public void onCacheLoaded(LzyResponse<GameGiftList> gameGiftListLzyResponse, Call call) {
         // Same initial-load rule as the collection list: cached gifts are ignored for any other
         // load type.
         if(BaseXListViewActivity.isTypeInit(this.listType)) {
            this.activity.onGiftsLoaded(this.listType, gameGiftListLzyResponse.getData().getGameGifts());
         }

      }
   }
