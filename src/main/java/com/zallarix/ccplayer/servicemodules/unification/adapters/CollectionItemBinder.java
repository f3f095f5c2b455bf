/*
 * Fills one cell of a horizontal scroller with a collection: cover image, name, description and an
 * original tag. The cell and its cover are sized from the owning GatherListDelegate's itemWidth
 * and itemHeight, which that delegate computes once and shares across all cells. Each cell also
 * gets the delegate's tag key and click listener, so a tap hands the collection's url to that
 * listener.
 */
package com.zallarix.ccplayer.servicemodules.unification.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.family.customviews.CommonHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonItemModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

class CollectionItemBinder implements CommonHorizontalScrollView.ItemBinder<CommonItemModel> {
    final GatherListDelegate gatherListDelegate;

    CollectionItemBinder(GatherListDelegate gatherListDelegate) {
        this.gatherListDelegate = gatherListDelegate;
    }

    @Override
    public void bind(View itemView, CommonItemModel itemModel, int position) {
        CollectionModel collectionModel = itemModel.getCollectionModel();
        if (collectionModel != null) {
            ScaleImageView coverIv = (ScaleImageView) itemView.findViewById(R.id.coverIv);
            TextView nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            TextView descTv = (TextView) itemView.findViewById(R.id.descTv);
            TextView originalTv = (TextView) itemView.findViewById(R.id.originalCreateTv);

            // The cover's params are changed in place to the shared cell size; with itemWidth 300
            // px at density 3 the height is 412 px, keeping the 112:154 ratio.
            ViewGroup.LayoutParams imageLayoutParams = coverIv.getLayoutParams();
            imageLayoutParams.width = gatherListDelegate.itemWidth;
            imageLayoutParams.height = gatherListDelegate.itemHeight;

            // The cast requires the scroller to place cells in a LinearLayout, otherwise it
            // throws; every cell gets a 15 dp left gap.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = gatherListDelegate.itemWidth;
            layoutParams.leftMargin = ScreenUtils.dp2px(15.0F);

            // The url is chosen by cell width through getUrlBySize, and the same width and height
            // are passed for loading, so the cover url object must not be null here.
            ImageUrlBuilder.loadImage(coverIv, collectionModel.getCoverPicUrl(),
                    collectionModel.getCoverPicUrl().getUrlBySize(gatherListDelegate.itemWidth, ImageUrlBuilder.PicType.TIEBA), R.drawable.img_default, gatherListDelegate.itemWidth, gatherListDelegate.itemHeight);
            nameTv.setText(collectionModel.getName());
            // An empty or null description hides the text view; the other branch sets it visible
            // again because a cell view can be rebound after being hidden.
            if (TextUtils.isEmpty(collectionModel.getDesc())) {
                descTv.setVisibility(View.GONE);
            } else {
                descTv.setText(collectionModel.getDesc());
                descTv.setVisibility(View.VISIBLE);
            }

            // The colour is set on both paths so a reused view never keeps the highlight meant for
            // a recently updated collection.
            if (collectionModel.isUpdateInSixHours()) {
                descTv.setTextColor(AppInfoUtil.getColor(R.color.collection_update_desc_color));
            } else {
                descTv.setTextColor(AppInfoUtil.getColor(R.color.cl_99));
            }

            //原创标签
            originalTv.setVisibility(collectionModel.isOriginal() ? View.VISIBLE : View.GONE);

            // The key is the delegate's layoutId, and the shared click listener must read the url
            // back with that same key.
            itemView.setTag(gatherListDelegate.layoutId, collectionModel.getUrl());
            itemView.setOnClickListener(gatherListDelegate.clickListener);
        }
    }
}
