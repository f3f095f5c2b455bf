/*
 * Shows the header row of a recommendation card: avatar, title and subtitle through the custom
 * user-info view, plus a follow button, a more icon, a hot icon and a send-state view. init
 * inflates the layout and caches the child views. setView then reads the tag's header and ext
 * models and drives each child. setOrganizationSubTitleTv, setFollowState and setSendStateView
 * each set both of their branches, so a view bound again drops its earlier state. One listener
 * from setViewClickListener is shared by the four clickable children.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.community.widget.SendStateView;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.ExtModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.util.CompoundDrawableUtil;
import com.cyrovel.youxin.R;

/**
 * 头部信息
 */

public class HeaderRecommendView extends BaseRecommendView {

    protected CustomUserInfoView userInfoView;
    protected StateTextView followTv;
    protected ImageView moreImageView;
    protected ImageView hotImageView;
    protected SendStateView sendStateView;

    public HeaderRecommendView(Context context) {
        super(context);
    }

    public HeaderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        setPadding(ScreenUtils.dp2px(12), ScreenUtils.dp2px(16), ScreenUtils.dp2px(12), ScreenUtils.dp2px(11));
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_multiple_head, this);
        userInfoView = (CustomUserInfoView) headView.findViewById(R.id.customUserInfoView);
        followTv = (StateTextView) headView.findViewById(R.id.followPtv);
        moreImageView = (ImageView) headView.findViewById(R.id.moreIv);
        followTv.setTextSize(12);
        followTv.setTextPadding(ScreenUtils.dp2px(7), ScreenUtils.dp2px(4), ScreenUtils.dp2px(9), ScreenUtils.dp2px(4));
        sendStateView = (SendStateView) headView.findViewById(R.id.sendStateView);
        hotImageView = (ImageView)headView.findViewById(R.id.hotIv);
    }

    @Override
    public void setView(TagModel tagModel) {
        HeaderModel headModel = tagModel.getHeaderModel();
        // The pendant argument is null when the model's pendant URL is empty. The placeholder flag
        // is true only for the "user" placeholder, and the same placeholder string also picks the
        // placeholder drawable.
        userInfoView.bindHeadAndSubTitle(
                headModel.getIconPicUrl(),
                TextUtils.isEmpty(headModel.getPendantUrl()) ? null : headModel.getPendantPicUrl(),
                headModel.getTitle(),
                headModel.getTitleColor(),
                headModel.getSubTitle(),
                headModel.getSex(),
                "user".equals(headModel.getIconPlaceHolder()),
                headModel.getPlusV(),
                headModel.getPlaceHolderDrawableId(headModel.getIconPlaceHolder()),
                R.drawable.custom_user_info_title_light_blue
        );
        // The avatar widget is hidden when the model has no icon URL.
        userInfoView.getUserHeadAPV().setVisibility(TextUtils.isEmpty(headModel.getIconUrl()) ? View.GONE : View.VISIBLE);
        userInfoView.setHeadFrameVisible(true);
        setOrganizationSubTitleTv(headModel.isOrganization());
        setFollowState(headModel.isFollow());
        setSendStateView(headModel.getSendState());
        // A send state with code 1 hides the more icon whatever isHasOperation says. Otherwise,
        // including a null send state, the icon shows only when the header has an operation.
        if (headModel.getSendState()!=null&&headModel.getSendState().getCode()==1){
            moreImageView.setVisibility(View.GONE);
        } else {
            moreImageView.setVisibility(headModel.isHasOperation() ? VISIBLE : GONE);
        }
        // getExtModel is used without a null check, so every tag bound here needs an ext model.
        ExtModel extModel = tagModel.getExtModel();
        hotImageView.setVisibility(extModel.isHot()?VISIBLE:GONE);
        RelativeLayout.LayoutParams hotImageLp = (RelativeLayout.LayoutParams)hotImageView.getLayoutParams();
        // The hot icon's right margin follows the follow button set by setFollowState: 40dp when
        // followed (button gone) and 100dp when not followed (button visible).
        hotImageLp.rightMargin = ScreenUtils.dp2px(headModel.isFollow()?40:100);
        hotImageView.setLayoutParams(hotImageLp);
    }

    @Override
    public void setViewClickListener(OnClickListener listener) {
        // One listener serves the user info, follow, more and send-state views, so it has to tell
        // them apart by the clicked view.
        userInfoView.setOnUserInfoClickListener(listener);
        followTv.setOnClickListener(listener);
        moreImageView.setOnClickListener(listener);
        sendStateView.setOnClickListener(listener);
    }

    public void setSendStateView(SendState sendState) {
        // Hidden for a null state or a state id of 0; otherwise shown and refreshed with the
        // state.
        if (sendState==null||sendState.getSId()==0){
            sendStateView.setVisibility(GONE);
        } else {
            sendStateView.setVisibility(VISIBLE);
            sendStateView.updateSendStateVs(sendState);
        }
    }

    public void setOrganizationSubTitleTv(boolean isOrganization) {
        // Organization accounts get the badge background, 2dp padding on all sides and the
        // organization icon attached through CompoundDrawableUtil. The else branch undoes all
        // three, so a subtitle view once bound as an organization does not keep the badge.
        if (isOrganization) {
            userInfoView.subTitleView.setBackgroundResource(R.drawable.bg_organization_icon);
            int sPadding = ScreenUtils.dp2px(2);
            userInfoView.subTitleView.setPadding(sPadding, sPadding, sPadding, sPadding);
            CompoundDrawableUtil.setDrawable(userInfoView.subTitleView, ContextCompat.getDrawable(getContext(), R.drawable.organization_icon) ,ScreenUtils.dp2px(13) , ScreenUtils.dp2px(11), sPadding);
        } else {
            userInfoView.subTitleView.setBackgroundResource(R.drawable.bg_recommend_subtitle_bg);
            userInfoView.subTitleView.setPadding(0, 0, 0, 0);
            CompoundDrawableUtil.clearDrawable(userInfoView.subTitleView);
        }
    }

    /**
     * @param followed true:已关注，不显示; false:未关注，显示
     */
    public void setFollowState(boolean followed) {
        // Followed users get no button; otherwise the button shows with the "+关注" text and state
        // true.
        if (followed) {
            followTv.setVisibility(GONE);
        } else {
            followTv.setVisibility(View.VISIBLE);
            followTv.setTextAndState("+关注", true);
        }
    }
}
