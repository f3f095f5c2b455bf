package com.zallarix.widget;

import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

/**
 * Runnable that loads the family's cover into view.coverImageView at size by size, with bg_default
 * as placeholder, and attaches a NewUserHeadLoadingListener that reaches the view through this
 * task.
 */
class NewUserHeadCoverLoader implements Runnable {

    final NewUserHeadView view;
    final FamilyDetail detail;
    final int size;

    NewUserHeadCoverLoader(NewUserHeadView view, FamilyDetail detail,
                           int size) {
        this.view = view;
        this.detail = detail;
        this.size = size;
    }

    @Override
    public void run() {
        // getCoverPicUrl() must be non-null, because it is dereferenced to build the sized URL.
        ImageUrlBuilder.displayImage(view.coverImageView,
                detail.getCoverPicUrl(),
                detail.getCoverPicUrl().getUrlBySize(size, ImageUrlBuilder.PicType.TIEBA),
                R.drawable.bg_default, size, size,
                new NewUserHeadLoadingListener(this));
    }
}
