/*
 * Click handler that treats any click on its view as the publish activity's back press by calling
 * onBackPressed.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.view.View;

class PublishBackClickListener implements View.OnClickListener{
    final BrowserPublishLargeImagesActivity activity;
    PublishBackClickListener(BrowserPublishLargeImagesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
