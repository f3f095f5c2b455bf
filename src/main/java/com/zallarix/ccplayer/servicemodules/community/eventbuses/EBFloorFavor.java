/*
 * Plain event holding four public ints (tId, pcId, favor and favorNum), filled in one step by
 * getInstance; nothing checks or relates the values.
 */
package com.zallarix.ccplayer.servicemodules.community.eventbuses;

public class EBFloorFavor {

    public int tId;
    public int pcId;
    public int favor;
    public int favorNum;

    public static EBFloorFavor getInstance(int tId, int pcId, int favor, int favorNum) {
        EBFloorFavor ebFloorFavor = new EBFloorFavor();
        ebFloorFavor.tId = tId;
        ebFloorFavor.pcId = pcId;
        ebFloorFavor.favor = favor;
        ebFloorFavor.favorNum = favorNum;
        return ebFloorFavor;
    }
}
