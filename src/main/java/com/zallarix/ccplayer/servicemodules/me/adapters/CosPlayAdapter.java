/*
 * Builds each photo-set cell in code rather than from a layout: a vertical LinearLayout with 4 dp
 * padding, holding a cover image, then a one-line title, then a picture count. bindItem finds
 * these views by child index 0, 1 and 2, so the order of addView calls in createItemView must stay
 * in step with it. The cover's height and the size of the picture requested are both half the
 * screen's shorter side.
 */
package com.zallarix.ccplayer.servicemodules.me.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PhotoWallAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.models.YellowPhotoSet;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * The cos-play grid: each photo set as its cover at half the screen width, square, with its title
 * and picture count under it.
 */
public class CosPlayAdapter extends PhotoWallAdapter<YellowPhotoSet> {

    public CosPlayAdapter(Context context, List<YellowPhotoSet> photoSets) {
        super(context, photoSets);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        int padding = ScreenUtils.dp2px(4.0F);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(padding, padding, padding, padding);
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is as wide as the cell and half the shorter screen side high, e.g. 1080 px
        // gives 540 px.
        item.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getShorterSide() / 2));
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setSingleLine(true);
        item.addView(title);
        TextView count = new TextView(context);
        count.setTextColor(Color.GRAY);
        item.addView(count);
        return item;
    }

    @Override
    protected void bindItem(View view, YellowPhotoSet photoSet, int position) {
        ViewGroup item = (ViewGroup) view;
        // This is the same value as the cover height, so the picture is requested at a size that
        // fits it, e.g. 540 by 540 on a 1080 px screen.
        int width = ScreenUtils.getShorterSide() / 2;
        PicUrl cover = PicUrl.newPicUrl(photoSet.getCover());
        // Index 0 is the cover added first in createItemView; 1 and 2 below are the title and the
        // count.
        ImageUrlBuilder.displayImage((ImageView) item.getChildAt(0), cover,
                cover.getUrlBySize(width, ImageUrlBuilder.PicType.DYNAMIC), 0, width, width);
        ((TextView) item.getChildAt(1)).setText(photoSet.getTitle());
        ((TextView) item.getChildAt(2)).setText(context.getString(R.string.cos_play_picture_count, photoSet.getCount()));
    }
}
