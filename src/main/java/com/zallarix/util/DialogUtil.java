package com.zallarix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.cyrovel.youxin.R;
import com.google.gson.Gson;

/**
 * Dialogs and defaults the post screens share.
 */
public class DialogUtil {

    /** The Gson a response callback parses with when the screen gives none of its own. */
    public static Gson getDefault() {
        return GsonUtil.getGson();
    }

    /**
     * The dialog that tells the user the account may not post in its present state (not yet
     * verified or restricted).
     */
    public static Dialog createStateDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.account_state_restricted)
                .setPositiveButton(R.string.guide_ok, null)
                .create();
    }
}
