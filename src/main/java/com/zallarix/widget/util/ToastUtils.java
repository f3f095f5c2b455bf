package com.zallarix.widget.util;

import android.content.Context;

/**
 * The toast helper under its second name; everything is shown by ToastUtil.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        ToastUtil.show(context, text);
    }
}
