/*
 * Fills a grid from a list of GroupMember. Entries keyed "add" or "del" show an action icon and an
 * empty name instead of an avatar. Each cell keeps a ViewHolder in its tag so a recycled cell
 * skips inflating. flag_del switches the delete mark for every entry, tiles as well as members.
 */
package com.zallarix.ccplayer.servicemodules.session.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.session.adapter.MemberRows;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.List;

/**
 * The member grid of a group's details: avatar and name, with the delete mark in edit mode
 * (flag_del). The entries keyed "add" and "del" are the add and remove tiles. Each cell's tag is
 * its row holder.
 */
public class GroupMemberAdapter2 extends BaseAdapter {

    /**
     * Held by reference from the caller and read again on every call.
     */
    private final List<GroupMember> members;
    private final Context context;

    public GroupMemberAdapter2(List<GroupMember> members, Context context) {
        this.members = members;
        this.context = context;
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
        // The position doubles as the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        com.adapters.listview.common.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member_grid, parent, false);
            // The holder is made once per inflated cell and stored as its tag, so the else branch
            // can count on a recycled view carrying one.
            holder = new com.adapters.listview.common.ViewHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (com.adapters.listview.common.ViewHolder) convertView.getTag();
        }
        GroupMember member = getItem(position);
        ImageView avatar = holder.getView(R.id.member_avatar_iv);
        // With the literal first, a null key does not throw and simply falls through to the member
        // branch.
        if ("add".equals(member.key)) {
            avatar.setImageResource(R.drawable.fatie_img_add);
            // The name is cleared because a recycled cell may still show a member's name.
            holder.setText(R.id.member_name_tv, "");
        } else if ("del".equals(member.key)) {
            avatar.setImageResource(R.drawable.list_icon_del);
            holder.setText(R.id.member_name_tv, "");
        } else {
            MemberRows.bindAvatar(avatar, member, 50);
            holder.setText(R.id.member_name_tv, member.getTitleText());
        }
        // Set on every bind, tiles included, so a recycled cell never keeps an old mark.
        holder.setVisibility(R.id.del_iv, member.flag_del ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
