/*
 * An expandable-list adapter: groupNames gives the header order and members maps each header name
 * to its rows, so header position i shows the list stored under groupNames[i]. Both collections
 * are held by reference; the screen edits them and calls notifyDataSetChanged to redraw. Rows may
 * be any ISearchItemModel, but only GroupMember rows get a role name, the member avatar and the
 * long-press menu. The master flag can change later through setGroupMaster.
 */
package com.zallarix.ccplayer.servicemodules.session.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmySearchActivity;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;

import java.util.List;

/**
 * The members of a guild under the headers of their roles (the search screen of the member list).
 * The headers and the members of each are the screen's own collections, read on every draw. The
 * master may long-press another member for the member menu.
 */
public class GroupArmyMemberAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupNames;
    private final ArrayMap<String, List<ISearchItemModel>> members;
    private boolean isGroupMaster;

    public GroupArmyMemberAdapter(Context context, List<String> groupNames,
                                  ArrayMap<String, List<ISearchItemModel>> members, boolean isGroupMaster) {
        this.context = context;
        this.groupNames = groupNames;
        this.members = members;
        this.isGroupMaster = isGroupMaster;
    }

    /**
     * Redraws at once, so long-press handlers are set or cleared on the visible rows.
     */
    public void setGroupMaster(boolean isGroupMaster) {
        this.isGroupMaster = isGroupMaster;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header name with no key in members reports 0 children instead of failing.
        List<ISearchItemModel> list = members.get(groupNames.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public ISearchItemModel getChild(int groupPosition, int childPosition) {
        return members.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids come from the item, but hasStableIds is false, so the list does not rely on them
        // across data changes.
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member_header, parent, false);
        String name = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.member_header_tv)).setText(name + " (" + getChildrenCount(groupPosition) + ")");
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        ISearchItemModel item = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.member_name_tv)).setText(item.getTitleText());
        TextView roleView = (TextView) view.findViewById(R.id.member_role_tv);
        ImageView avatarView = (ImageView) view.findViewById(R.id.member_avatar_iv);
        // Recycled views may still carry a long-press handler from an earlier row, so it is
        // cleared before this row's is decided.
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        if (item instanceof GroupMember) {
            final GroupMember member = (GroupMember) item;
            roleView.setText(MemberRows.roleName(context, member));
            MemberRows.bindAvatar(avatarView, member, 40);
            // When getAccount is null, self is false; otherwise this member's uid is compared with
            // the account's.
            boolean self = AppContext.getInstance().getAccount() != null
                    && member.uid == AppContext.getInstance().getAccount().getUid();
            // The menu is offered only when the reader is master, the row is someone else, and the
            // context is the search screen, which owns showMemberMenu.
            if (isGroupMaster && !self && context instanceof GroupArmySearchActivity) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((GroupArmySearchActivity) context).showMemberMenu(v, member);
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });
            }
        } else {
            // Non-member rows get no role and load their avatar from the item's image URL, with
            // the default avatar resource.
            roleView.setText("");
            MemberRows.bindAvatar(avatarView, item.getImageUrl(), 40, R.drawable.icon_default_avatar_110);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
