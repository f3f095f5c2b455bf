/*
 * A user view with only the title and sex icon. It hides the avatar and subtitle, sets the title
 * to 12sp, and centers the title-and-sex row vertically. These steps run in initSubViews, so they
 * override the title size that the base applied from attributes.
 */
package com.zallarix.ccplayer.servicemodules.customuserinfoviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class OnlyTitleAndSexUserInfoView extends BaseCustomUserInfoView {

    public OnlyTitleAndSexUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.custom_user_info_view;
    }

    @Override
    protected void initSubViews(Context context) {
        avatarView.setVisibility(View.GONE);
        setUserTitleSize(12);
        findViewById(R.id.userSubTitleTv).setVisibility(View.GONE);
        // The rule is added to the existing params in place during construction, before the first
        // layout pass reads them.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) titleSexLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public void setUserTitleSize(int sizeSP){
        if (titleView != null){
            // The size is converted from sp to pixels first, so it is applied in the pixel unit.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.sp2px(sizeSP));
        }
    }
}
