/*
 * Builds a video post card. initView hides the base view, addMiddleArea inflates the cover, title
 * and duration views, and addBottomArea appends a VideoExtRecommendView after the base bottom
 * area. setView copies one Recommend into these views, and the later calls update candy state or
 * reset the footer without rebinding the card.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class VideoPostRecommendView extends BaseRecommendView {

    private ImageView coverView;
    private SearchTextView titleView2;
    private TextView durationView;

    private VideoExtRecommendView extView;

    public VideoPostRecommendView(Context context) {
        super(context);
    }

    public VideoPostRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPostRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        baseView.setVisibility(View.GONE);
    }

    @Override
    protected void addMiddleArea(ViewGroup addTo) {

        // Attached directly to addTo, so view is addTo itself and the lookups search all of it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recommend_video_ex_item_layout, addTo);

        coverView = (ImageView) view.findViewById(R.id.videoIv);
        titleView2 = (SearchTextView) view.findViewById(R.id.videoTitleTv);
        durationView = (TextView) view.findViewById(R.id.durationTv);

    }

    @Override
    protected void addBottomArea(ViewGroup addTo) {
        // The base bottom area is added first, so the video footer follows it in addTo.
        super.addBottomArea(addTo);

        extView = new VideoExtRecommendView(getContext());
        addTo.addView(extView);

    }


    public void setView(Recommend recommend) {
        titleView2.setText(recommend.getTitle() );

        User user = recommend.getUserInfo();
        extView.setUserHeadAndName(user);

        extView.setTags(recommend.getTagList(), recommend.getGId() );

        extView.setIsMyCandy(recommend.getIsMyCandy());
        extView.setCandyNum(recommend.getCandyNum());

        extView.setCommentNum(recommend.getCommentNum());
        extView.setIsMyComment(recommend.getIsMyComment());

        // Without a video picture, the cover and duration keep whatever an earlier setView left.
        // The cover is requested at the shorter side by 206dp.
        PicUrl url = recommend.getVideoPicUrl();
        if (url != null) {
            ImageUrlBuilder.displayImageWithFlag(coverView,url,url.getUrl(),R.drawable.lose_img,ScreenUtils.getShorterSide()
                    ,ScreenUtils.dp2px(206), false);

            durationView.setText(TimeFormatter.formatDuration(url.getVideoDuration()));
        }

    }

    public void setCandyState(int candyNum, int changed) {
        //更新最新的给糖结果
        extView.setCandyNum(candyNum);
        extView.setIsMyCandy(changed);
    }

    public void resetExtState() {
        extView.refresh();
    }

    /**
     * Item clicks go only to the footer and never reach the base implementation.
     */
    @Override
    public void setOnItemClickListener(OnClickListener listener) {
        extView.setOnItemClickListener(listener);
     }
}
