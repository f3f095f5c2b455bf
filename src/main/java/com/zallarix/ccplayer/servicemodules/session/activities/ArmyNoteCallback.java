package com.zallarix.ccplayer.servicemodules.session.activities;

class ArmyNoteCallback {
    private final GroupArmyCallDetailActiviy activity;

    ArmyNoteCallback(GroupArmyCallDetailActiviy activity) {
        this.activity = activity;
    }
}
