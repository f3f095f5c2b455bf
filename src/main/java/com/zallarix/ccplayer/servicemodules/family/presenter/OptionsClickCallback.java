/*
 * Handles a tap on one of the options in the dialog by matching the option's type string. The scan
 * option first goes through a permission check, and ScanPermissionCallback opens the scanner. The
 * create-family and create-channel options open web pages from ApiUrls, and the create-collection
 * option starts the collection publish screen.
 */
package com.zallarix.ccplayer.servicemodules.family.presenter;

import android.content.Context;

import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.me.activities.WebActivity;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;

class OptionsClickCallback implements OptionsDialog.OptionClickListener {
    final FamilyOptionsPresenter presenter;
    /**
     * Kept so ScanPermissionCallback can start the scanner from the same context once permission
     * is granted.
     */
    final Context context;

    OptionsClickCallback(FamilyOptionsPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onClick(OptionsModel model) {
        // These strings must match the types set in FamilyOptionsPresenter.initOptions; an
        // unmatched type does nothing.
        switch (model.getType()) {
            case "scan":
                PostBarControlUtil.checkPermission(context, new ScanPermissionCallback(this));
                break;
            case "createFamily":
                WebActivity.start(context, ApiUrls.getCreateFamilyUrl());
                break;
            case "createChannel":
                // Only the channel page passes the option title on to the web screen.
                WebActivity.start(context, ApiUrls.getCreateChannelUrl(), model.getTitle());
                break;
            case "createGather":
                CollectionPublishActivity.start(context);
                break;
        }
    }
}
