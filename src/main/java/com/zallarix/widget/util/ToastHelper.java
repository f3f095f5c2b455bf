package com.zallarix.widget.util;

/**
 * The toast helper under a third name; everything is shown by ToastUtil.
 */
public class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String text) {
        ToastUtil.show(text);
    }
}
