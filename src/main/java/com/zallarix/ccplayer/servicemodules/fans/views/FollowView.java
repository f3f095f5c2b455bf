/*
 * Contract that a follow-list screen implements so the code driving it can reach the host
 * activity. Through it that code shows toasts, messages, errors and confirmation dialogs, and
 * toggles the loading indicator and the empty view. The screen also receives the FansAdapter to
 * display and exposes the load-more list view that the adapter fills.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.app.Activity;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.fans.adapters.FansAdapter;
import com.zallarix.widget.xlistview.LoadMoreListView;

public interface FollowView {

    Activity getHostActivity();

    void showToast(String toast);

    void showCategories(FansAdapter categoryAdapter);

    void setEmptyViewVisible(boolean visible);

    void showMessage(String message, int categoryType);

    void showLoading();

    void hideLoading();

    void dismissDialog();

    LoadMoreListView getRefreshListView();

    /**
     * 显示dialog
     * @param title  标题
     * @param positiveListener 确定监听
     * @param negativeListener 取消监听
     */
    void showCommonDialog(String title,
                          View.OnClickListener positiveListener,
                          View.OnClickListener negativeListener);

    void showError(String errorMessage, Exception e);
}
