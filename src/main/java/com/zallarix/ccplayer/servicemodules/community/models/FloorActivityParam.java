package com.zallarix.ccplayer.servicemodules.community.models;

/**
 * The floor page to open once the user has logged in: floor pcId, reply pId and inputAction.
 */
public class FloorActivityParam {

    public int pcId;
    public int pId;
    public int inputAction;

    public FloorActivityParam(int pcId, int pId, int inputAction) {
        this.pcId = pcId;
        this.pId = pId;
        this.inputAction = inputAction;
    }
}
