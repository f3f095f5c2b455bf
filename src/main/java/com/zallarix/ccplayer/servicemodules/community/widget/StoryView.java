/*
 * Story card: init inflates a layout with a cover image and two text lines. setData fills them
 * from a StoryDetail and loads the cover at a 16:9 size based on the view's width.
 */
package com.zallarix.ccplayer.servicemodules.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.story.models.StoryDetail;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.ScaleImageView;
import com.cyrovel.youxin.R;

public class StoryView extends RelativeLayout {

    private ScaleImageView mImageView;
    private TextView mTitleTv;
    private TextView mDescTv;

    public StoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public StoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoryView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_story_view, this);
        mImageView = (ScaleImageView) findViewById(R.id.imageIv);
        // Square corners and a placeholder image stay until setData loads the real cover.
        mImageView.setCornerRadius(0.0F);
        mImageView.setImageResource(R.drawable.lose_img);
        mTitleTv = (TextView) findViewById(R.id.titleTv);
        mDescTv = (TextView) findViewById(R.id.descTv);
    }

    public void setData(StoryDetail storyDetail){
        // A null detail leaves whatever the card showed before.
        if(storyDetail!=null){
            mTitleTv.setText(storyDetail.getTitle());
            mDescTv.setText(storyDetail.getDesc());

            String url = storyDetail.getCoverPicUrl().getUrlByScreenSize(true, true);
            // The target size is width by width*9/16 with integer division, e.g. 1080 wide gives
            // 607 high; before layout getWidth() is 0, so both are 0.
            ImageUrlBuilder.loadImage(mImageView, storyDetail.getCoverPicUrl(), url,
                    R.drawable.lose_img , getWidth(), getWidth() * 9 / 16, false);
        }

    }
}
