package com.zallarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.ImageUrlBuilder;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tab bar built from the tab items of the dynamic config: one equal-width tab per
 * item with its normal and selected icons and its title. A tapped tab becomes the selected one.
 */
public class MainTabbarView extends LinearLayout {

    private final List<View> tabViews = new ArrayList<>();

    public MainTabbarView(Context context) {
        this(context, null);
    }

    public MainTabbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the tabs; a null list keeps the current ones. The first tab starts selected. */
    public void setTabItems(List<ConfigHelper.HomeTabbarItem> items) {
        if (items == null) {
            return;
        }
        removeAllViews();
        tabViews.clear();
        int iconSize = ScreenUtils.dp2px(27.0f);
        for (int i = 0; i < items.size(); i++) {
            ConfigHelper.HomeTabbarItem item = items.get(i);
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_main_tabbar_view, this, false);
            ImageView normalIv = (ImageView) tab.findViewById(R.id.unselect_iv);
            ImageView selectedIv = (ImageView) tab.findViewById(R.id.selected_iv);
            loadIcon(normalIv, item.getNormalPicUrl(), iconSize);
            loadIcon(selectedIv, item.getSelectedPicUrl(), iconSize);
            TextView titleTv = (TextView) tab.findViewById(R.id.textview);
            titleTv.setText(item.getTitle());
            titleTv.setVisibility(TextUtils.isEmpty(item.getTitle()) ? GONE : VISIBLE);
            tab.findViewById(R.id.red_point_tv).setVisibility(GONE);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        setSelection(0);
    }

    private static void loadIcon(ImageView view, PicUrl picUrl, int size) {
        if (picUrl != null) {
            ImageUrlBuilder.displayImage(view, picUrl, picUrl.getUrlBySize(size, ImageUrlBuilder.PicType.HEADER),
                    R.drawable.bg_default, size, size);
        }
    }

    /** Shows the selected icon on the tab at position and the normal icon on the others. */
    void setSelection(int position) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean on = i == position;
            tab.findViewById(R.id.selected_iv).setVisibility(on ? VISIBLE : GONE);
            tab.findViewById(R.id.unselect_iv).setVisibility(on ? GONE : VISIBLE);
            tab.setSelected(on);
        }
    }
}
