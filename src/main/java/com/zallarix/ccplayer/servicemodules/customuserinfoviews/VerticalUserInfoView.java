/*
 * Vertical user view built from its own layout. The subtitle is styled from the base sub-text
 * attributes, and bindUserWithRank fills avatar, nickname, honour rank and subtitle in one call.
 */
package com.zallarix.ccplayer.servicemodules.customuserinfoviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.cyrovel.youxin.R;

/**
 * 自定义控件
 */
public class VerticalUserInfoView extends BaseCustomUserInfoView {
    /**
     * Assigned in initSubViews during the base constructor. It has no initializer, so the
     * assignment is kept.
     */
    public TextView subTitleView;

    public VerticalUserInfoView(Context context) {
        this(context, null);
    }

    public VerticalUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VerticalUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.vertical_user_info_view;
    }

    @Override
    protected void initSubViews(Context context) {
        subTitleView = (TextView) findViewById(R.id.userSubTitleTv);
        subTitleView.setTextColor(subTextColor);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
    }

    /**
     * The title shows getNickname, unlike the base bind, which uses getUserName. The honour rank
     * and subtitle are set even when user is null, and a null subtitle is shown as an empty
     * string.
     */
    public void bindUserWithRank(User user, String subTitle, int honourRank){
        if (user != null){
            avatarView.setData(user);
            avatarView.setPlusVIvVisible(4);
            titleView.setText(user.getNickname());
        }
        avatarView.setHonourRank(honourRank);
        if (subTitle == null){
            subTitle = "";
        }
        subTitleView.setText(subTitle);
    }
}
