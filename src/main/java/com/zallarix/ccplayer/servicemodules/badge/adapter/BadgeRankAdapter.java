/*
 * Adapts ranked users to leaderboard rows with a rank number, avatar, name, badge count and a
 * marker for the current user. Top-three rows get a rank badge and a larger coloured number. Views
 * are reused through a RankViewHolder kept in each view's tag.
 */
package com.zallarix.ccplayer.servicemodules.badge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.cyrovel.youxin.R;

import java.util.List;

public class BadgeRankAdapter extends BaseListAdapter<User> {


    /**
     * Rank-number colours for places one to three, indexed by rank minus one.
     */
    public static final String[] rankColors = { "#FDCB20", "#CBCCD3", "#EFC596" };

    public BadgeRankAdapter(Context context, List<User> dataList) {
        super(context, dataList);
    }

    @Override
    public void setData(List<User> data) {
        if (data != null) {
            if (list != data) {
                list.clear();
                list.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RankViewHolder rankViewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.badge_rank_item_layout, null);
            rankViewHolder = new RankViewHolder();
            rankViewHolder.bindViews(convertView);
            convertView.setTag(rankViewHolder);
        }else{
            rankViewHolder = (RankViewHolder) convertView.getTag();
        }

        rankViewHolder.bind(position);

        return convertView;
    }


    public class RankViewHolder {

        TextView rankNumView;
        AvatarPendantView avatarView;
        TextView nameView;
        TextView countView;
        View meIndicatorView;

        public void bindViews(View v) {
            rankNumView = (TextView) v.findViewById(R.id.rankNumTv);
            avatarView = (AvatarPendantView) v.findViewById(R.id.userHeadIv);
            nameView = (TextView) v.findViewById(R.id.userNameTv);
            countView = (TextView) v.findViewById(R.id.badgeCountTv);
            meIndicatorView = v.findViewById(R.id.meIndicateView);
        }

        public void bind(int position) {

            User user = list.get(position);

            avatarView.setData(user);
            // Pendants are always hidden in this list. The plus-V mark is hidden only for users
            // who are not VPlus.
            avatarView.setPendantIvVisible(View.GONE);

            if(!user.isVPlus()) {
                avatarView.setPlusVIvVisible(View.INVISIBLE);
            }

            // For the top three, rank 2 takes rankColors[1] at 24sp, and the order > 0 check skips
            // the colour for a non-positive rank. Other rows use the grey cl_66 colour at 15sp.
            if(user.isTopThree()) {
                avatarView.setBadgeRank(user.getBadgeRankOrder());

                if(user.getBadgeRankOrder() > 0) {
                    rankNumView.setTextColor(Color.parseColor(rankColors[user.getBadgeRankOrder() - 1]));
                }
                rankNumView.setTextSize(24);
            }else {
                rankNumView.setTextColor(AppInfoUtil.getColor(R.color.cl_66));
                rankNumView.setTextSize(15);
            }
            nameView.setText(user.getUserName());
            // The rank is shown as the raw number, unlike the "-" that BadgeRankActivity uses for
            // the current user's row.
            rankNumView.setText(String.valueOf(user.getBadgeRankOrder()));
            countView.setText(String.valueOf("×" + user.getBadgeCount()));
            meIndicatorView.setVisibility(user.isMe() ? View.VISIBLE : View.GONE);
        }

    }

}
