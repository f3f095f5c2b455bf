/*
 * Lottery and red-packet state of a channel (圈子抽奖红包): tips, packet type, amounts, count and price.
 * It also builds two page links from AppConfigManager: one for the bonus pool, made once and then
 * cached, and one for opening a packet. The open-packet link is cached too, but its fid and id
 * parameters are rewritten on every request.
 */
package com.zallarix.ccplayer.servicemodules.family.models;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.TitleBarModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 圈子抽奖红包抽奖相关信息
 */
public class FamilyBonusModel implements Serializable {
    private static final long serialVersionUID = 1643332971692643610L;

    @SerializedName(value = "tips")
    private String mTips = "";

    /**
     * 1 为免费红包
     */
    @SerializedName(value = "type")
    private int mType;

    /**
     * 元宝数量
     */
    @SerializedName(value = "money")
    private int mMoney;

    /**
     * 次数
     */
    @SerializedName(value = "count")
    private int mCount;

    /**
     * 红包券的数量
     */
    @SerializedName(value = "ticket")
    private int mTicket;

    @SerializedName(value = "price")
    private int mPrice;

    @SerializedName(value = "bonusPoolLink")
    private LinkModel mBonusPoolModel;

    @SerializedName(value = "openRedPacketLink")
    private LinkModel mObtainBonusModel;

    @SerializedName(value = "lastWeekContribution")
    private int mLastWeekContribution;

    public String getTips() {
        return mTips;
    }

    public void setTips(String tips) {
        mTips = tips;
    }

    public int getMoney() {
        return mMoney;
    }

    public void setMoney(int money) {
        mMoney = money;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getTicket() {
        return mTicket;
    }

    public void setTicket(int ticket) {
        mTicket = ticket;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        mPrice = price;
    }

    /**
     * Built only on the first call, so the familyId given then is kept; later calls return the
     * cached link unchanged whatever familyId they pass.
     */
    public LinkModel getBonusPoolModel(int familyId) {
        if (mBonusPoolModel == null) {
            mBonusPoolModel = AppConfigManager.getInstance().getLink("/app/module/familyBonusPoolDetail.html");
            // The same map is given to the title bar's right link below, so both links carry the
            // same "fid" entry.
            HashMap<String, String> params = new HashMap<>(2);
            params.put("fid", String.valueOf(familyId));
            mBonusPoolModel.setParams(params);
            mBonusPoolModel.setMode(0);
            TitleBarModel titleBarModel = mBonusPoolModel.getTitleBarModel();
            if (titleBarModel != null) {
                LinkModel linkModel = titleBarModel.getRightLink();
                if (linkModel != null) {
                    linkModel.setParams(params);
                }
            }
        }
        return mBonusPoolModel;
    }

    /**
     * Fetches the link only when none was set by setObtainBonusModel or an earlier call, then
     * writes fid and id on every call. For example, familyId 12 and bonusId 5 give fid "12" and id
     * "5".
     */
    public LinkModel getObtainBonusModel(int familyId, int bonusId) {
        if (mObtainBonusModel == null) {
            mObtainBonusModel = AppConfigManager.getInstance().getLink("/app/module/family/obtainBonus.html");
        }
        // Reuses any parameter map the link already has and only overwrites these two keys, so
        // other parameters stay.
        HashMap<String, String> params = mObtainBonusModel.getParams();
        if (params == null) {
            params = new HashMap<>(2);
            mObtainBonusModel.setParams(params);
        }
        params.put("fid", String.valueOf(familyId));
        params.put("id", String.valueOf(bonusId));
        return mObtainBonusModel;
    }

    public void setObtainBonusModel(LinkModel obtainBonusModel) {
        mObtainBonusModel = obtainBonusModel;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Type 1 means a free red packet, as the field comment says; any other value returns false.
     */
    public boolean isFreeTime() {
        return mType == 1;
    }

    public int getLastWeekContribution() {
        return mLastWeekContribution;
    }

    public void setLastWeekContribution(int lastWeekContribution) {
        this.mLastWeekContribution = lastWeekContribution;
    }
}
