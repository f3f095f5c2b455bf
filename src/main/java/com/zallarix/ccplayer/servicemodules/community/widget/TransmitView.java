/*
 * Card for a reposted item. init sets the background and inflates a layout with an icon and two
 * text views. setData fills them from a TransmitModel and loads the icon as a fixed 80 dp square.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

/**
 * 转载View
 */
public class TransmitView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mTitleTv;
    private TextView mContentTv;

    /**
     * Computed once when the class loads, in pixels, and used both for the URL size and for the
     * load size.
     */
    private static final int ICON_SIZE = ScreenUtils.dp2px(80.0F);

    public TransmitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TransmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransmitView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(AppInfoUtil.getColor(R.color.bg_link_tag_color));
        LayoutInflater.from(context).inflate(R.layout.layout_transmite_view, this);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mContentTv = (TextView) findViewById(R.id.contentTv);
    }

    /** 设置转载视图数据 */
    public void setData(TransmitModel transmitModel){
        // A null model leaves the card as it was.
        if(transmitModel!=null){
            PicUrl url = transmitModel.getTransmitPicUrl();
            // Without a picture URL no load is made, so the icon keeps whatever it showed before.
            if(url!=null){
                // Requests a URL sized to the icon's pixel size, with img_default as the fallback
                // image.
                ImageUrlBuilder.loadImage(mImageView, url, url.getUrlBySize(ICON_SIZE, ImageUrlBuilder.PicType.GONGLIE),R.drawable.img_default, ICON_SIZE, ICON_SIZE);
            }

            mTitleTv.setText(transmitModel.getTransmitTitle());
            mContentTv.setText(transmitModel.getTransmitContent());
        }
    }
}
