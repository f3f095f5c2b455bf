package com.zallarix.ccplayer.servicemodules.session.activities;

class GroupInfoCallback {
    private final GroupArmyCallDetailActiviy activity;

    GroupInfoCallback(GroupArmyCallDetailActiviy activity) {
        this.activity = activity;
    }
}
