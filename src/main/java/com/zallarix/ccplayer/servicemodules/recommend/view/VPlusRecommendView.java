/*
 * Builds a recommendation card from the base top sign row, a UserRecommendView of up to four users
 * below it, and a bottom layout whose divider sits under the user row. The public setters forward
 * data, user clicks and the more-button click to those child views.
 */
package com.zallarix.ccplayer.servicemodules.recommend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

public class VPlusRecommendView extends BaseRecommendView {

    protected UserRecommendView userRecommendView;

    public VPlusRecommendView(Context context) {
        super(context);
    }

    public VPlusRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPlusRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {

        setBackgroundResource(R.drawable.community_item_press_bg);

        addTopSignView(this);
        topSignView.setVisibility(View.VISIBLE);
        topSignCloseView.setVisibility(View.GONE);
        topSignMoreView.setVisibility(View.VISIBLE);

        addMiddleArea(this);

        // When a root is given, inflate attaches the layout and returns that root. bottomView is
        // therefore this card, and the divider lookup searches the whole card.
        View bottomView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_bottom_item_layout, this);

        //修改分割线View 布局中间件
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(8));
        // Relies on the id that addMiddleArea gives the user row.
        params.addRule(RelativeLayout.BELOW, R.id.plusScrollView);
        bottomView.findViewById(R.id.listViewDividerLineView).setLayoutParams(params);

    }

    @Override
    protected void addMiddleArea(ViewGroup addTo) {
        userRecommendView = new UserRecommendView(getContext());
        // initView places the divider below this id, so changing it breaks that rule.
        userRecommendView.setId(R.id.plusScrollView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtils.dp2px(14);
        params.bottomMargin = ScreenUtils.dp2px(17);

        params.addRule(RelativeLayout.BELOW, R.id.topSignView);
        addTo.addView(userRecommendView, params);

    }

    @Override
    public void setTitle(String number, String content) {
        // Only number is shown; content is ignored by this card.
        topSignTextView.setText(number);
    }

    /**
     * userRecommendView is only created in addMiddleArea, so these setters need the card's views
     * built first. At most four users appear.
     */
    public void setVPlusHsvData(List<User> users) {

        userRecommendView.setData(users);
    }

    public void setVPlusHsvListener(VPlusHorizontalScrollView.OnColumnItemClickListener listener) {
        userRecommendView.setOnColumnItemClick(listener);
    }

    public void setMoreClickListener(OnClickListener listener) {
        topSignMoreView.setOnClickListener(listener);
    }



}
