package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of coin transactions with the account's coin total and whether coins can be exchanged.
 */
public class TransactionRecordModelList implements Serializable {

    private int totalCoin;
    private boolean exchangeable;
    private ArrayList<TransactionRecord> data = new ArrayList<>();

    public List<TransactionRecord> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public boolean isExchangeable() {
        return exchangeable;
    }

    /** Takes the total, the flag and a copy of the rows of another page. */
    public void init(TransactionRecordModelList other) {
        if (other == null) {
            return;
        }
        totalCoin = other.totalCoin;
        exchangeable = other.exchangeable;
        data = new ArrayList<>(other.getData());
    }
}
