/*
 * Binds ranked Reward rows showing the rank number, the user with a head frame, and the amount;
 * taps on the avatar or the row open that user. On each bind, applyDividerStyle first picks
 * divider margins, background and divider visibility from the style type given at construction and
 * the row's place in the list.
 */
package com.zallarix.ccplayer.servicemodules.collections.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.recommend.adapter.ViewHolder;
import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.OnlyTitleUserInfoView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import java.util.List;

/**
 * 列表adapter
 */

public class RewardAdapter extends BaseListAdapter {
    /**
     * Style selector: types 1 and 2 get their own margins and backgrounds, and any other value
     * keeps the layout's margins.
     */
    private int type;

    @Override
    protected void convert(ViewHolder manager, Object item, int position) {
        bindReward(manager, (Reward) item, position);
    }

    public RewardAdapter(Context context, int layoutResId, List<Reward> rewards, int type) {
        super(context, layoutResId, rewards);
        this.type = type;
    }

    protected void bindReward(ViewHolder manager, Reward reward, int position) {
        applyDividerStyle(manager, position);
        TextView rankTv = manager.getView(R.id.rankTv);
        rankTv.setText(String.valueOf(reward.getRank()));
        OnlyTitleUserInfoView userInfoView = manager.getView(R.id.onlyTitleUserInfoView);
        userInfoView.setUserInfoView(reward.getUser());
        userInfoView.setHeadFrameVisible(true);
        TextView currencyTv = manager.getView(R.id.currencyTv);
        currencyTv.setText(reward.getNum());
        // One listener per bind serves both the avatar and the whole row.
        RewardClickListener listener = new RewardClickListener(this,reward);
        userInfoView.getUserHeadAPV().setOnClickListener(listener);
        manager.setOnClickListener(R.id.itemView,listener);

    }

    private void applyDividerStyle(ViewHolder manager, int position) {
        // Skips styling for a null or empty list or a negative position.
        if (list == null || list.isEmpty() || position < 0|| position > list.size())return;
        View dividerView = manager.getView(R.id.divider);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dividerView.getLayoutParams();
        // Type 1 indents the divider 18dp on the left; type 2 insets it 15dp (60 - 45) on both
        // sides.
        if (type == 1)
            layoutParams.leftMargin = ScreenUtils.dp2px(18.0f);
        else if (type == 2) {
            layoutParams.leftMargin = ScreenUtils.dp2px(60.0f - 45);
            layoutParams.rightMargin = ScreenUtils.dp2px(60.0f - 45);
        }
        dividerView.setLayoutParams(layoutParams);
        // A lone row forms the whole card: fully rounded for type 1 and bottom-rounded for type 2,
        // with no divider under it.
        if (list.size() == 1) {
            if (type == 1) {
                manager.setBackgroundRes(R.id.itemView, R.drawable.list_view_item_round_bg);
                manager.setVisibility(R.id.divider, View.GONE);
            } else if (type == 2) {
                manager.setBackgroundRes(R.id.itemView, R.drawable.list_view_item_bottom_round_bg);
                manager.setVisibility(R.id.divider, View.GONE);
            }
        } else {
            if (position == 0) {
                if (type == 1) {
                    manager.setBackgroundRes(R.id.itemView, R.drawable.list_view_item_top_round_bg);
                    manager.setVisibility(R.id.divider, View.VISIBLE);
                } else if (type == 2) {
                    manager.setBackgroundRes(R.id.itemView, R.drawable.session_item_press_bg);
                    manager.setVisibility(R.id.divider, View.VISIBLE);
                }

            } else if (position == list.size() - 1) {
                // The last row of any type closes the card with a bottom-rounded background and no
                // divider. For example, with 3 type 1 rows, row 0 is top-rounded and row 1 uses
                // the press background, and both keep their dividers.
                manager.setBackgroundRes(R.id.itemView, R.drawable.list_view_item_bottom_round_bg);
                manager.setVisibility(R.id.divider, View.GONE);

            } else {
                manager.setBackgroundRes(R.id.itemView, R.drawable.session_item_press_bg);
                manager.setVisibility(R.id.divider, View.VISIBLE);

            }
        }
    }
}
