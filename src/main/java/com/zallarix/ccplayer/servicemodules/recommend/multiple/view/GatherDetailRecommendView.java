/*
 * Shows the card for a forwarded collection: cover image, name, creator, intro and a collect
 * button. init inflates the layout and sets fixed padding and button text size; setView first
 * applies the base link background, then fills the fields from the GatherDetailModel. setCollectTv
 * refreshes the button alone, and its click handler is set separately through setCollectListener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.GatherDetailModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.Locale;

/**
 * 推荐转发收藏夹帖子详情
 * 封面、标题、作者、简介、收藏状态
 */

public class GatherDetailRecommendView extends BaseRecommendView {

    private RoundedImageView cover;
    private TextView nameText;
    private TextView authorText;
    private TextView introText;
    private StateTextView collectButton;

    public GatherDetailRecommendView(Context context) {
        super(context);
    }

    public GatherDetailRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GatherDetailRecommendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        LayoutInflater.from(context).inflate(R.layout.view_multiple_gather_link, this);

        cover = (RoundedImageView) findViewById(R.id.collectionCoverIv);
        nameText = (TextView) findViewById(R.id.collectionNameTv);
        authorText = (TextView) findViewById(R.id.collectionAuthorTv);
        introText = (TextView) findViewById(R.id.collectionIntroTv);

        collectButton = (StateTextView) findViewById(R.id.collectStv);
        collectButton.setTextSize(13);

        // 15dp left and 30dp right, 14dp top and bottom.
        setPadding(ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(14.0F), ScreenUtils.dp2px(30.0F), ScreenUtils.dp2px(14.0F));
    }

    @Override
    public void setView(TagModel model) {
        // Calling super gives this card the link background colour when the model is a link
        // section.
        super.setView(model);
        GatherDetailModel gatherDetailModel = model.getGatherDetailModel();

        // The cover url is requested for a 177dp size and shown at 126 by 177dp with a default
        // placeholder; getCoverPicUrl and getUser must be non-null.
        ImageUrlBuilder.loadImage(
                cover,
                gatherDetailModel.getCoverPicUrl(),
                gatherDetailModel.getCoverPicUrl().getUrlBySize(
                        ScreenUtils.dp2px(177.0F),
                        ImageUrlBuilder.PicType.SESSION
                ),
                R.drawable.img_default,
                ScreenUtils.dp2px(126.0F),
                ScreenUtils.dp2px(177.0F)
        );

        nameText.setText(gatherDetailModel.getName());
        authorText.setText(String.format(Locale.getDefault(),
                "创建者：%s", gatherDetailModel.getUser().getUserName()));
        introText.setText(gatherDetailModel.getIntro());
        setCollectTv(gatherDetailModel.hasCollect());
    }

    public void setCollectTv(boolean hasCollect) {
        // The button state is the inverse of hasCollect: collected shows "已收藏" with false, not
        // collected shows "加入收藏" with true.
        collectButton.setTextAndState(hasCollect ? "已收藏" : "加入收藏", !hasCollect);
    }

    public void setCollectListener(OnClickListener clickListener) {
        collectButton.setOnClickListener(clickListener);
    }
}
