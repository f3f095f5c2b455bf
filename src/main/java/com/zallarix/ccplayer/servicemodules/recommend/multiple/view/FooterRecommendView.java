/*
 * Binds a footer section: author avatar and name, topic tags, comment count, candy count and a
 * more button, each shown or hidden from the FooterModel. init looks up the child views once, and
 * setView only sets visibility and content, so a recycled view can be bound again.
 * setViewClickListener routes taps on avatar, name, candy and more to one shared listener, and
 * setCandy can be called alone to refresh the candy state, with or without animation.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.comic.customviews.NewTagsView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.FooterModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.shinebuttonlib.ShineButton;
import com.cyrovel.youxin.R;

/**
 * 推荐帖item的页面底部操作区
 * 显示头像 昵称 评论数 点赞数 标签列表 更多操作按钮
 */

public class FooterRecommendView extends BaseRecommendView {

    protected TextView commentNum;
    protected View candyLayout;
    protected ShineButton candyButton;
    protected TextView candyNum;
    protected NewTagsView tagView;
    protected ImageView commentIcon;
    protected ImageView candyIcon;

    private AvatarPendantView userHead;
    private TextView userName;
    private View moreIcon;

    public FooterRecommendView(Context context) {
        super(context);
    }

    public FooterRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FooterRecommendView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_footer, this);
        userHead = (AvatarPendantView) view.findViewById(R.id.userHeadIv);
        userHead.setAvatarClickable(true);
        userName = (TextView) view.findViewById(R.id.userNameTv);
        commentIcon = (ImageView) view.findViewById(R.id.commentIv);
        commentNum = (TextView) view.findViewById(R.id.commentNumTv);
        candyLayout = view.findViewById(R.id.candyLy);
        candyButton = (ShineButton) view.findViewById(R.id.candyShineBtn);
        candyIcon = (ImageView) view.findViewById(R.id.candyIv);
        candyNum = (TextView) view.findViewById(R.id.candyNumTv);
        tagView = (NewTagsView) view.findViewById(R.id.tagView);
        moreIcon = view.findViewById(R.id.moreIv);
    }

    @Override
    public void setView(TagModel model) {
        FooterModel footerModel = model.getFooterModel();
        // The avatar is shown only when a profile url exists; an icon without a url stays hidden.
        if (TextUtils.isEmpty(footerModel.getUrl())) {
            userHead.setVisibility(View.GONE);
        } else {
            userHead.setAvatarAndPendant(footerModel.getIconPicUrl(), null, true, 0, false, false, footerModel.getPlaceHolderDrawableId(footerModel.getIconPlaceHolder()));
            userHead.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(footerModel.getTitle())) {
            userName.setVisibility(View.GONE);
        } else {
            userName.setTextColor(StateDrawableUtil.parseColorOrDefault(footerModel.getTitleColor()));
            userName.setText(footerModel.getTitle());
            userName.setVisibility(View.VISIBLE);
        }
        // getTagList must return a non-null list; the tag click listener is replaced on every
        // bind.
        if (footerModel.getTagList().isEmpty()) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.bindTags(footerModel.getTagList(), 3, Gravity.START);
            tagView.setOnTagClickListener(new FooterTagClickListener(this));
        }
        // The comment count colour and icon both switch to the highlighted version when the
        // current user has commented.
        if (footerModel.isShowComment()) {
            commentIcon.setVisibility(View.VISIBLE);
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(footerModel.getCommentNumText());
            commentNum.setTextColor(ContextCompat.getColor(getContext(),
                    footerModel.isMyComment() ? R.color.game_hub_green : R.color.cl_99));
            commentIcon.setImageResource(footerModel.isMyComment() ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
        } else {
            commentIcon.setVisibility(View.GONE);
            commentNum.setVisibility(View.GONE);
        }
        if (footerModel.isShowCandy()) {
            candyLayout.setVisibility(View.VISIBLE);
            // Binding never animates the candy button; only direct setCandy calls can.
            setCandy(footerModel.getCandyNumText(), footerModel.isMyCandy(), false);
        } else {
            candyLayout.setVisibility(View.GONE);
        }
        // With the more icon shown the right padding is 0, otherwise 15dp on both sides.
        if (footerModel.isHasOperation()) {
            moreIcon.setVisibility(View.VISIBLE);
            setPadding(ScreenUtils.dp2px(15.0F), 0, 0, 0);
        } else {
            moreIcon.setVisibility(View.GONE);
            setPadding(ScreenUtils.dp2px(15.0F), 0, ScreenUtils.dp2px(15.0F), 0);
        }

    }

    @Override
    public void setViewClickListener(OnClickListener onClickListener) {
        // One listener serves all five views, so it has to tell them apart by view; the comment
        // views and the tag view get no listener here.
        super.setViewClickListener(onClickListener);
        userHead.setOnClickListener(onClickListener);
        userName.setOnClickListener(onClickListener);
        candyLayout.setOnClickListener(onClickListener);
        candyButton.setOnClickListener(onClickListener);
        moreIcon.setOnClickListener(onClickListener);
    }

    public void setCandy(String candyNumStr, boolean isMyCandy, boolean isAnim) {
        // The candy icon is visible and the count red only when isMyCandy is true; isAnim controls
        // whether the button change animates.
        candyNum.setText(candyNumStr);
        candyButton.setChecked(isMyCandy, isAnim);
        candyIcon.setVisibility(isMyCandy ? VISIBLE : GONE);
        candyNum.setTextColor(ContextCompat.getColor(getContext(), isMyCandy ? R.color.zan_number_red_color : R.color.cl_99));
    }

}
