/*
 * Operations a channel presenter exposes: set up from a Bundle, load channel detail asynchronously
 * into a DataLoader callback, build a share message per position, return the game, and handle an
 * exit-community event.
 */
package com.zallarix.ccplayer.servicemodules.family.contract;

import android.os.Bundle;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.family.models.ChannelDetailModel;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;

public interface ChannelActions {
    void initFromBundle(Bundle data);

    void requestChannelDetail(Object requestTag, int requestType, DataLoader.DataCallback<ChannelDetailModel> callback);

    ShareMsg getShareMsg(int position);

    Game getGame();

    void onExitCommunity(EBExitCommunity event);
}
