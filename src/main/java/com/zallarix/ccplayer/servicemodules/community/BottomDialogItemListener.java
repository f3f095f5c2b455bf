/*
 * Handles the choice made in the open-with bottom sheet that PostBarControlUtil.startToWebActivity
 * shows for a link. Row 0 opens the URL in the in-app WebActivity, row 1 hands it to the system
 * browser, and any other row does nothing.
 */
package com.zallarix.ccplayer.servicemodules.community;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.util.SystemUtil;

final class BottomDialogItemListener implements AdapterView.OnItemClickListener {
    final Context context;
    final String url;

    BottomDialogItemListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                WebActivity.start(context, url, "", 0, false, true);
                break;
            case 1:
                SystemUtil.openInBrowser(context, url);
                break;
            default:
                break;
        }
    }
}
