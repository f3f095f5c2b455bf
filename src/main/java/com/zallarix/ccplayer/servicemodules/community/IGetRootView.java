package com.zallarix.ccplayer.servicemodules.community;

import android.view.View;

/**
 * A screen that hands out its root view (for pop-ups such as the send-post menu).
 */
public interface IGetRootView {

    View getRootView();
}
