/*
 * Opens a link carried by the event in the in-app web page.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.ccplayer.servicemodules.setting2.UpdateUtils;

public class LinkAction implements ActionHandler {

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        String url = eventModel.getJResult().getUrl();
        String href = eventModel.getJResult().getHref();
        // url takes precedence over href, and when both are empty nothing happens.
        if (!TextUtils.isEmpty(url)) {
            WebActivity.start(host.getContext(), url);
        } else if (!TextUtils.isEmpty(href)) {
            // One fixed href value runs the app update check instead of opening a page; the match
            // is exact.
            boolean equals = TextUtils.equals("http://app.example/statis/share", href);
            if (equals) {
                UpdateUtils.checkUpdate(host.getContext());
            } else {
                WebActivity.start(host.getContext(), href);
            }
        }
    }

    @Override
    public void release() {

    }
}
