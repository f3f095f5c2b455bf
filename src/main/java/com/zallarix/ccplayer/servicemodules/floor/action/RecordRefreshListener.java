/*
 * Maps the pull gestures of the record list to RedEnvelopesRecordAction.loadRecords, always for
 * the host captured at construction. Pull-down passes type 1 and pull-up passes type 2.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.view.View;

import com.zallarix.widget.xlistview.XListView;

class RecordRefreshListener implements XListView.RefreshListener {
    final RedEnvelopesRecordAction action;
    final ActionHost host;
    RecordRefreshListener(RedEnvelopesRecordAction action, ActionHost host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(View refreshedView) {
        action.loadRecords(host, 1);
    }

    @Override
    public void onPullUpToRefresh(View refreshedView) {
        action.loadRecords(host, 2);
    }
}
