/*
 * Gson target for the "shareRedPacket" payload: the floor id to dispatch to and the nested User,
 * which stays null when "userInfo" is missing.
 */
package com.zallarix.ccplayer.servicemodules.rn.eventmodels;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

/**
 * 贴吧: 分发红包事件的模型
 */
public class DispatchRedEnvelopeEventModel {
    @SerializedName(value = "floorId")//派发发给具体哪位用户
    private int mFloorId;
    @SerializedName(value = "userInfo")//派发用户信息
    private User mUserInfo;

    public int getFloorId() {
        return mFloorId;
    }

    public User getUserInfo() {
        return mUserInfo;
    }
}
