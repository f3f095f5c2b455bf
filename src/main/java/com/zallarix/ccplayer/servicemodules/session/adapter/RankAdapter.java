/*
 * A list adapter over the screen's rank rows, held by reference and identified by position, so ids
 * change as rows move. getView reads name, intro and icon from the row's object. It takes the
 * activity value from the map first and from a ranked guild second, and prints the place
 * one-based.
 */
package com.zallarix.ccplayer.servicemodules.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.session.models.Group;
import com.zallarix.ccplayer.servicemodules.session.models.GroupArmyRank;

import java.util.HashMap;
import java.util.List;

/**
 * The guild ranking. Each row is a map: "o" the guild (a joined Group or a ranked GroupArmyRank),
 * "index" the place in the ranking (joined guilds may lack it) and "activity" the activity value
 * of a joined guild.
 */
public class RankAdapter extends BaseAdapter {

    private final List<HashMap<String, Object>> rankData;
    private final Context context;

    public RankAdapter(List<HashMap<String, Object>> rankData, Context context) {
        this.rankData = rankData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rankData.size();
    }

    @Override
    public Object getItem(int position) {
        return rankData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the id, since the two row types share no id field.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_army_rank, parent, false);
        HashMap<String, Object> data = rankData.get(position);
        Object o = data.get("o");
        String name;
        String intro;
        String icon;
        // The map's activity value wins; only a GroupArmyRank falls back to its own activity value
        // when the map has none.
        Object activity = data.get("activity");
        if (o instanceof GroupArmyRank) {
            GroupArmyRank rank = (GroupArmyRank) o;
            name = rank.name;
            intro = rank.intro;
            icon = rank.iconfile;
            if (activity == null) {
                activity = rank.activity;
            }
        } else {
            // Any row object that is not a GroupArmyRank is read as a Group.
            Group group = (Group) o;
            name = group.name;
            intro = group.intro;
            icon = group.iconfile;
        }
        // The stored index is zero-based: index 0 shows "1". A missing or non-Integer index leaves
        // the place blank.
        Object index = data.get("index");
        ((TextView) view.findViewById(R.id.rank_index_tv)).setText(index instanceof Integer ? String.valueOf((Integer) index + 1) : "");
        ((TextView) view.findViewById(R.id.rank_name_tv)).setText(name);
        ((TextView) view.findViewById(R.id.rank_intro_tv)).setText(intro);
        ((TextView) view.findViewById(R.id.rank_activity_tv)).setText(activity == null ? "" : "活跃 " + activity);
        // Guild icons are drawn at 46 dp, with the army icon as the default resource.
        MemberRows.bindAvatar((ImageView) view.findViewById(R.id.rank_icon_iv), PicUrl.newPicUrl(icon), 46, R.drawable.icon_army_92);
        return view;
    }
}
