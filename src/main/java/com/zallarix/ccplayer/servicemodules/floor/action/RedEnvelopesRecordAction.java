/*
 * Shows a bottom dialog that lists the red-envelope history of the host's thread and pages through
 * it. The dialog, list view and adapter are built on the first show and reused; each show attaches
 * the dialog to the host again and starts a load with type 0. RecordRefreshListener drives further
 * loads, and RedEnvelopesLoadCallback writes each reply into listView, adapter and records through
 * package-private fields. release dismisses the dialog and nulls the views so the next show builds
 * them again.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.redenvelopes.adapter.RedEnvelopesRecordAdapter;
import com.zallarix.ccplayer.servicemodules.redenvelopes.models.RedEnvelopesRecordList;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ListUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

/**红包记录处理
 */
public class RedEnvelopesRecordAction implements ActionHandler {
    //红包记录列表
    XListView listView;
    /**
     * Built over records.getRecords(). The load callback changes that list and then notifies this
     * adapter.
     */
    RedEnvelopesRecordAdapter adapter;
    /**
     * Not reset by release; each show loads them again.
     */
    RedEnvelopesRecordList records = new RedEnvelopesRecordList();

    /**
     * Null until the first show and again after release. It decides whether the views are built.
     */
    private Dialog dialog;

    @Override
    public void handle(ActionHost target, EventModel jEvent) {
        showRecordDialog(target);
    }

    @SuppressLint("InflateParams")
    private void showRecordDialog(ActionHost target) {
        if (dialog == null) {
            // createRecordDialog assigns listView, so the setup below depends on running after it.
            dialog = createRecordDialog(target.getContext());

            // Pulling stays off until a reply with records switches it to PULL_FROM_END.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView.getListView().setNoPageCountLimit(true);
            listView.getListView().setVerticalScrollBarEnabled(false);
            listView.setCircleImageViewBgColor(R.color.pure_white);
            // The listener keeps this first host. Later shows with a different host reuse it until
            // release.
            listView.setOnRefreshListener(new RecordRefreshListener(this, target));
            listView.setAdapter(adapter = new RedEnvelopesRecordAdapter(target.getContext(), R.layout.item_send_red_record, records.getRecords()));
        }

        // The host is given the dialog on every show, including reuse.
        target.setDialog(dialog);
        target.showDialog();
        // Runs on every show, including when a cached dialog is reused: the records are loaded
        // afresh each time.
        listView.endLoadMore();
        loadRecords(target, 0);
    }

    private Dialog createRecordDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View recordLayout = LayoutInflater.from(context).inflate(R.layout.view_xlistview, null);
        // The close view only dismisses the dialog, so it stays cached here.
        recordLayout.findViewById(R.id.closeView).setOnClickListener(new DialogCloseListener(this, dialog));
        listView = (XListView) recordLayout.findViewById(R.id.refreshListView);

        dialog.setContentView(recordLayout);

        Window window = dialog.getWindow();
        if (window != null) {
            // A default ColorDrawable is transparent, so only the layout's own background is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable());

            WindowManager.LayoutParams dialogParams = window.getAttributes();

            dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;

            int heightPercent = 60;

            // Dividing by 100.0 avoids integer division, where 60/100 would give 0. For example, a
            // 1920-pixel longer side gives (int)(1920 * 0.6) = 1152.
            dialogParams.height = (int) (ScreenUtils.getLongerSide() * (heightPercent / 100.0));
            dialogParams.gravity = Gravity.BOTTOM;

            window.setWindowAnimations(R.style.animation_dialog_style);
            window.setAttributes(dialogParams);
        }

        return dialog;
    }

    void loadRecords(ActionHost host, int type) {
        // The paging key stays "0" for a refresh type, or when no records are loaded yet.
        String orderKey = "0";
        if(!BaseXListViewActivity.isTypeRefresh(type)) {
            // For other types the order key of the last loaded record is sent as the paging key.
            RedEnvelopesRecordList.RedEnvelopesRecord lastRecord = ListUtil.getLast(records.getRecords());
            if(lastRecord != null) {
                orderKey = lastRecord.getOrderKey();
            }
        }

        // A new callback carries the type, so the reply knows whether to replace or append.
        ApiRequests.getRedEnvelopeHistory(this, type, host.getTid(), orderKey, new RedEnvelopesLoadCallback(this, type));
    }

    @Override
    public void release() {
        // Does nothing if no dialog was built. The records list is kept.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
            listView = null;
            adapter = null;
        }
    }
}
