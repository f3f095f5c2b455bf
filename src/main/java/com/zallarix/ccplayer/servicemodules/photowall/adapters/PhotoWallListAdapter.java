/*
 * Builds and fills the grid cells of a photo wall list. createItemView makes a bare cropped image
 * cell that fills its column, and bindItem then sets the cell's height from the picture's stored
 * size and loads an image URL sized to that cell. The column width is half the screen's shorter
 * side, so cells keep the same width in either orientation.
 */
package com.zallarix.ccplayer.servicemodules.photowall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;

import java.util.List;

/**
 * The photo wall grid: each picture at half the screen width, in its own proportions.
 */
public class PhotoWallListAdapter extends PhotoWallAdapter<PhotoWall> {

    public PhotoWallListAdapter(Context context, List<PhotoWall> walls) {
        super(context, walls);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    @Override
    protected void bindItem(View view, PhotoWall wall, int position) {
        int width = ScreenUtils.getShorterSide() / 2;
        // The height keeps the picture's aspect ratio in integer math, multiplying before
        // dividing: bigWidth 800, bigHeight 1200 and width 540 give 540*1200/800 = 810. A bigWidth
        // of 0 or less would divide by zero, so the cell falls back to a square.
        int height = wall.getBigWidth() > 0 ? width * wall.getBigHeight() / wall.getBigWidth() : width;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
        PicUrl pic = wall.getPicUrl();
        // With no PicUrl the URL passed is null, so getUrlBySize is never called on null.
        ImageUrlBuilder.displayImage((ImageView) view, pic, pic == null ? null
                : pic.getUrlBySize(width, ImageUrlBuilder.PicType.DYNAMIC), 0, width, height);
    }
}
