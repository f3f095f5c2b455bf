/*
 * Callbacks a record presenter uses to reach its screen: context, records, header text and errors.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.content.Context;

public interface RedEnvelopesRecordView {
    Context getViewContext();

    void showRecords(String result,boolean hasStart);

    void showHeadText(String text);

    void showError(String text);
}
