/*
 * A user view that keeps the avatar and title but hides the subtitle from the shared layout. It
 * centers the title-and-sex row vertically; the params are changed in place during construction,
 * before the first layout pass.
 */
package com.zallarix.ccplayer.servicemodules.customuserinfoviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrovel.youxin.R;

/**
 * 自定义控件
 */
public class OnlyTitleUserInfoView extends BaseCustomUserInfoView {
    public OnlyTitleUserInfoView(Context context) {
        super(context);
    }

    public OnlyTitleUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.custom_user_info_view;
    }

    @Override
    protected void initSubViews(Context context) {
        findViewById(R.id.userSubTitleTv).setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) titleSexLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }
}
