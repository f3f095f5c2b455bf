/*
 * Lets the user pick how floors are sorted through a bottom dialog with three options. The dialog
 * and its three label views are built once and cached. Each call bolds the label that matches the
 * host's current sort mode, hands the dialog to the host and shows it. SortOptionClickListener
 * routes a pick back to applySort, and release clears the cache so the next call rebuilds it.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.cyrovel.youxin.R;

public class SortPostAction implements ActionHandler {

    /**
     * Localized labels are read once when the class loads; they also serve as the sort mode values
     * compared with host.getSortMode.
     */
    public static final String orderByFloor = AppInfoUtil.getStringSafe(R.string.order_by_floor);
    public static final String invertedOrderByFloor = AppInfoUtil.getStringSafe(R.string.inverted_order_by_floor);
    public static final String orderByFavor = AppInfoUtil.getStringSafe(R.string.order_by_favor);
    /**
     * These are set only while the dialog is cached, and release nulls them together with it.
     */
    private TextView orderByFloorTv;
    private TextView invertedOrderByFloorTv;
    private TextView orderByFavorTv;
    private Dialog dialog;

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        showSortDialog(host, eventModel);
    }

    private void showSortDialog(ActionHost host, EventModel eventModel) {

        // Without a context no dialog can be inflated, so the call does nothing.
        if (null == host.getContext()) {
            return;
        }
        // Built only on the first call after creation or release, so its listeners keep the host
        // and event of that call for every later showing.
        if (null == dialog) {
            View view = LayoutInflater.from(host.getContext()).inflate(
                    R.layout.dialog_select_sort_floor, null);
            View orderByFloorRl =  view.findViewById(R.id.order_by_floor_rl);
            View invertedOrderByFloorRl =  view.findViewById(R.id.inverted_order_by_floor_rl);
            View orderByFavorRl = view.findViewById(R.id.order_by_favor_rl);
            orderByFloorTv = (TextView) view.findViewById(R.id.order_by_floor_tv);
            invertedOrderByFloorTv = (TextView) view
                    .findViewById(R.id.inverted_order_by_floor_tv);
            orderByFavorTv = (TextView) view.findViewById(R.id.order_by_favor_tv);
            view.findViewById(R.id.cancel_rl).setOnClickListener(new SortDialogCancelListener(this, host));
            dialog = new Dialog(view.getContext());
            dialog.setContentView(view);

            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setWindowAnimations(R.style.animation_dialog_style);
                // A ColorDrawable with no color set is transparent, so only the layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable());
                window.setAttributes(lp);
            }

            View.OnClickListener onClickListener = new SortOptionClickListener(this, host, eventModel);
            orderByFloorRl.setOnClickListener(onClickListener);
            invertedOrderByFloorRl.setOnClickListener(onClickListener);
            orderByFavorRl.setOnClickListener(onClickListener);
        }

        TextPaint tp0 = orderByFloorTv.getPaint();
        TextPaint tp1 = invertedOrderByFloorTv.getPaint();
        TextPaint tp2 = orderByFavorTv.getPaint();
        // Exactly one label is bolded. Inverted or favor is bolded when the mode equals that
        // label; otherwise the by-floor label is bolded, including for an unknown mode.
        if (host.getSortMode().equals(invertedOrderByFloor)) {
            tp0.setFakeBoldText(false);
            tp1.setFakeBoldText(true);
            tp2.setFakeBoldText(false);
        } else if (host.getSortMode().equals(orderByFavor)) {
            tp0.setFakeBoldText(false);
            tp1.setFakeBoldText(false);
            tp2.setFakeBoldText(true);
        } else {
            tp0.setFakeBoldText(true);
            tp1.setFakeBoldText(false);
            tp2.setFakeBoldText(false);
        }

        // setDialog runs before the no-argument showDialog so the host holds this dialog when
        // asked to show one.
        host.setDialog(dialog);
        host.showDialog();
    }

    /**
     * Always closes the dialog but reloads only on a real change; for example, choosing by favor
     * while the mode is already by favor just dismisses. On a change it shows a loading dialog,
     * stores the new mode and order type, then reloads from newest.
     */
    protected void applySort(ActionHost host, EventModel eventModel, String sortType, int orderType) {
        host.dismissDialog();
        if (!host.getSortMode().equals(sortType)) {
            host.showProcessingDialog2(AppInfoUtil.getStringSafe(R.string.loading), true);
            host.setSortMode(sortType);
            host.setOrderType(orderType);
            host.pullDownToRefreshNew();
        }
    }


    @Override
    public void release() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
            orderByFloorTv = null;
            invertedOrderByFloorTv = null;
            orderByFavorTv = null;
        }
    }
}
