/*
 * Bottom strip of a recommend item showing comment, candy and like counts plus a tag row. It
 * implements ExtInfoCallback so the item can push its data in. initView inflates getLayout() into
 * this view and caches the child views, so any layout returned there must contain every id looked
 * up. Each "is my" setter treats only the value 1 as active and switches colors and icons
 * accordingly. Several callback methods are empty here.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.comic.customviews.NewTagsView;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.TagView;
import com.zallarix.widget.shinebuttonlib.ShineButton;
import com.cyrovel.youxin.R;

import java.util.List;

public class ExtRecommendView extends RelativeLayout implements ExtInfoCallback {

    protected View commentFavorLayout;
    protected ImageView commentIcon;
    protected TextView commentNumView;
    protected View candyLayout;
    protected ShineButton candyButton;
    protected ImageView candyIcon;
    protected TextView candyNumView;
    protected View zanLayout;
    protected ImageView zanIcon;
    protected TextView zanNumView;
    protected NewTagsView tagsView;

    public ExtRecommendView(Context context) {
        super(context);
        initView();
    }

    public ExtRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExtRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), this);
        setPadding(ScreenUtils.dp2px(15f), ScreenUtils.dp2px(6f), ScreenUtils.dp2px(15f), ScreenUtils.dp2px(5f));
        commentFavorLayout = view.findViewById(R.id.commentFavorLy);
        commentIcon = (ImageView) view.findViewById(R.id.commentIv);
        commentNumView = (TextView) view.findViewById(R.id.commentNumTv);
        candyLayout = view.findViewById(R.id.candyLy);
        candyButton = (ShineButton) view.findViewById(R.id.candyShineBtn);
        candyIcon = (ImageView) view.findViewById(R.id.candyIv);
        candyNumView = (TextView) view.findViewById(R.id.candyNumTv);
        zanLayout = view.findViewById(R.id.zanLy);
        zanIcon = (ImageView) view.findViewById(R.id.zanIv);
        zanNumView = (TextView) view.findViewById(R.id.zanNumTv);
        tagsView = (NewTagsView) view.findViewById(R.id.tagView);
    }

    /**
     * Called from the constructor through initView, so an override must not depend on subclass
     * instance fields, which are still unset then.
     */
    protected int getLayout() {
        return R.layout.recommend_ext_item_layout;
    }

    public void setExtViewVisible(int visible) {
        setVisibility(visible);
    }

    /**
     * The community name, view count and image-selection callbacks are empty here, so this strip
     * never shows that data.
     */
    @Override
    public void setCommunityName(String name) {

    }

    @Override
    public void setCommunityNameVisible(int visible) {

    }

    @Override
    public void setCommentNum(int commentNum) {
        commentNumView.setText(PostBarControlUtil.largeNumToString(commentNum));
    }

    @Override
    public void setIsMyComment(int isMyComment) {
        // Only 1 selects the green color and alternate icon; 0, 2 or -1 all give cl_99 and the
        // plain icon.
        commentNumView.setTextColor(ContextCompat.getColor(getContext(),
                isMyComment == 1 ? R.color.game_hub_green : R.color.cl_99));
        commentIcon.setImageResource(isMyComment == 1 ? R.drawable.tieba_pl_ : R.drawable.tieba_pl);
    }

    @Override
    public void setIsMyCandy(int isMyCandy) {
        // The candy icon is shown only when the flag is 1; any other value hides it rather than
        // recoloring it.
        candyButton.setChecked(isMyCandy == 1);
        candyIcon.setVisibility(isMyCandy == 1 ? VISIBLE : GONE);
        candyNumView.setTextColor(ContextCompat.getColor(getContext(),
                isMyCandy == 1 ? R.color.zan_number_red_color : R.color.cl_99));
    }

    @Override
    public void refresh() {
        // Reads no count and sets none; the number is updated separately through setCandyNum.
        candyButton.setChecked(true, true);
        ShineButton.setShakeAnimation(candyIcon);
    }

    @Override
    public void setCandyNum(int candyNum) {
        candyNumView.setText(PostBarControlUtil.largeNumToString(candyNum));
    }

    @Override
    public void setCandyViewVisible(int visible) {
        candyLayout.setVisibility(visible);
    }

    @Override
    public void setZanViewVisible(int visible) {
        zanLayout.setVisibility(visible);
    }

    /**
     * Parsed once when the class loads and shared by all instances. ACTIVE_COLOR and
     * INACTIVE_COLOR tint the like icon.
     */
    private static int ACTIVE_COLOR = Color.parseColor("#f27357");
    private static int INACTIVE_COLOR = Color.parseColor("#d5d5d5");
    private static int GREEN_COLOR = Color.parseColor("#52c84c");

    @Override
    public void setIsMyFavor(int isMyFavor) {
        zanNumView.setTextColor(ContextCompat.getColor(getContext(),
                isMyFavor == 1 ? R.color.zan_number_red_color : R.color.cl_99));
        // The icon tint uses the parsed ACTIVE_COLOR or INACTIVE_COLOR, while the count text uses
        // resource colors.
        StateDrawableUtil.setImageTint(getContext(), zanIcon,
                R.drawable.tieba_zan,
                isMyFavor == 1 ? ACTIVE_COLOR : INACTIVE_COLOR, null);
    }

    @Override
    public void setFavorNum(int favorNum) {
        zanNumView.setText(PostBarControlUtil.largeNumToString(favorNum));
    }

    /**
     * selectTagId is ignored, and isRecommend goes unused because setTags ignores its
     * second argument.
     */
    @Override
    public void setTagsFull(List<TagView.Tag> tags, int selectTagId, int isRecommend) {
        setTags(tags, isRecommend);
    }

    @Override
    public void setTagsAlt(List<TagView.Tag> tags, int isUnhealthy) {
        // A null or empty list hides the tag row. Unlike setTags, this sets no click
        // listener.
        if (tags != null && (!tags.isEmpty())) {
            tagsView.setVisibility(VISIBLE);
            tagsView.bindTags(tags, 5, Gravity.START);
        } else {
            tagsView.setVisibility(GONE);
        }
    }

    @Override
    public void setPvs(int pvs) {

    }

    @Override
    public void setPvsVisible(int visible) {

    }

    @Override
    public void setCommentFavorViewVisible(int visible) {
        commentFavorLayout.setVisibility(visible);
    }

    @Override
    public void setTags(List<TagView.Tag> tags, int showTag) {
        // A null or empty list hides the row. Each non-empty call creates a new TagClickListener
        // bound to this view, and showTag is never read.
        if (tags != null && (!tags.isEmpty())) {
            tagsView.setVisibility(VISIBLE);
            tagsView.bindTags(tags, 5, Gravity.START);
            tagsView.setOnTagClickListener(new TagClickListener(this));
        } else {
            tagsView.setVisibility(GONE);
        }
    }

    @Override
    public void setOnItemClickListener(OnClickListener listener) {
        // The caller's listener goes to the candy button and the like icon, while a tap on the
        // surrounding candy layout goes to CandyClickListener instead. commentFavorLayout gets no
        // listener here.
        candyButton.setOnClickListener(listener);
        candyLayout.setOnClickListener(new CandyClickListener(this));
        zanIcon.setOnClickListener(listener);
    }

    @Override
    public void setSelectImageView(Recommend recommend) {

    }
}
