package com.zallarix.ccplayer.servicemodules.me.models;

import java.io.Serializable;

/**
 * EventBus event and server answer of an exchange in the mall: what was bought and the coins left.
 * The Me screen reloads the account when it arrives.
 */
public class ExchangeResult implements Serializable {

    private int goodsId;
    private int coin;

    public ExchangeResult(int goodsId, int coin) {
        this.goodsId = goodsId;
        this.coin = coin;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getCoin() {
        return coin;
    }
}
