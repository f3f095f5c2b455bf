package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * One coin transaction: record is the amount (positive for income), reason its text, createTime
 * its time (seconds).
 */
public class TransactionRecord implements Serializable {

    public int id;
    public int record;
    public String reason;
    public long createTime;
}
