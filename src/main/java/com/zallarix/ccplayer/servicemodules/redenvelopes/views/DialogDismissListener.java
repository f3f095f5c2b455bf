/*
 * On dismissal of a red-envelope dialog, cancels OkGo requests tagged with that dialog object and,
 * while the manager still holds a callback, hides the soft keyboard of the callback's activity.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.views;

import android.content.DialogInterface;

import com.zallarix.util.InputMethodUtil;
import com.lzy.okgo.OkGo;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final RedEnvelopesDialogManager manager;

    DialogDismissListener(RedEnvelopesDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        OkGo.getInstance().cancelTag(dialog);
        if (manager.callback != null) {
            InputMethodUtil.hideSoftInput(manager.callback.getActivity());
        }
    }

}
