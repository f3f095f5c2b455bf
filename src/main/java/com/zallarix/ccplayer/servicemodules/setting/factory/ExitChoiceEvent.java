package com.zallarix.ccplayer.servicemodules.setting.factory;

/**
 * A choice about leaving or updating the app: 1 a new version is there (the Me tab shows a red
 * point), 2 quit the app, 3 as 1 from elsewhere.
 */
public class ExitChoiceEvent {
    public final int choice;

    public ExitChoiceEvent(int choice) {
        this.choice = choice;
    }
}
