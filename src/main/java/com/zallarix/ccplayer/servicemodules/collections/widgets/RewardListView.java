/*
 * Shows the reward ranking summary: a count line and a horizontal strip of user avatars. setData
 * hides the whole view when there is no result or the count is zero. Otherwise it formats the
 * count into the label and hands the user list to the strip, and the more-click listener is passed
 * straight to the strip.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.collections.models.RewardListResult;
import com.zallarix.ccplayer.servicemodules.community.widget.UserAvatarWithTextHorizontalScrollView;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

public class RewardListView extends RelativeLayout {
    private TextView rewardCountView;
    private UserAvatarWithTextHorizontalScrollView userAvatarScrollView;

    public RewardListView(Context context) {
        this(context, null);
    }

    public RewardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_reward_list, this);
        rewardCountView = (TextView) view.findViewById(R.id.rewardNumberTv);
        userAvatarScrollView = (UserAvatarWithTextHorizontalScrollView) view.findViewById(R.id.userHsv);
    }

    public void setData(RewardListResult result) {
        if (result == null || result.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The count is boxed and inserted through %s, so 7 appears as "7" in the label text.
        rewardCountView.setText(String.format("打赏榜 %s 人", Integer.valueOf(result.getCount())));
        try {
            // Any exception from the strip's setData is caught so the count stays shown. It is
            // logged under a fixed tag only when LogUtil allows logging.
            userAvatarScrollView.setData(result.getUserList());
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logInfo("HomeActivity", e.toString());
            }
        }
    }

    public void setOnUserHsvMoreClick(UserAvatarWithTextHorizontalScrollView.OnMoreClickListener listener) {
        userAvatarScrollView.setOnMoreClickListener(listener);
    }
}
