package com.zallarix.ccplayer.servicemodules.trends.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * The pictures picked for a publish or report screen, with an "add" tile at the end (a PicUrl of
 * image type -2) while fewer than the maximum are picked. Taps on a picture or its delete icon go
 * to the listener set by setOnAddPicsListener.
 */
public class SendPicGridView extends GridImageView {

    public static final int IMAGE_TYPE_ADD = -2;

    private int maxSize = 9;
    private View.OnClickListener onAddPicsListener;

    public SendPicGridView(Context context) {
        super(context);
        columnCount = 4;
    }

    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        columnCount = 4;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * A new "add" tile.
     */
    public PicUrl getAddPicUrl() {
        PicUrl addPic = new PicUrl("");
        addPic.setImageType(IMAGE_TYPE_ADD);
        return addPic;
    }

    public void setOnAddPicsListener(View.OnClickListener listener) {
        this.onAddPicsListener = listener;
    }

    /**
     * The pictures and, while there is room, the "add" tile: at most maxSize cells.
     */
    @Override
    protected int getItemCount(List<PicUrl> tempImages) {
        return Math.min(tempImages.size(), maxSize);
    }

    @Override
    protected void setSize(List<PicUrl> tempImages) {
        int width = getWidth() > 0 ? getWidth()
                : com.zallarix.lib.showlargeimage.showimage.ScreenUtils.getScreenWidth();
        itemWidth = itemHeight = width / columnCount;
    }

    @Override
    protected View createItemView() {
        return inflate(getContext(), R.layout.item_publish_photo, null);
    }

    @Override
    protected void bindItemViewListeners(View itemView, int position) {
        itemView.findViewById(R.id.iv_photo).setOnClickListener(this);
        itemView.findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    public void updateItemViews(List<PicUrl> tempImages) {
        int size = getItemCount(tempImages);
        for (int position = 0; position < size; position++) {
            View cell = getChildAt(position);
            ImageView photo = (ImageView) cell.findViewById(R.id.iv_photo);
            PicUrl pic = tempImages.get(position);
            boolean add = pic.getImageType() == IMAGE_TYPE_ADD;
            cell.findViewById(R.id.iv_delete).setVisibility(add ? GONE : VISIBLE);
            if (add) {
                photo.setImageResource(R.drawable.fatie_img_add);
            } else {
                ImageUrlBuilder.loadImage(photo, pic, pic.getUrl(), R.drawable.lose_img, itemWidth, itemHeight);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onAddPicsListener != null) {
            onAddPicsListener.onClick(v);
        } else {
            super.onClick(v);
        }
    }
}
