/*
 * Builds a standalone header view for a reward ranking list with three rank slots, numbered 1 to
 * 3. bindRewards fills the slots from the head of a reward list, and setUserClickListener gives
 * all three avatar views one shared listener. onClick takes a reward list again and uses the tag
 * each avatar got at construction as a 1-based position in that list to find the user.
 */
package com.zallarix.ccplayer.servicemodules.collections.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.VerticalUserInfoView;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

public class RewardListHeader {
    private View headView;
    private View headContainer;
    private VerticalUserInfoView firstUserInfo;
    private VerticalUserInfoView secondUserInfo;
    private VerticalUserInfoView thirdUserInfo;
    private View divider;

    /**
     * Static, so the string is resolved once when the class is first initialized, not for each
     * instance.
     */
    private static final String noDataText = AppInfoUtil.getStringSafe(R.string.no_data);

    @SuppressLint("InflateParams")
    public RewardListHeader(Context context) {
        // Inflated with no parent, so the view has no layout params until the caller adds it to a
        // container.
        headView = LayoutInflater.from(context).inflate(R.layout.reward_list_head_view, null);
        headContainer = headView;
        firstUserInfo = (VerticalUserInfoView) headView.findViewById(R.id.verticalUserInfoView1);
        // The tags 1, 2 and 3 are autoboxed Integers, which is what the equals(1), equals(2) and
        // equals(3) checks in onClick match.
        firstUserInfo.getUserHeadAPV().setTag(1);
        secondUserInfo = (VerticalUserInfoView) headView.findViewById(R.id.verticalUserInfoView2);
        secondUserInfo.getUserHeadAPV().setTag(2);
        thirdUserInfo = (VerticalUserInfoView) headView.findViewById(R.id.verticalUserInfoView3);
        thirdUserInfo.getUserHeadAPV().setTag(3);
        divider = headView.findViewById(R.id.divider);
        // The divider is hidden from construction, and nothing here shows it again.
        divider.setVisibility(View.GONE);
    }

    public View getView() {
        return headView;
    }

    public void bindRewards(ArrayList<Reward> rewarders) {
        // A null or empty list returns early and leaves the slots as they were last bound.
        if (rewarders == null || rewarders.isEmpty()) {
            return;
        }
        for (int i = 0; i < rewarders.size(); i++) {
            // Clears the pendant through setPendant for every rewarder in the list, not just the
            // first three, before any slot is bound.
            rewarders.get(i).getUser().setPendant("");
        }
        // Lists of size 1 to 3 fill that many slots and show noDataText in the rest. A longer list
        // binds its first three.
        if (rewarders.size() == 1) {
            Reward rewardItem = rewarders.get(0);
            firstUserInfo.bindUserWithRank(rewardItem.getUser(), rewardItem.getNum(), 1);
            secondUserInfo.bindUserWithRank((User) null, noDataText, 2);
            thirdUserInfo.bindUserWithRank((User) null, noDataText, 3);
        } else if (rewarders.size() == 2) {
            Reward rewardItem = rewarders.get(0);
            firstUserInfo.bindUserWithRank(rewardItem.getUser(), rewardItem.getNum(), 1);
            Reward rewardItem2 = rewarders.get(1);
            secondUserInfo.bindUserWithRank(rewardItem2.getUser(), rewardItem2.getNum(), 2);
            thirdUserInfo.bindUserWithRank((User) null, noDataText, 3);
        } else if(rewarders.size() >= 3){
            Reward rewardItem = rewarders.get(0);
            firstUserInfo.bindUserWithRank(rewardItem.getUser(), rewardItem.getNum(), 1);
            Reward rewardItem2 = rewarders.get(1);
            secondUserInfo.bindUserWithRank(rewardItem2.getUser(), rewardItem2.getNum(), 2);
            Reward rewardItem3 = rewarders.get(2);
            thirdUserInfo.bindUserWithRank(rewardItem3.getUser(), rewardItem3.getNum(), 3);
        }
    }

    public void setUserClickListener(View.OnClickListener onClickListener) {
        // Also makes the head frame visible on all three slots, so this call changes appearance as
        // well as click handling.
        firstUserInfo.setHeadFrameVisible(true);
        firstUserInfo.setOnUserHeadAPVClickListener(onClickListener);
        secondUserInfo.setHeadFrameVisible(true);
        secondUserInfo.setOnUserHeadAPVClickListener(onClickListener);
        thirdUserInfo.setHeadFrameVisible(true);
        thirdUserInfo.setOnUserHeadAPVClickListener(onClickListener);
    }

    public void onClick(Context context, View v, ArrayList<Reward> rewardItems) {
        if (rewardItems != null && v != null && v.getTag() != null) {
            User user = null;
            // The size checks cover a tag whose slot had no data; for example, tag 3 with a
            // two-item list gives no user and no navigation.
            if (v.getTag().equals(1) && rewardItems.size() > 0) {
                user = rewardItems.get(0).getUser();
            } else if (v.getTag().equals(2) && rewardItems.size() > 1) {
                user = rewardItems.get(1).getUser();
            } else if (v.getTag().equals(3) && rewardItems.size() > 2) {
                user = rewardItems.get(2).getUser();
            }
            if(user != null) {
                user.linkTo(context);
            }
        }
    }
}
