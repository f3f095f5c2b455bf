/*
 * The callback contract the photo-wall presenter drives. It covers load and delete results,
 * title-bar and news-count updates, dialogs and error messages. PhotoWallFragment implements it,
 * and inherits getContext, setDialog, dismissDialog and the dialog-showing methods rather than
 * overriding them.
 */
package com.zallarix.ccplayer.servicemodules.photowall.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public interface PhotoWallView {
    void dismissDialog();

    Context getContext();

    void initTitleBar();

    void onDeleteSuccess();

    void onLoadFailed(String errorMsg);

    /**
     * In PhotoWallFragment loadMore chooses between hiding the footer tips and showing the empty
     * text.
     */
    void onLoadFinished(String type, String page, boolean loadMore);

    void refreshAdapter();

    void reloadData();

    void setDialog(Dialog dialog);

    void showCommonDialog(String title, View.OnClickListener affirmListener);

    void showCommonDialog(String title, String message, String hint, View.OnClickListener affirmListener,
            String newSubmitContent, View.OnClickListener cancelListener);

    void showErrorMessage(String errorMessage);

    void showMiddleDialog(ArrayList<String> items, AdapterView.OnItemClickListener selectListener);

    void showProcessingDialog(boolean cancelable);

    void updateNewsCount(int newsCount);

    /**
     * In PhotoWallFragment, isSelf picks between the own-wall bar, which has the news icon and
     * count, and a bar with no right-side view. title is set in both cases.
     */
    void updateTitleBar(int newsCount, boolean isSelf, String title);
}
