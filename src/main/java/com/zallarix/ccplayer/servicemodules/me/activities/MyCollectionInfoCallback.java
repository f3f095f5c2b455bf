/*
 * Receives the user's collection list from cache or network and passes it to MyCollectionActivity,
 * tagged with the list type that started the request. A network reply first stores the server's
 * order key on the activity's collectionInfo, then passes a flag that is true when that key is
 * non-empty. A cache hit is used only for the initial load type and builds the flag from the key
 * already held. Failures hand the response description and exception to the activity.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.text.TextUtils;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollectionInfo;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class MyCollectionInfoCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<MyCollectionInfo>> {
      final MyCollectionActivity activity;
      /**
       * List-type code of the request, checked with isTypeInit before cached data is shown.
       */
      final int listType;

      MyCollectionInfoCallback(MyCollectionActivity activity, int listType) {
         this.activity = activity;
         this.listType = listType;
      }

      @Override
      public void onCacheSuccess(LzyResponse<MyCollectionInfo> response, Call call) {
         onCacheLoaded((LzyResponse) response, call);
      }

      @Override
      public void onFailure(LzyResponse<MyCollectionInfo> response, Call call, Response netResponse, Exception exception) {
         showError((LzyResponse) response, call, netResponse, exception);
      }

      @Override
      public void onSuccess(LzyResponse<MyCollectionInfo> response, Call call, Response netResponse) {
         onDataLoaded((LzyResponse) response, call, netResponse);
      }

      public void showError(LzyResponse<MyCollectionInfo> response, Call call, Response netResponse, Exception exception) {
         // Only the description and exception reach the activity; the list type is not passed on.
         this.activity.onLoadError(ApiRequests.getResponseDesc(response), exception);
      }

      public void onCacheLoaded(LzyResponse<MyCollectionInfo> myCollectionInfoLzyResponse, Call call) {
         // Cached data is shown only for the initial load, so a cache hit during any later load is
         // ignored.
         if(BaseXListViewActivity.isTypeInit(this.listType)) {
            // The cached response is not read for an order key, so the flag uses the key already
            // on the activity.
            this.activity.onCollectionsLoaded(this.listType, myCollectionInfoLzyResponse.getData().getList(), !TextUtils.isEmpty(this.activity.collectionInfo.getOrderKey()));
         }

      }

      public void onDataLoaded(LzyResponse<MyCollectionInfo> response, Call call, Response netResponse) {
         MyCollectionInfo myCollectionInfo = response.getData();
         // Stored before onCollectionsLoaded runs, so the activity already holds the new key when
         // it is notified.
         this.activity.collectionInfo.setOrderKey(myCollectionInfo.getOrderKey());
         this.activity.onCollectionsLoaded(this.listType, myCollectionInfo.getList(), !TextUtils.isEmpty(myCollectionInfo.getOrderKey()));
      }
   }
