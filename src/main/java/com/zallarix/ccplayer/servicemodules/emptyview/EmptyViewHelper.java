package com.zallarix.ccplayer.servicemodules.emptyview;

import android.view.View;

import com.cyrovel.youxin.R;
import com.zallarix.util.AppInfoUtil;

/**
 * Fills an empty view of the default layout (empty_view_default) in place.
 */
public class EmptyViewHelper {

    /**
     * emptyType 1 shows the location view, any other the icon (none when icon is 0) and the text;
     * without a text, the default "no data" tips are shown.
     */
    public static void bind(View emptyView, int emptyType, int icon, CharSequence desc) {
        CharSequence text = desc == null ? AppInfoUtil.getStringSafe(R.string.custom_no_data_empty_tips) : desc;
        EmptyView.bindEmptyView(emptyView, emptyType, icon, text, null, null, null);
    }

}
