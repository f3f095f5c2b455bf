/*
 * Handles a tap on the bottom dialog that UrlSpan shows for a link it could not route in-app. Row
 * 0 opens the span's URL in WebActivity and row 1 copies it to the clipboard.
 */
package com.zallarix.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;

class LinkDialogItemClickListener implements AdapterView.OnItemClickListener {

    final UrlSpan span;
    final Context context;

    LinkDialogItemClickListener(UrlSpan span, Context context) {
        this.span = span;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Other positions do nothing, so the row order must match the dialog's item array.
        switch (position) {
            case 0:
                WebActivity.start(context, span.url);
                break;
            case 1:
                ClipboardUtil.copy(context, span.url);
                break;
        }
    }
}
