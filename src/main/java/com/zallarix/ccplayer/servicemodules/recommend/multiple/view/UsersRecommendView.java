/*
 * Shows a horizontal strip of recommended users in a VPlusHorizontalScrollView on a white
 * background. setView picks the item layout and minimum height from the model's style, then hands
 * the user list to the scroll view. Item clicks go to the listener from setVPlusHsvListener.
 */
package com.zallarix.ccplayer.servicemodules.recommend.multiple.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UsersModel;
import com.zallarix.ccplayer.servicemodules.recommend.view.VPlusHorizontalScrollView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * @Description 推荐用户
 */

public class UsersRecommendView extends BaseRecommendView {

    private VPlusHorizontalScrollView userScrollView;

    public UsersRecommendView(Context context) {
        super(context);
    }

    public UsersRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsersRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Only vertical padding is set, 13dp top and 17dp bottom, so the strip runs edge to edge.
        setPadding(0, ScreenUtils.dp2px(13), 0, ScreenUtils.dp2px(17));
        userScrollView = new VPlusHorizontalScrollView(getContext());
        addView(userScrollView);
    }

    @Override
    protected void applyBackground() {
        setBackgroundColor(AppInfoUtil.getColor(R.color.pure_white));
    }

    @Override
    public void setView(TagModel tagModel) {
        // Does not call the base setView.
        UsersModel usersModel = tagModel.getUsersModel();
        List<User> userList = usersModel.getUserList();
        // A null or empty list leaves the scroll view with whatever an earlier bind gave it.
        if (null != userList && !userList.isEmpty()) {
            // The simple style uses the community layout with no minimum height. Otherwise the
            // plusv item layout gets a 140dp minimum. Both are set before the data.
            if (usersModel.isSimpleStyle()) {
                userScrollView.setLayoutId(R.layout.view_recommend_user_in_community);
                userScrollView.setContentMinHeight(0);
            } else {
                userScrollView.setLayoutId(R.layout.view_plusv_tab_item);
                userScrollView.setContentMinHeight(ScreenUtils.dp2px(140));
            }
            userScrollView.setData(userList);
       }
    }

    public void setVPlusHsvListener(VPlusHorizontalScrollView.OnColumnItemClickListener listener) {
        userScrollView.setOnColumnItemClick(listener);
    }

}
