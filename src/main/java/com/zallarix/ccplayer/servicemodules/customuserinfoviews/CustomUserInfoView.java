/*
 * Adds a subtitle line and an extra "other" text to the base user view. The subtitle is found in
 * initSubViews and gets the sub-text color and size from the base attributes. The bind methods
 * fill it with the signature or a given subtitle, and the user-info click listener also covers it.
 */
package com.zallarix.ccplayer.servicemodules.customuserinfoviews;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.PermissionChecker;
import com.zallarix.util.TextViewUtils;
import com.cyrovel.youxin.R;

public class CustomUserInfoView extends BaseCustomUserInfoView{
    /**
     * Assigned in initSubViews during the base constructor. It has no initializer, so it is not
     * reset after the super call returns.
     */
    public TextView subTitleView;
    private TextView otherView;

    public CustomUserInfoView(Context context) {
        this(context,null);
    }

    public CustomUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CustomUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.custom_user_info_view;
    }

    @Override
    protected void initSubViews(Context context) {
        subTitleView = (TextView) findViewById(R.id.userSubTitleTv);
        otherView = (TextView) findViewById(R.id.otherTv);
        // Both values are 0 when the view was built without attrs.
        subTitleView.setTextColor(subTextColor);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
    }

    public void setUserSubTitleTv(String text){
        subTitleView.setText(text);
    }

    public void setSubTitleSpannable(SpannableStringBuilder ssb, OnClickListener onClickListener){
        if(subTitleView != null){
            // The movement method is bound before setText so the clickable spans in ssb work. The
            // click listener is set afterwards on the same view.
            TextViewUtils.bindMovement(subTitleView, PermissionChecker.getInstance());
            subTitleView.setText(ssb);
            subTitleView.setOnClickListener(onClickListener);
        }
    }

    public void setUserSubTitleTvLongClickListener(View.OnLongClickListener listener) {
        if (subTitleView != null){
            subTitleView.setOnLongClickListener(listener);
        }
    }

    public void setUserSubTitleTvClickListener(View.OnClickListener listener) {
        if (subTitleView != null){
            subTitleView.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnUserInfoClickListener(OnClickListener listener) {
        super.setOnUserInfoClickListener(listener);
        // Extends the base behaviour, which covers the avatar and title, so taps on the subtitle
        // reach the same listener.
        setUserSubTitleTvClickListener(listener);
    }

    public void setUserSubTitleTvVisibility(int visibility){
        subTitleView.setVisibility(visibility);
    }

    @Override
    public void bindUser(User user, String signature) {
        super.bindUser(user, signature);
        setUserSubTitleTv(signature);
    }

    public void bindUserWithOther(User user, String signature, String otherText, String colorHex) {
        // The base bind sets the plain title first. setSearchText then re-renders the user name
        // with colorHex, so this order keeps the colored version from being overwritten. user must
        // be non-null, since getUserName is called on it directly.
        super.bindUser(user, signature);
        titleView.setSearchText((CharSequence) user.getUserName(), colorHex);
        setUserSubTitleTv(signature);
        // The other view is made visible on each call. No method here hides it again.
        otherView.setVisibility(VISIBLE);
        otherView.setText(otherText);
    }

    public void bindHeadAndSubTitle(PicUrl avatar, PicUrl pendant, String title, String titleColor,
                                    String subTitle, int isPlus, boolean showSex, int size, int sizeOption, int resId){
        bindHeadAndTitle(avatar,pendant,title,titleColor,isPlus,showSex,size,sizeOption,resId);
        // The subtitle text is set after the head and title are bound.
        subTitleView.setText(subTitle);
    }
}
