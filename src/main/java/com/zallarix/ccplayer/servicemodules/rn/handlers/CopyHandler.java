/*
 * Handles copy events from the page. An event either copies the text straight to the clipboard or
 * opens a one-item copy menu. The menu dialog is cached in quickAction and reused across events,
 * and taps on it reach copyToClipboard through CopyClickListener. release dismisses and drops the
 * cached dialog.
 */
package com.zallarix.ccplayer.servicemodules.rn.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHandler;
import com.zallarix.ccplayer.servicemodules.floor.action.ActionHost;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.CopyEventModel;
import com.zallarix.ccplayer.servicemodules.rn.eventmodels.EventModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.ScrollWebView;
import com.zallarix.widget.popup.ActionDialog;
import com.zallarix.widget.dialog.ActionMenuItem;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class CopyHandler implements ActionHandler {
    /**
     * Created on first use, reused afterwards, and cleared only by release.
     */
    private ActionDialog quickAction;

    @Override
    public void handle(ActionHost actionHost, EventModel eventModel) {
        CopyEventModel copyEventModel = eventModel.getCopyEventModel();
        if (copyEventModel != null) {
            // showDialog equal to 1 copies immediately with no menu; any other value goes through
            // the menu path.
            if (copyEventModel.getShowDialog() == 1) {
                copyToClipboard(actionHost.getContext(), copyEventModel.getText());
            } else {
                View contentView = actionHost.getContentView();
                // no copy menu while the web view is scrolling
                if (!(contentView instanceof ScrollWebView && ((ScrollWebView) contentView).isScrolling()))
                    showCopyMenu(actionHost.getContext(), contentView, 0, copyEventModel.getText(), null);
            }

        }
    }

    @Override
    public void release() {
        // Dismisses a visible menu so it does not outlive the host, then forgets it so the next
        // event builds a fresh one.
        if (quickAction != null) {
            quickAction.dismiss();
            quickAction = null;
        }
    }

    void copyToClipboard(Context context, String str) {
        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            cmb.setPrimaryClip(ClipData.newPlainText(null, str));
            ToastUtil.showToast(context, AppInfoUtil.getStringSafe(R.string.msg_copy_success));
        }
    }

    public void showCopyMenu(Context context, View parentView, int floor, String content, PostBarControlUtil.PostBarDeleteDelegate mPostBarDeleteDelegate) {
        // The dialog is rebuilt only when none exists or it lacks action 1. Otherwise the existing
        // dialog, created with its first context, is reused.
        if (quickAction == null || !quickAction.containsAction(1)) {
            List<ActionMenuItem> items = new ArrayList<>();
            // Item id 1 must match the case handled in CopyClickListener.
            items.add(new ActionMenuItem(1, AppInfoUtil.getStringSafe(R.string.copy), null, 0));

            // The width of 230 dp is converted to pixels for the current screen.
            quickAction = new ActionDialog(context, ScreenUtils.dp2px(230.0F), 1);
            quickAction.setCancelable(true);
            quickAction.setMode(1);
            quickAction.setItems(items);
        }
        // The text and listener are reset on every call, so a reused dialog copies the latest text
        // and uses the current context.
        quickAction.putExtra("content", content);
        quickAction.setOnItemClickListener(new CopyClickListener(this, context));
        try {
            // The menu is anchored to the parent of parentView. Any failure is caught: a
            // BadTokenException adds a warning, any throwable is logged when logging is enabled,
            // and the menu simply does not appear.
            quickAction.showAtLocation((View) parentView.getParent(), Gravity.CENTER, 0, 0);
        } catch (Throwable e) {
            if (e instanceof WindowManager.BadTokenException)
                LogUtil.logWarn("帖子", "未知错误导致 showLongChickQuickAction parentView=" + parentView);
            if (LogUtil.isLoggable())
                LogUtil.logThrowable("HomeActivity", e);
        }

    }
}
