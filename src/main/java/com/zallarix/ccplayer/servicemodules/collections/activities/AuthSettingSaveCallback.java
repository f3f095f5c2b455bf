/*
 * Callback for the save request on the auth setting screen. A failure shows the response
 * description on the activity. A success broadcasts the first category on the default EventBus and
 * then closes the activity.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import com.zallarix.ccplayer.servicemodules.collections.holders.CategoryHolder;
import com.lzy.okcallback.SimpleResponse;
import com.lzy.okcallback.ModelCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

class AuthSettingSaveCallback extends ModelCallback<SimpleResponse> {
    final CollectionAuthSettingActivity activity;

    AuthSettingSaveCallback(CollectionAuthSettingActivity collectionAuthSettingActivity) {
        this.activity = collectionAuthSettingActivity;
    }

    @Override
    public void onFailure(SimpleResponse d, Call ca, Response r, Exception e) {
        handleFailure(d, ca, r, e);
    }

    @Override
    public void onSuccess(SimpleResponse orginal, Call call, Response response) {
        handleSuccess(orginal, call, response);
    }

    public void handleFailure(SimpleResponse d, Call ca, Response r, Exception e) {
        this.activity.showResponseDesc(d);
    }

    public void handleSuccess(SimpleResponse d, Call ca, Response r) {
        // The first category is read with get(0), so the list must hold at least one item, or this
        // throws before finish runs. The event is posted before the screen is closed.
        EventBus.getDefault().post(CategoryHolder.wrap(this.activity.categories.get(0)));
        this.activity.finish();
    }
}
