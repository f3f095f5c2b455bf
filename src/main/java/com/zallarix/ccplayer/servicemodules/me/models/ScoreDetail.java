package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * The result of a daily sign-in that the sign-in dialog shows: the points gained and the days
 * signed in a row.
 */
public class ScoreDetail implements Serializable {

    private int score;
    private int signDays;

    public int getScore() {
        return score;
    }

    public int getSignDays() {
        return signDays;
    }
}
