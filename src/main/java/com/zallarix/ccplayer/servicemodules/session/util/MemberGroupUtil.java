package com.zallarix.ccplayer.servicemodules.session.util;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.session.adapter.MemberRows;
import com.zallarix.ccplayer.servicemodules.session.models.GroupMember;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the members of a guild into the groups its member list shows, keyed by the group's
 * display name: the master, the managers and the ordinary members.
 */
public class MemberGroupUtil {

    public static ArrayMap<String, List<ISearchItemModel>> groupByType(Context context, List<ISearchItemModel> members) {
        ArrayMap<String, List<ISearchItemModel>> groups = new ArrayMap<>();
        if (members == null) {
            return groups;
        }
        for (ISearchItemModel item : members) {
            // The master's and the managers' groups are named by their role; the rest are ordinary.
            String key = item instanceof GroupMember ? MemberRows.roleName(context, (GroupMember) item) : "";
            if (key.isEmpty()) {
                key = context.getString(R.string.ordinary_villagers);
            }
            List<ISearchItemModel> list = groups.get(key);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(key, list);
            }
            list.add(item);
        }
        return groups;
    }
}
