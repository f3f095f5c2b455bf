package com.zallarix.ccplayer.servicemodules.community;

import android.view.View;

/**
 * Opens the large-image browser on the tapped picture of a post's image row. Each image view
 * holds its index as its tag.
 */
class ImageClickListener implements View.OnClickListener {

    final ImageFlowLayoutHandle handle;

    ImageClickListener(ImageFlowLayoutHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        int index = tag instanceof Integer ? (Integer) tag : 0;
        PostBarControlUtil.toShowImageWindowActivity(handle.context, v, index, handle.imageList,
                handle.authorUid, 0, false, 0);
    }
}
