/*
 * Contract for paged post messages: pages arrive through a DataCallback, and getLocalData exposes
 * the accumulated MessageList.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.PostMsg;

import java.util.List;

public interface IMessageListModel extends DataLoader {

    void getMessageList(Object target, int loadType, int type, DataCallback<List<PostMsg>> callback);

    MessageList getLocalData();
}
