/*
 * Lets CommonHorizontalScrollView fill each channel cell by forwarding to
 * ChannelListDelegate.bindChannel, with the delegate's itemWidth as the image size. Null models
 * are skipped.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;

class ChannelListCallback implements CommonHorizontalScrollView.ItemBinder<CommonItemModel> {
    final ChannelListDelegate delegate;

    ChannelListCallback(ChannelListDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void bind(View itemView, CommonItemModel model, int position) {
        if (model != null) {
            delegate.bindChannel(itemView, model.getChannelModel(), delegate.itemWidth);
        }
    }
}
