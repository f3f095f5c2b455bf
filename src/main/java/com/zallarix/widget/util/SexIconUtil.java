package com.zallarix.widget.util;

import android.widget.TextView;

import com.cyrovel.youxin.R;

/**
 * Puts the sex icon after a nickname: sex 0 is female, any other value male.
 */
public class SexIconUtil {

    private SexIconUtil() {
    }

    public static void setSexIcon(int sex, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, sex == 0 ? R.drawable.girl : R.drawable.boy, 0);
        textView.setCompoundDrawablePadding((int) (4 * textView.getResources().getDisplayMetrics().density));
    }
}
