/*
 * Orders rewards by ascending rank for RewardCollection.distributeRewards, so the lowest ranks
 * become the top entries.
 */
package com.zallarix.ccplayer.servicemodules.organization.models;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;

import java.util.Comparator;

class RewardRankComparator implements Comparator<Reward> {

    final RewardCollection collection;

    RewardRankComparator(RewardCollection collection) {
        this.collection = collection;
    }

    @Override
    public int compare(Reward lhs, Reward rhs) {
        return compareRank(lhs, rhs);
    }

    public int compareRank(Reward first, Reward second) {
        if (first.getRank() > second.getRank())
            return 1;
        if (first.getRank() < second.getRank())
            return -1;
        // Equal ranks compare as 0, and Collections.sort is stable, so ties keep the order in
        // which they were received.
        return 0;
    }
}
