/*
 * Passes one page of a user's posts to MyThemeFragment. Loads that isTypeRefresh accepts replace
 * the list through onThemesLoaded, and other loads append through appendThemes. Failures follow
 * the same split: a refresh reports through onRequestFailed, and a later page only shows a toast.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.me.models.MyTheme;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One page of a user's posts for MyThemeFragment: the first page or a refresh replaces the list,
 * a later page is appended.
 */
class MyThemeListCallback extends com.lzy.okcallback.ModelCallback<LzyResponse<ArrayList<MyTheme>>> {
    final MyThemeFragment fragment;
    final int action;

    MyThemeListCallback(MyThemeFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onSuccess(LzyResponse<ArrayList<MyTheme>> response, Call call, Response raw) {
        // Null data becomes an empty list, so the fragment never receives null.
        ArrayList<MyTheme> themes = response.getData() != null ? response.getData() : new ArrayList<MyTheme>();
        if (BaseXListViewActivity.isTypeRefresh(action)) {
            fragment.onThemesLoaded(themes);
        } else {
            fragment.appendThemes(themes);
        }
    }

    @Override
    public void onFailure(LzyResponse<ArrayList<MyTheme>> response, Call call, Response raw, Exception e) {
        // A failed refresh goes to the fragment's failure handling; a failed later page keeps the
        // rows and only toasts the server's description.
        if (BaseXListViewActivity.isTypeRefresh(action)) {
            fragment.onRequestFailed();
        } else {
            fragment.showToast(ApiRequests.getResponseDesc(response));
        }
    }
}
