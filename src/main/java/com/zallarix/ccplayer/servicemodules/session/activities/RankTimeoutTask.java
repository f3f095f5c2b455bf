package com.zallarix.ccplayer.servicemodules.session.activities;

/**
 * The ranking page did not come in time: the list stops loading and shows the failure.
 */
class RankTimeoutTask implements Runnable {

    final GroupArmyRankActivity activity;

    RankTimeoutTask(GroupArmyRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fail(null);
    }

}
