/*
 * Comparator for Reward objects that turns each reward's getNum string into an int with
 * StringHelper.toInt and orders rewards by that number, largest first.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import com.zallarix.ccplayer.servicemodules.collections.models.Reward;

import java.util.Comparator;

class RewardNumComparator implements Comparator<Reward> {

    final CollectionDetailAndContentFragment fragment;

    RewardNumComparator(CollectionDetailAndContentFragment f) {
        this.fragment = f;
    }

    // Orders rewards by their number, largest first.
    public int compareByNum(Reward t1, Reward t2) {
        // A positive result puts t2 ahead of t1. For example, nums "3" and "7" give 7 - 3 = 4,
        // which is above 0, so the "7" reward sorts first.
        return com.nostra13.universalimageloader.b.StringHelper.toInt(t2.getNum())
                - com.nostra13.universalimageloader.b.StringHelper.toInt(t1.getNum());
    }

    @Override
    public int compare(Reward x0, Reward x1) {
        return compareByNum(x0, x1);
    }
}
