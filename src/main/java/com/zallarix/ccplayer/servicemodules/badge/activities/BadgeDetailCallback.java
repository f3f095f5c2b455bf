/*
 * Receives the result of the badge detail request made by BadgeDetailDialogActivity.loadBadge. A
 * successful response's Badge goes to the dialog's showBadge, and a failure shows the response's
 * description in a toast.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import com.zallarix.ccplayer.servicemodules.badge.models.Badge;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;

class BadgeDetailCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<Badge>> {
    final BadgeDetailDialogActivity activity;

    BadgeDetailCallback(BadgeDetailDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(LzyResponse<Badge> response, okhttp3.Call call, Response request, Exception e) {
        ToastUtil.show(response.getDesc());
    }

    @Override
    public void onSuccess(LzyResponse<Badge> response, okhttp3.Call call, Response request) {
        activity.showBadge(response.getData());
    }
}
