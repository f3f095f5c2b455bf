/*
 * Display side of the channel screen: receives loaded channel detail, messages with or without a
 * success flag, loading state, results and errors, and supplies its Context.
 */
package com.zallarix.ccplayer.servicemodules.family.contract;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.family.models.ChannelDetailModel;

public interface ChannelView {
    void showChannelDetail(ChannelDetailModel model);

    void showMessage(String message);

    void showMessageWithFlag(String message, boolean isSuccess);

    void setLoading(boolean isLoading);

    void showResult(boolean isSuccess, String message);

    void showError(String error);

    Context getContext();
}
