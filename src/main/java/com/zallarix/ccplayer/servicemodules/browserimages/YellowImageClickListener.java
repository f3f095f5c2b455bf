/*
 * Click handler that keeps a reference to the yellow image activity and takes no action when
 * clicked.
 */
package com.zallarix.ccplayer.servicemodules.browserimages;

import android.view.View;

class YellowImageClickListener implements View.OnClickListener{
    final BrowserYellowImageActivity activity;
    YellowImageClickListener(BrowserYellowImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
    }
}
