/*
 * Extends TitleBar with a title block inflated from view_head_title that holds an avatar, the
 * title text and an arrow image, plus helpers to show, hide or fill the avatar. initTitleView
 * builds that block once, and initLayout stretches it over the bar, centred. initLeftArrow swaps
 * the bar's right text view for a StateTextView carrying the same text, then calls
 * setTitleAligned(false), which right-aligns the title against that view. setTitleAligned(true)
 * recentres the title.
 */
package com.zallarix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ArrowViewProxy;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

/**
 * 带有头像的ActionBar
 */

public class HeadTitleBar extends TitleBar {

    /**
     * Title视图中的头像。
     */
    AvatarPendantView avatarView;
    private ImageView arrowView;
    private StateTextView progressTextView;

    int[] locationCache;

    /**
     * initLeftImage hands arrowView to this proxy, and changeArrow goes through it afterwards.
     */
    private ArrowViewProxy arrowProxy = new ArrowViewProxy();

    public HeadTitleBar(Context context) {
        super(context);
    }

    public HeadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initTitleView() {
        // Guarded so the block is inflated only once, however often this runs.
        if (titleView == null) {
            // With attachToRoot false, the block gets layout params for this bar but is not added
            // to it here.
            titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_head_title, this, false);
            titleView.setId(R.id.id_titleBar_title_view);
            titleTv = (TextView) titleView.findViewById(R.id.title_tv);
            avatarView = (AvatarPendantView) titleView.findViewById(R.id.head_iv);
            avatarView.setAvatarClickable(true);
            titleTv.setTextColor(AppConfigManager.getInstance().getTitleBarTextColor());
            arrowView = (ImageView) titleView.findViewById(R.id.arrowImageView);

        }

    }

    public void setHeadImg(User user) {
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setData(user);
    }

    public void setHeadImg(PicUrl headicon) {
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setAvatar(headicon, 0);
    }

    public void initLeftView() {
        // Only hides the avatar, using GONE so it frees its space.
        avatarView.setVisibility(View.GONE);
    }

    public void setGameHeadImg(PicUrl headicon) {
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setAvatarAndPendant(headicon, null, true, 0, false, false, R.drawable.icon_default_avatar_110);
    }

    //标题视图右侧留出边距
    public void initRightView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (titleView.getLayoutParams());
        // Changes the existing params in place; titleView must already carry RelativeLayout
        // params, as initLayout gives it.
        layoutParams.rightMargin = ScreenUtils.dp2px(30);
    }

    @Override
    public void setTitleInLeft(String text) {

        // The style goes first because it may reset the text colour; the icon colour set
        // afterwards wins.
        TextViewCompat.setTextAppearance(titleTv, R.style.st_title_bar_text);
        ((LinearLayout) titleView).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleTv.setTextColor(AppConfigManager.getInstance().getTitleBarIconColor());
        titleTv.setText(text);
    }

    public void setHeadImageVisible(int visibility) {
        avatarView.setVisibility(visibility);
    }

    /**
     * One listener serves avatar, title and arrow; initTitleView must have run so arrowView is
     * non-null.
     */
    public void setOnHeadIvClickListener(View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
        titleTv.setOnClickListener(listener);
        arrowView.setOnClickListener(listener);
    }

    public void changeArrow(boolean open) {
        arrowProxy.changeArrowImageView(open);
    }

    public void initLeftImage() {
        arrowProxy.init(ArrowViewProxy.FROM_LEFT, arrowView);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // An anchor of 0 drops any LEFT_OF or RIGHT_OF rule, so the title spans the full bar and
        // centres.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//居中
        titleView.setLayoutParams(layoutParams);

    }

    /**
     * 用进度文字视图替换右侧文字
     *
     */
    public void initLeftArrow() {
        // With no right text view there is nothing to replace, and progressTextView stays null.
        if (getRightTv() == null) {
            return;
        }
        progressTextView = new StateTextView(getContext());
        progressTextView.setId(R.id.progress_text);
        progressTextView.setNormalBg(R.drawable.selector_tag);
        progressTextView.setNormalTextColor(Color.parseColor("#6CC667"));
        progressTextView.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_DIP, 12);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(48), ScreenUtils.dp2px(23));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Placed left of the first right icon, id_titleBar_right_iv1.
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.id_titleBar_right_iv1);
        progressTextView.setLayoutParams(layoutParams);

        progressTextView.setText(getRightTv().getText().toString());//设置进度文字

        //将rightTv从ViewGroup移除。
        ((ViewGroup) getRightTv().getParent()).getLayoutParams().width = -2;
        ((ViewGroup) getRightTv().getParent()).removeView(getRightTv());
        ((ViewGroup) getRightView()).addView(progressTextView);
        // Must come after progressTextView is created, since the unaligned layout anchors the
        // title to its id.
        setTitleAligned(false);
    }


    public StateTextView getProgressTextView() {
        return progressTextView;
    }

    public void setProgressTextViewClickListener(View.OnClickListener listener) {
        if (progressTextView != null)
            progressTextView.setOnClickListener(listener);
    }

    /**
     * Passing false needs progressTextView from initLeftArrow; both the layout rule and the posted
     * padding step read it.
     */
    public void setTitleAligned(boolean isAligned) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
        LinearLayout titleView = (LinearLayout) this.titleView;
        if (isAligned) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, 0, 0, 0);
        } else {

            layoutParams.addRule(RelativeLayout.LEFT_OF, progressTextView.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.id_titleBar_left_view);
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            //titleView的宽度为match parent
            titleView.post(new Runnable() {
                @Override
                public void run() {
                    int dp5 = ScreenUtils.dp2px(5);
                    // The two dp5 terms cancel, leaving width minus dp2px(23): a view 48 dp wide
                    // gives 25 dp of left padding. Both branches apply the value as left padding,
                    // negative or not.
                    int symmetricPadding = progressTextView.getWidth() + dp5 - ScreenUtils.dp2px(23) - dp5;
                    if (symmetricPadding >= 0) {
                        titleView.setPadding(symmetricPadding, 0, 0, 0);
                    } else {
                        titleView.setPadding(symmetricPadding, 0, 0, 0);
                    }
                }
            });
        }
    }
}
