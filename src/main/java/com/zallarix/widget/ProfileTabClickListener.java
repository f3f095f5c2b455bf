package com.zallarix.widget;

import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;

/**
 * Handles a click on a discovery item tab: the myDownload item first has its red point hidden,
 * then every item goes to layout.clickHandler, which must be non-null.
 */
class ProfileTabClickListener implements View.OnClickListener {

    final ProfileTabLayout layout;
    final AppDynamicConfig.DiscoveryItem item;

    ProfileTabClickListener(ProfileTabLayout layout, AppDynamicConfig.DiscoveryItem item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.equals(item.getType(), "myDownload")) {
            layout.hideRedPoint("myDownload");
        }
        layout.clickHandler.onItemClick(item);
    }
}
