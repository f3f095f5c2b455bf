package com.zallarix.ccplayer.servicemodules.session.activities;

import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.servicemodules.session.models.Group;

import java.util.HashMap;
import java.util.List;

/**
 * The guilds the account belongs to (type 2) head the ranking, before the ranked rows; those
 * rows carry no place. Rows of joined guilds read before are replaced.
 */
class GroupsLoadCallback implements ChatDataManager.Callback<List<Group>> {
    private final GroupArmyRankActivity activity;

    GroupsLoadCallback(GroupArmyRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Group> result) {
        if (activity.isFinishing()) {
            return;
        }
        for (int i = activity.rankData.size() - 1; i >= 0; i--) {
            if (activity.rankData.get(i).get("o") instanceof Group) {
                activity.rankData.remove(i);
            }
        }
        if (result != null) {
            int index = 0;
            for (Group group : result) {
                if (group != null && group.type == 2) {
                    HashMap<String, Object> row = new HashMap<>();
                    row.put("o", group);
                    activity.rankData.add(index++, row);
                }
            }
        }
        activity.rankAdapter.notifyDataSetChanged();
    }
}
