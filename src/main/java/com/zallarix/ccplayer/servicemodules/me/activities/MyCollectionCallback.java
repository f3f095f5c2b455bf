/*
 * Handles the server reply to a cancel-collection request started by
 * MyCollectionItemClickListener. On success it asks the activity to delete the stored row. On
 * failure it closes the processing dialog and shows a toast with the server description, or a
 * fixed fallback text when no response was parsed.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

class MyCollectionCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<MyCollection>> {
      /**
       * Holds the activity, row view and position that the reply handlers read; nothing is copied
       * out when the callback is built.
       */
      final MyCollectionItemClickListener itemClickListener;

      MyCollectionCallback(MyCollectionItemClickListener itemClickListener) {
         this.itemClickListener = itemClickListener;
      }

      @Override
      public void onFailure(LzyResponse<MyCollection> response, Call call, Response netResponse, Exception exception) {
         onRequestFailed((LzyResponse) response, call, netResponse, exception);
      }

      @Override
      public void onSuccess(LzyResponse<MyCollection> response, Call call, Response netResponse) {
         refreshList((LzyResponse) response, call, netResponse);
      }

      public void onRequestFailed(LzyResponse<MyCollection> response, Call call, Response netResponse, Exception exception) {
         this.itemClickListener.activity.hideProcessingDialog();
         // A null response falls back to the fixed text instead of calling getDesc on it.
         ToastUtil.show(response != null?response.getDesc():"操作失败");
      }

      public void refreshList(LzyResponse<MyCollection> myCollectionReportLzyResponse, Call call, Response netResponse) {
         // The reply data is ignored; the row to delete comes from the view and position captured
         // when the click listener was created.
         this.itemClickListener.activity.deleteItem(this.itemClickListener.view, this.itemClickListener.position);
      }
   }
