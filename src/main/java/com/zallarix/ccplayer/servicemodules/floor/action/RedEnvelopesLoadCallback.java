/*
 * Applies one page of red-envelope history to the list view, adapter and records of the owning
 * RedEnvelopesRecordAction, reading those fields straight from the action. A refresh-type reply
 * replaces the records; any other type appends to them. Pull-up loading stays on only while a
 * reply brings records, and the empty view follows the final count. After release has nulled
 * listView, a failure only shows a toast and a success is ignored.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import okhttp3.Call;
import okhttp3.Response;

class RedEnvelopesLoadCallback extends ModelCallback<LzyResponse<RedEnvelopesRecordList>> {
    final RedEnvelopesRecordAction action;
    /**
     * The type passed to loadRecords. It decides whether this reply replaces or appends.
     */
    final int type;
    RedEnvelopesLoadCallback(RedEnvelopesRecordAction action, int type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public void onFailure(LzyResponse<RedEnvelopesRecordList> response, Call call, Response rawResponse, Exception e) {
        onLoadError((LzyResponse) response, call, rawResponse, e);
    }

    @Override
    public void onSuccess(LzyResponse<RedEnvelopesRecordList> response, Call call, Response rawResponse) {
        onLoadSuccess((LzyResponse) response, call, rawResponse);
    }

    public void onLoadError(LzyResponse<RedEnvelopesRecordList> response, Call call, Response rawResponse, Exception e) {
        // Both the view and its inner list are checked, because release can null listView while a
        // request is still pending.
        if (action.listView != null && action.listView.getListView() != null) {
            action.listView.setRefreshing(false);
        }
        // The toast text comes from ApiRequests.getResponseDesc for this response, and the loaded
        // records are left as they were.
        ToastUtil.show(ApiRequests.getResponseDesc(response));
    }

    public void onLoadSuccess(LzyResponse<RedEnvelopesRecordList> response, Call call, Response rawResponse) {

        if (action.listView != null && action.listView.getListView() != null) {

            // The pull indicator, refresh and load-more are all stopped before the data is
            // applied, whatever the reply holds.
            action.listView.setRefreshing(false);
            action.listView.getListView().stopRefresh();
            action.listView.getListView().stopLoadMore();

            RedEnvelopesRecordList datas = response.getData();

            // For a refresh type the old records are removed first, so this page replaces them.
            if(BaseXListViewActivity.isTypeRefresh(type)) {
                action.records.getRecords().clear();
            }

            // A non-empty page keeps pull-up enabled; an empty or null list disables pulling and
            // ends paging. For example, a reply with no records after 20 loaded keeps the 20 on
            // screen and turns pulling off.
            if (datas.getRecords() != null
                    && !datas.getRecords().isEmpty()) {
                action.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                action.listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            // A null record list adds nothing, but the adapter is still notified below.
            if (datas.getRecords() != null) {
                action.records.getRecords().addAll(datas.getRecords());
            }

            action.adapter.notifyDataSetChanged();

            // The empty view is chosen from the adapter count after this page is added, so it
            // reflects the current contents.
            if (action.adapter == null || action.adapter.getCount() == 0) {
                // The empty state shows the no-content icon and the tips text.
                action.listView.showEmptyView(R.drawable.icon_no, EmptyTipsHelper.buildTips(AppInfoUtil.getStringSafe(
                    R.string.no_content_empty_tips), "(一。一;;)", true), null, null);

            } else {
                action.listView.hideEmptyView();
            }
        }
    }
}
