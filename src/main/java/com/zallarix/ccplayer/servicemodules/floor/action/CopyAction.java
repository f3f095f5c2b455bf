/*
 * Shows a small menu for copying a floor's text, optionally with a delete item, and puts the
 * chosen text on the clipboard. The menu is cached and rebuilt only when its theme changes. Each
 * call rewrites the menu's extras and listener, which CopyItemClickListener reads back on a tap.
 */
package com.zallarix.ccplayer.servicemodules.floor.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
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

public class CopyAction implements ActionHandler {

    private ActionDialog copyMenu;

    @Override
    public void handle(ActionHost host, EventModel eventModel) {
        View contentView  = host.getContentView();
        // A copy event that arrives while the web content view is still scrolling is ignored.
        if(contentView instanceof ScrollWebView
                && ((ScrollWebView)contentView).isScrolling()) {
        } else {
            // No delete delegate comes from an event, so post id 0 is passed and the copy-only
            // menu is used.
            showCopyMenu(host.getContext(), contentView, 0,
                    eventModel.getJResult().getText(), null);
        }
    }

    public void showCopyMenu(Context context, View view, int postId, String content,
            PostBarControlUtil.PostBarDeleteDelegate deleteCallback) {
        // Theme 1 is copy-only and theme 3 adds delete, so a cached menu of the other theme is
        // rebuilt rather than reused.
        int theme = 1;
        if (deleteCallback != null)
            theme = 3;
        if (copyMenu == null || !copyMenu.isTheme(theme)) {
            List<ActionMenuItem> actionMenuItems = new ArrayList<>();
            // Item ids 1 and 2 are the action ids that CopyItemClickListener switches on.
            actionMenuItems.add(new ActionMenuItem(1, AppInfoUtil.getStringSafe(R.string.copy), null, 0));
            if (deleteCallback != null) {
                actionMenuItems.add(new ActionMenuItem(2, AppInfoUtil.getStringSafe(R.string.delete), null, 0));
            }

            copyMenu = new ActionDialog(context, ScreenUtils.dp2px(230.0F), 1);
            copyMenu.setCancelable(true);
            copyMenu.setTheme(theme);
            copyMenu.setItems(actionMenuItems);
        }
        // Extras are rewritten on each call because the menu is reused; deleteId and delegate are
        // set only when a delete callback is given.
        copyMenu.putExtra("content", content);
        if (deleteCallback != null) {
            copyMenu.putExtra("deleteId", postId);
            copyMenu.putExtra("delegate", deleteCallback);
        }
        copyMenu.setOnItemClickListener(new CopyItemClickListener(this, context));
        try {
            // Any Throwable from showing the menu, including a failed cast of the parent to View,
            // is caught below instead of propagating.
            copyMenu.showAtLocation((View)view.getParent(),
                    Gravity.CENTER, 0, 0);
        } catch (Throwable e) {
            // A BadTokenException gets an extra log line; the Throwable itself is logged only when
            // logging is enabled.
            if (e instanceof WindowManager.BadTokenException) {
                LogUtil.log("帖子", "未知错误导致 showLongChickQuickAction parentView=" + view);
            }
            if(LogUtil.isLogEnabled()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
        }
    }

    @Override
    public void release() {
        // Nulling the menu makes the next call build a new one from its own context.
        if (null != copyMenu) {
            copyMenu.dismiss();
            copyMenu = null;
        }
    }

    void copyToClipboard( Context context, String copy) {
        ClipboardManager cm = (ClipboardManager)context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied and no toast is shown.
        if (null != cm) {
            cm.setPrimaryClip(ClipData.newPlainText(null, copy));
            ToastUtil.showInContext(context, AppInfoUtil.getStringSafe(R.string.msg_copy_success));
        }
    }

}
