/*
 * Builds a list item for a post: a header with avatar, nickname, subtitle, follow button, a "more"
 * icon and a send-state view in the top area, a vote chart below the inherited picture and
 * panorama content, and a hot or recommend badge laid over the item itself. Most setters push data
 * into these child views or forward it to the inherited extView footer. setEditorRecommend should
 * come before setHotViewVisible, because that flag picks the badge image only when the badge is
 * shown. setSendState shows exactly one of the more icon and the send-state view, while
 * hideSendState hides both.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.community.models.SendState;
import com.zallarix.ccplayer.servicemodules.community.models.Vote;
import com.zallarix.ccplayer.servicemodules.community.widget.SendStateView;
import com.zallarix.ccplayer.servicemodules.community.widget.VoteProgressChart;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.CustomUserInfoView;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.TagView;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 帖子View
 * 有关注按钮
 */
public class PostRecommendView extends TextImageExtRecommendView {

    /**
     * The header, follow, more and send-state views are assigned in addTopArea, voteChart in
     * addMiddleArea and hotIv in onInitialized, so they stay null until those run.
     */
    protected View headerView;
    protected CustomUserInfoView userInfoView;
    protected StateTextView followTv;
    protected ImageView moreIv;
    protected VoteProgressChart voteChart;
    protected ImageView hotIv;
    protected SendStateView sendStateView;//发送状态


    /**
     * Looks up headerRootView by id on every call, whereas setHeadViewVisible toggles only the
     * cached item_header view.
     */
    public void setShowHeader(boolean showHeader){
        findViewById(R.id.headerRootView).setVisibility(showHeader ? VISIBLE : GONE);
    }



    /**
     * Read only by setHotViewVisible, to choose between the recommend icon and the hot icon.
     */
    private boolean editorRecommend;

