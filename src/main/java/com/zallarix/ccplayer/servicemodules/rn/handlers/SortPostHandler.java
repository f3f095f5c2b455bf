/*
 * Applies a sort choice from the post page. It asks the React Native side for the post list in the
 * new order only when the sort mode actually changes.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.floor.action.SortPostAction;
import com.zallarix.ccplayer.servicemodules.rn.events.ReactEventSender;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

/**
 * 贴吧: 点击切换排序
 */
public class SortPostHandler extends SortPostAction {
    @Override
    protected void applySort(ActionHost actionHost, EventModel eventModel, String reversRequest, int orderType) {
        // The dialog is dismissed in every case; choosing the current mode again ends here, with
        // no reload. getSortMode must not return null.
        actionHost.dismissDialog();
        if (!actionHost.getSortMode().equals(reversRequest)) {
            actionHost.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.loading), true);
            actionHost.setSortMode(reversRequest);
            actionHost.setOrderType(orderType);
            ReactEventSender.sendPostList(eventModel.getPostId(), orderType);
        }
    }
}
