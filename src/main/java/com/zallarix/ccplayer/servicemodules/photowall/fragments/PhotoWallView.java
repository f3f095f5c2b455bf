package com.zallarix.ccplayer.servicemodules.photowall.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Operations the photo wall presenter calls on its screen; PhotoWallFragment implements them.
 */
public interface PhotoWallView {
    void dismissDialog();

    Context getContext();

    void initTitleBar();

    void onDeleteSuccess();

    void onLoadFailed(String str);

    /**
     * In PhotoWallFragment the boolean chooses between hiding the footer tips and showing the
     * empty text.
     */
    void onLoadFinished(String str, String str2, boolean z);

    void refreshAdapter();

    void reloadData();

    void setDialog(Dialog dialog);

    void showCommonDialog(String str, View.OnClickListener onClickListener);

    void showCommonDialog(String str, String str2, String str3, View.OnClickListener onClickListener, String str4, View.OnClickListener onClickListener2);

    void showErrorMessage(String str);

    void showMiddleDialog(ArrayList<String> arrayList, AdapterView.OnItemClickListener onItemClickListener);

    void showProcessingDialog(boolean z);

    void updateNewsCount(int i);

    void updateTitleBar(int i, boolean z, String str);
}
