/*
 * Feeds an ExpandableListView with group titles over lists of member rows, where each row is a map
 * read only for its "uid" key. The number of groups is the smaller of the title count and the list
 * count, so an extra title or list is never shown. A child row looks its uid up in UserCache. It
 * builds a GroupMember from the result and the group id given at construction, and only to pass it
 * to MemberRows.bindAvatar. Header taps expand or collapse groups through the list view passed in,
 * so the adapter has to be attached to that same view.
 */
package com.zallarix.ccplayer.servicemodules.session.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.session.adapter.MemberRows;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.zallarix.ccplayer.settings.UserCache;

import java.util.HashMap;
import java.util.List;

/**
 * Who has read an order of a guild: two groups (read, unread) under their titles, one row per
 * member, each a map with the member's "uid". Names and avatars come from the user cache. A tap
 * on a header opens or closes its group.
 */
public class ArmyCallDetailAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> groupTitles;
    /**
     * Read in step with groupTitles: list i holds the rows shown under title i.
     */
    private final List<? extends List<HashMap<String, Integer>>> readLists;
    /**
     * Used only to open and close groups when a header is tapped.
     */
    private final ExpandableListView listView;
    /**
     * Copied into every GroupMember built for an avatar as its gid.
     */
    private final int groupId;

    public ArmyCallDetailAdapter(Context context, List<String> groupTitles,
                                 List<? extends List<HashMap<String, Integer>>> readLists,
                                 ExpandableListView listView, int groupId) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.readLists = readLists;
        this.listView = listView;
        this.groupId = groupId;
    }

    @Override
    public int getGroupCount() {
        // Example: 2 titles and 3 lists give 2 groups, and the third list is never read.
        return Math.min(groupTitles.size(), readLists.size());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects groupPosition below getGroupCount; the list only asks for positions in that
        // range.
        return readLists.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public HashMap<String, Integer> getChild(int groupPosition, int childPosition) {
        return readLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Integer uid = getChild(groupPosition, childPosition).get("uid");
        // A row without a uid falls back to its position, so every row still gets an id.
        return uid == null ? childPosition : uid;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids may change when the data changes.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member_header, parent, false);
        ((TextView) view.findViewById(R.id.member_header_tv)).setText(getGroup(groupPosition));
        // A new listener is set on every bind so that the captured groupPosition matches the group
        // this recycled header now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
        Integer uid = getChild(groupPosition, childPosition).get("uid");
        // With no uid there is no lookup, and a uid missing from the cache also leaves user null.
        User user = uid == null ? null : UserCache.getInstance().getUser(uid);
        GroupMember member = new GroupMember();
        member.gid = groupId;
        // A missing uid becomes 0, which the name line below then shows.
        member.uid = uid == null ? 0 : uid;
        // If the user is unknown, nick and icon stay unset on the member.
        if (user != null) {
            member.nick = user.getUserName();
            member.icon = user.getAvatar();
        }
        ((TextView) view.findViewById(R.id.member_name_tv)).setText(
                user != null ? user.getUserName() : String.valueOf(member.uid));
        ((TextView) view.findViewById(R.id.member_role_tv)).setText("");
        // The member built above carries the cached name and avatar, or only gid and uid when the
        // cache had none.
        MemberRows.bindAvatar((ImageView) view.findViewById(R.id.member_avatar_iv), member, 40);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // No child row can be selected; only the headers react to taps.
        return false;
    }
}
