/*
 * Handles a pick in a collected item's long-press menu. It closes the menu, looks up the
 * collection at the stored position, shows a processing dialog while the cancel request runs, and
 * reports the outcome back to MyShoucangActivity.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.me.models.MyCollection;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The long-press menu of a collected item, whose one item deletes it: the server drops the
 * collection entry, then the row leaves the list.
 */
class DeleteDialogListener implements AdapterView.OnItemClickListener {
    final MyShoucangActivity activity;
    final int position;
    final View view;

    DeleteDialogListener(MyShoucangActivity activity, int position, View view) {
        this.activity = activity;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int which, long id) {
        activity.dismissDialog();
        // position and view were captured when the menu opened; if no collection is found at that
        // position, the tap does nothing beyond closing the menu.
        MyCollection collection = ListUtil.getItem(activity.collections, position);
        if (collection == null) {
            return;
        }
        activity.showProcessingDialog();
        // Both the collection id and the content id are sent to cancel the entry.
        ApiRequests.cancelCollection(activity, collection.getCollectid(), collection.getCid(),
                new com.lzy.okcallback.ModelCallback<LzyResponse<MyCollection>>() {
                    @Override
                    public void onSuccess(LzyResponse<MyCollection> response, Call call, Response raw) {
                        // Only the failure path hides the processing dialog here; on success, the
                        // row view and position captured at menu time go to onDeleteItem.
                        activity.onDeleteItem(view, position);
                    }

                    @Override
                    public void onFailure(LzyResponse<MyCollection> response, Call call, Response raw, Exception e) {
                        activity.hideProcessingDialog();
                        // If the failure brings no parsed reply, the fixed failure text is shown
                        // instead of the server's description.
                        ToastUtil.show(response != null ? response.getDesc() : "操作失败");
                    }
                });
    }
}
