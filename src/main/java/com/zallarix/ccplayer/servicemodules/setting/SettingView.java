/*
 * Provides the screen-side callbacks that setting handlers use to show messages, confirmation and
 * progress dialogs, and to read the current setting type and the item at a list position. It also
 * receives share results through ShareHelper's listener.
 */
package com.zallarix.ccplayer.servicemodules.setting;

import android.content.Context;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;

public interface SettingView extends ShareHelper.ShareListener {
    Context getContext();

    void showMessage(String message);

    void showCommonDialog(String title, String message, View.OnClickListener onYesClickListener);

    void showProcessingDialog(boolean cancelable);

    void showProcessingDialog2(String message, boolean cancelable);

    void hideProcessingDialog();

    int getSettingType();

    CommonSettingAdapter.CommonSettingItem getItem(int position);
}
