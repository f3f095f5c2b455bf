/*
 * A ColumnHorizontalScrollView styled as a tab bar. init sets the youxin_tab background after the
 * base setup, createTabView builds each tab as a vertical LinearLayout of title text over a 2dp
 * indicator line, and getLayoutHeight returns the title bar height that also sizes each tab.
 */
package com.zallarix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class YouXinTabView extends ColumnHorizontalScrollView{
    public YouXinTabView(Context context) {
        super(context);
    }

    public YouXinTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouXinTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The base init runs first, so the background set here replaces anything it applied.
        super.init();
        setBackgroundResource(R.color.youxin_tab);
    }

    @Override
    protected ViewGroup createTabView(String title) {
        // Each tab is title_bar_height tall, and its width wraps the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.title_bar_height));
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        // The selected entry is listed first because a ColorStateList uses the first state that
        // matches; selected titles take the theme colour and all others take tab_title_color.
        textView.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_selected},
                },
                new int[]{
                        AppConfigManager.getInstance().getThemeColor(), ContextCompat.getColor(getContext(), R.color.tab_title_color),
                }
        ));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // gravity is applied to the tab container's params, not the text's
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textParams);
        textView.setTextSize(18);
        // The padding is uneven: 14dp before the title and 20dp after it.
        textView.setPadding(ScreenUtils.dp2px(14), 0, ScreenUtils.dp2px(20), 0);
        linearLayout.addView(textView);

        ImageView line = new ImageView(getContext());
        // indicatorResId is inherited from ColumnHorizontalScrollView and becomes the line's
        // background, stretched across the tab width.
        line.setBackgroundResource(indicatorResId);
        line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(2)));
        linearLayout.addView(line);

        return linearLayout;
    }

    @Override
    protected int getLayoutHeight() {
        return (int) getResources().getDimension(R.dimen.title_bar_height);
    }

}