    public void setEditorRecommend(boolean editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public PostRecommendView(Context context) {
        super(context);
    }

    public PostRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addTopArea(ViewGroup topArea) {
        super.addTopArea(topArea);
        // Because topArea is passed as the root, the layout is attached to topArea and inflate
        // returns topArea, so the lookups below search the whole top area.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.recommend_head_item_layout, topArea);

        headerView = root.findViewById(R.id.item_header);
        userInfoView = (CustomUserInfoView) root.findViewById(R.id.customUserInfoView);
        followTv = (StateTextView) root.findViewById(R.id.followPtv);
        moreIv =  (ImageView) root.findViewById(R.id.moreIv);
        sendStateView = (SendStateView) root.findViewById(R.id.sendStateView);

        followTv.setTextSize(12);
    }

    @Override
    protected void addMiddleArea(ViewGroup middleArea) {
        // The parent fills middleArea first with the picture grid and panorama container, so the
        // vote chart is appended after them.
        super.addMiddleArea(middleArea);
        /*显示统计图表的*/
        View votelayout = LayoutInflater.from(getContext()).inflate(R.layout.recommend_vote_item_layout, middleArea);
        voteChart = (VoteProgressChart) votelayout.findViewById(R.id.voteProgressChart);
    }


    @Override
    protected void onInitialized() {
        super.onInitialized();
        /*显示热门或推荐标识*/
        View root = LayoutInflater.from(getContext()).inflate(R.layout.recommend_hot_layout, this);
        hotIv = (ImageView) root.findViewById(R.id.hotIv);
        // The cast requires the badge's layout params to be RelativeLayout params; they are then
        // changed to pin the badge to the right edge, 60dp from the top, and the badge starts
        // hidden.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotIv.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = ScreenUtils.dp2px(60.0F);
        hotIv.setLayoutParams(lp);
        hotIv.setVisibility(View.GONE);
    }

    //设置头部是否可见
    public void setHeadViewVisible(int visible){
        headerView.setVisibility(visible);
    }

    /**
     * 设置头像数据
     * @param user
     */
    public void setHeadIv(User user){
        userInfoView.setUserHeadAPV(user);
        userInfoView.setHeadFrameVisible(true);
    }

    /**
     * 设置用户昵称及VIP等级
     * @param vIPType
     * @param vipLevel
     */
    public void setUserInfoTitle(String nickName, int vIPType, int vipLevel){
        // The red and light-blue drawables are handed to the user info view together with the VIP
        // type and level.
        userInfoView.setTitleInfo(nickName, R.drawable.custom_user_info_title_red, vIPType, vipLevel,
                R.drawable.custom_user_info_title_light_blue);
    }

    public void setTime(long time){
        userInfoView.setUserSubTitleTv(TimeFormatter.format(time));
    }

    /**
     * Unlike the parent, which toggles the footer's community-name slot, this toggles the header
     * subtitle that setTime writes to.
     */
    @Override
    public void setTimeVisible(int visible) {
        userInfoView.setUserSubTitleTvVisibility(visible);
    }
    
    @Override
    public void setOnItemClickListener(OnClickListener onClickListener){
        // The same listener is attached to the item footer, the user info, the follow button, the
        // more icon and the send-state view, so it must tell clicks apart by the clicked view.
        super.setOnItemClickListener(onClickListener);
        userInfoView.setOnUserInfoClickListener(onClickListener);
        followTv.setOnClickListener(onClickListener);
        moreIv.setOnClickListener(onClickListener);
        sendStateView.setOnClickListener(onClickListener);

    }

    public void setUserSubTitleTv(String str){
        setSubTitleWithIcon(str, false);
    }

    /**
     * 设置用户标题
     * 
     * @param str　标题
     * @param show 显示ICON
     */
    public void setSubTitleWithIcon(String str, boolean show) {
        // Both branches set background, padding and the compound icon, so a reused item never
        // keeps a badge style from an earlier call.
        userInfoView.setUserSubTitleTv(str);
        // true styles the subtitle as an organization badge with 2dp padding and a 13x11dp icon;
        // false restores the plain subtitle background with no padding or icon.
        if (show) {
            userInfoView.subTitleView.setBackgroundResource(R.drawable.bg_organization_icon);
            int dp2 = ScreenUtils.dp2px(2.0F);
            userInfoView.subTitleView.setPadding(dp2, dp2, dp2, dp2);
            ViewLayoutUtils.setCompoundIcon(userInfoView.subTitleView, ContextCompat.getDrawable(getContext(), R.drawable.organization_icon),
                    ScreenUtils.dp2px(13.0F), ScreenUtils.dp2px(11.0F), dp2);
        } else {
            userInfoView.subTitleView.setBackgroundResource(R.drawable.bg_recommend_subtitle_bg);
            userInfoView.subTitleView.setPadding(0, 0, 0, 0);
            ViewLayoutUtils.resetCompoundIcon(userInfoView.subTitleView);
        }

    }

    @Override
    public void setCandyNum(int candyNum) {
        extView.setCandyNum(candyNum);
    }

    @Override
    public void setCommentNum(int commentNum) {
        extView.setCommentNum(commentNum);
    }

    public void setTags2(List<TagView.Tag> tags, int totalWidth){
        extView.setTagsAlt(tags, totalWidth);
    }

    /**
     *  设置投票相关内容
     * @param vote
     */
    public void setVote(Vote vote){
        // The chart is shown only for a vote with a positive id that is not both at status 0 and
        // at a zero total; for example status 0 with 5 votes shows it, and status 0 with 0 votes
        // hides it.
        if (vote!=null&&vote.getVoteId()>0){
            if (vote.getStatus()==0&&vote.getVoteTotalCount()==0){
                voteChart.setVisibility(View.GONE);
            }else{
                voteChart.setData(vote);
                voteChart.setVisibility(View.VISIBLE);
            }
        }else{

            voteChart.setVisibility(View.GONE);
        }
    }


    public void setPvs(int pv) {
        extView.setPvs(pv);
    }

    public void setPvsVisible(int visible) {
        extView.setPvsVisible(visible);
    }


    //热度设置
    public void setHotViewVisible(int visible) {
        // The image is changed only when showing; INVISIBLE or GONE leave the last image in place.
        if (visible==View.VISIBLE){
            if (editorRecommend){
                hotIv.setImageResource(R.drawable.icon_recommend);
            }else{

                hotIv.setImageResource(R.drawable.icon_hot);
            }
        }
        hotIv.setVisibility(visible);
    }


    @Override
    public void setCommentFavorViewVisible(int visible) {
        extView.setCommentFavorViewVisible(visible);
    }
    public void setSendState(SendState sendState){
        // Code 0 shows the more icon in place of the send state; any other code shows the
        // send-state view and passes it the state. sendState must not be null.
        if (sendState.getCode()== 0){
            sendStateView.setVisibility(View.GONE);
            moreIv.setVisibility(View.VISIBLE);
        }else{
            sendStateView.setVisibility(View.VISIBLE);
            moreIv.setVisibility(View.GONE);
            sendStateView.updateSendStateVs(sendState);
        }
    }

    /**
     * 隐藏发送状态
     */
    public void hideSendState() {
        moreIv.setVisibility(View.GONE);
        sendStateView.setVisibility(View.GONE);
    }


    //关注按钮设置 确认关注文案 状态
    public void setFollowVisible(boolean followed, int userId){
        // Hidden when the author is already followed or the user id is zero or negative. Otherwise
        // the button is shown with the "+关注" text and state true.
        if (followed || userId<=0)
            followTv.setVisibility(View.GONE);
        else{
            followTv.setVisibility(View.VISIBLE);
            followTv.setTextAndState("+关注", true);
        }
    }


    /**
     * 设置添加到活动 ic
     * @param recommend
     */
    public void setSelectStoryIv(Recommend recommend){
        // Only footers that implement setSelectImageView react; StoryExtRecommendView does, and
        // RecommendReadExtView ignores it.
        extView.setSelectImageView(recommend);
    }

}
