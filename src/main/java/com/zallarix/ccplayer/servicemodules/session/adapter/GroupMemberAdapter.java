/*
 * A list adapter that reads members by position from the screen's list, held by reference, and
 * uses each uid as the row id. Each row shows the title text, the role name from MemberRows and a
 * 40 dp avatar. setGroupMaster redraws when the reader's rank changes.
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
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The member list of a guild, in the order of the screen's list: avatar, name and role. The
 * master also sees when each ordinary member joined.
 */
public class GroupMemberAdapter extends BaseAdapter {

    private final List<GroupMember> members;
    private final Context context;
    private boolean groupMaster;

    public GroupMemberAdapter(List<GroupMember> members, Context context, boolean groupMaster) {
        this.members = members;
        this.context = context;
        this.groupMaster = groupMaster;
    }

    public void setGroupMaster(boolean groupMaster) {
        this.groupMaster = groupMaster;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        GroupMember member = getItem(position);
        ((TextView) view.findViewById(R.id.member_name_tv)).setText(member.getTitleText());
        String role = MemberRows.roleName(context, member);
        // Only ordinary members have an empty role name, so the join date replaces it just for
        // them, and only when the master is viewing and the time is set.
        if (role.isEmpty() && groupMaster && member.getEnterTime() > 0) {
            // The enter time is taken as seconds and scaled by 1000L into Date's milliseconds; the
            // long literal keeps the product in long arithmetic.
            role = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(member.getEnterTime() * 1000L));
        }
        ((TextView) view.findViewById(R.id.member_role_tv)).setText(role);
        MemberRows.bindAvatar((ImageView) view.findViewById(R.id.member_avatar_iv), member, 40);
        return view;
    }
}
