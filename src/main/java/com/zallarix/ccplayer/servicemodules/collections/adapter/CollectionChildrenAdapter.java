/*
 * Fills a three-column grid of CollectionModel cells. Each cell has a cover image sized from the
 * screen's shorter side, a name, an optional description whose color marks recent updates, and an
 * original-work badge. The cell size is computed once per adapter and pushed onto each newly
 * created cover view, so binding only loads content.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.ViewHolder;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 二级分类collectionModel适配器
 */

public class CollectionChildrenAdapter extends BaseListAdapter {

    /**
     * Shorter side minus 40dp of spacing, split three ways; for example, 1080px at density 3 gives
     * (1080 - 120) / 3 = 320px.
     */
    private int itemSize = (ScreenUtils.getShorterSide() - ScreenUtils.dp2px(40.0f)) / 3;

    /**
     * Keeps a 112:154 width-to-height ratio, multiplying before dividing so integer math loses
     * less; for example, 320 * 462 / 336 = 440px.
     */
    private int itemHeight = (itemSize * ScreenUtils.dp2px(154.0f) / ScreenUtils.dp2px(112.0f));

    private List<CollectionModel> extraModels;

    @Override
    protected void convert(ViewHolder manager, Object item, int position) {
        bindModel(manager, (CollectionModel) item, position);
    }

    public CollectionChildrenAdapter(Context context, List<CollectionModel> list, List<CollectionModel> list2) {
        super(context, R.layout.item_collection_children, list);

        this.extraModels = list2;
    }


    protected void bindModel(ViewHolder manager, CollectionModel model, int position) {

        ScaleImageView coverIv = manager.getView(R.id.coverIv);
        ImageUrlBuilder.loadImage(coverIv,
                model.getCoverPicUrl(),
                model.getCoverPicUrl().getUrlBySize(itemSize, ImageUrlBuilder.PicType.TIEBA)
                , R.drawable.img_default, itemSize, itemHeight);
        manager.setText(R.id.nameTv, model.getName());
        TextView descTv = manager.getView(R.id.descTv);
        // An empty or null description hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(model.getDesc()))
            descTv.setVisibility(View.GONE);
        else {
            descTv.setText(model.getDesc());
            descTv.setVisibility(View.VISIBLE);
        }
        // The color is set on every bind, so a recycled row never keeps the previous row's color.
        descTv.setTextColor(AppInfoUtil.getColor(model.isUpdateInSixHours() ?
                R.color.collection_update_desc_color : R.color.cl_99));
        TextView isCreateView = manager.getView(R.id.originalCreateTv);
        isCreateView.setVisibility(model.isOriginal() ? View.VISIBLE : View.GONE);


    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View convertView) {
        ScaleImageView coverIv = holder.getView(R.id.coverIv);
        coverIv.getLayoutParams().width = itemSize;
        coverIv.getLayoutParams().height = itemHeight;
    }
}
