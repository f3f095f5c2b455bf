/*
 * Copies text to the clipboard as a plain-text clip with no label. The two-argument copyText does
 * the work and every other overload delegates to it, so a change there reaches all of them.
 */
package com.zallarix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * Puts text on the clipboard, with an optional toast that says so.
 */
public class ClipboardUtil {

    public static boolean copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns false and leaves the clipboard untouched when the service is unavailable or text
        // is null; an empty string is still copied.
        if (manager == null || text == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static boolean copyText(Context context, String text, String toast) {
        boolean copied = copyText(context, text);
        // The toast appears only after a successful copy, and only when toast text is given.
        if (copied && toast != null) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
        return copied;
    }

    public static boolean copy(Context context, String text) {
        return copyText(context, text);
    }

    public static boolean copy(Context context, String text, String toast) {
        return copyText(context, text, toast);
    }
}
