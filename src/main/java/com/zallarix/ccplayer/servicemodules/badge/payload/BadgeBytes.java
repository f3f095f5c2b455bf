/*
 * Holds the byte array passed to wrap and returns that same array reference from getData, without
 * copying it.
 */
package com.zallarix.ccplayer.servicemodules.badge.payload;

/**
 * 勋章数据的字节包装
 */

public class BadgeBytes {

    private byte[] data;

    public static BadgeBytes wrap(byte[] bytes) {
        BadgeBytes badgeBytes = new BadgeBytes();
        badgeBytes.data = bytes;
        return badgeBytes;
    }

    public byte[] getData() {
        return data;
    }
}
