/*
 * Turns a post card into a video card. addMiddleArea inflates a cover sized to 16:9 of the content
 * width plus a duration label, and addBottomArea installs a plain ExtRecommendView as extView. The
 * image, duration and reset methods act on the cover and label, while the tag, count and
 * visibility setters forward to extView.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.TagView;
import com.cyrovel.youxin.R;

import java.util.List;

public class VideoRecommendView extends PostRecommendView {

    protected ImageView coverView;
    protected TextView durationView;

    public VideoRecommendView(Context context) {
        super(context);
    }

    public VideoRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addMiddleArea(ViewGroup addTo) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recommend_video_item_layout, addTo);

        coverView = (ImageView) view.findViewById(R.id.videoIv);
        durationView = (TextView) view.findViewById(R.id.durationTv);

        //修改视频大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
        // The height is 9/16 of the shorter side minus 15dp on each side. For example, 1080 px at
        // 3x density gives (1080 - 90) * 9 / 16 = 556 px after integer division.
        int h = (ScreenUtils.getShorterSide() -  ScreenUtils.dp2px(15 * 2) ) * 9 / 16;
        // The cast above requires the cover's parent in the layout to be a RelativeLayout.
        params.height = h;
        coverView.setLayoutParams(params);

    }

    @Override
    protected void addBottomArea(ViewGroup addTo) {
        // extView is assigned here, so every forwarding setter below acts on this plain footer.
        extView = new ExtRecommendView(getContext());
        addTo.addView((ExtRecommendView) extView);

    }

    public void setVideoImage(List<PicUrl> picUrls) {
        // Only the first picture is used. A null or empty list leaves the current cover in place,
        // so resetView is what clears an earlier one.
        if (picUrls != null && !picUrls.isEmpty()) {
            PicUrl url = picUrls.get(0);

            ImageUrlBuilder.displayImage(coverView,url,url.getUrl(),R.drawable.lose_img,ScreenUtils.getShorterSide()
                    ,ScreenUtils.dp2px(170));
        }
    }

    /**
     * Clears what a previously bound video left behind: its cover and its duration label.
     */
    public void resetView() {
        coverView.setImageResource(R.drawable.lose_img);
        durationView.setText("");
    }

    public void setDuration(String duration) {
        // A null or empty duration hides the label instead of showing blank text.
        if (TextUtils.isEmpty(duration)) {
            durationView.setVisibility(View.GONE);
        } else {
            durationView.setVisibility(View.VISIBLE);
            durationView.setText(duration);
        }
    }

    public void setTags(List<TagView.Tag> tagList ,int gId, int userId) {
        // Forwards to setTagsFull, the only setter here that also passes the user id.
        extView.setTagsFull(tagList,gId, userId);
    }

    @Override
    public void setCandyNum(int candyNum) {
        extView.setCandyNum(candyNum);
    }

    @Override
    public void setCommentNum(int commentNum) {
        extView.setCommentNum(commentNum);
    }

    public void setZanNum(int favorNum) {
        extView.setFavorNum(favorNum);
    }

    @Override
    public void setCandyViewVisible(int visibility) {
        extView.setCandyViewVisible(visibility);
    }

    public void setZanViewVisible(int visibility) {
        extView.setZanViewVisible(visibility);
    }

    @Override
    public void setCommentFavorViewVisible(int visibility) {
        extView.setCommentFavorViewVisible(visibility);
    }

}
