package com.zallarix.ccplayer.servicemodules.browserimages;

import android.app.Activity;

import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;

/**
 * The head picture of a group (army) in the large-picture viewer, with save and report. The
 * group page itself changes the head; here it is only shown.
 */
public class BrowserArmyHeadActivity extends BrowserLargeImagesActivity {

    public static void start(Activity activity, int groupId, boolean isAdmin, String groupName, ImageInfo imageInfo) {
        new BrowserImageConfig.Builder()
                .setBrowserClass(BrowserArmyHeadActivity.class)
                .setCols(1)
                .setAllowSavePhoto(true)
                .buildFromInfo(imageInfo)
                .show(activity);
    }
}
