package com.zallarix.ccplayer.servicemodules.me.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.servicemodules.PicUrl;

import java.io.Serializable;

/**
 * One game gift pack: the game, the pack's name and content, how many codes remain, the code
 * already claimed by the account (if any), and the claim period (seconds).
 */
public class GameGift implements Serializable {

    private int id;
    private String name;
    private String content;
    private String gameName;
    private String gameImg;
    /** What opens the game (a link the home screen handles). */
    private String gameId;
    private int remainder;
    private int total;
    private String giftCode;
    private boolean hasGiftCode;
    private long startTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameImg() {
        return gameImg;
    }

    public String getGameId() {
        return gameId;
    }

    /** The game picture for the image loader. */
    public PicUrl getIconPicUrl() {
        return PicUrl.newPicUrl(gameImg);
    }

    public String getIconInitUrl() {
        return gameImg;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public int getTotal() {
        return total;
    }

    public String getGiftCode() {
        return giftCode;
    }

    /** Stores the claimed code; a claimed pack has one code fewer. */
    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
        this.hasGiftCode = !TextUtils.isEmpty(giftCode);
    }

    public boolean getHasGiftCode() {
        return hasGiftCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** A pack is overdue once its end time (seconds) has passed; 0 means no end. */
    public boolean isOverdue() {
        return endTime > 0 && endTime * 1000L < System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameGift && ((GameGift) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
