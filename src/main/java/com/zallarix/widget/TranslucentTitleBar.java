package com.zallarix.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrovel.youxin.R;

/**
 * A title bar for screens drawn under a translucent status bar: a spacer as high as the status
 * bar, then the title bar. Where the status bar is not translucent the spacer is hidden.
 */
public class TranslucentTitleBar extends LinearLayout {

    protected final View statusBarView;
    protected final TitleBar titleBar;

    public TranslucentTitleBar(Context context) {
        this(context, null);
    }

    public TranslucentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        statusBarView = new View(context);
        addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        titleBar = createTitleBar(context);
        // At its own height: a wrap_content TitleBar takes all the height its parent offers.
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.title_bar_height)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            hideStatusBarSpace();
        }
    }

    protected TitleBar createTitleBar(Context context) {
        return new TitleBar(context);
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** The height of the system status bar, 0 if unknown. */
    protected int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Where the title bar ends: the spacer (if shown) and the title bar's height. */
    public int getTitleBarBottom() {
        int titleHeight = titleBar.getHeight() > 0 ? titleBar.getHeight()
                : (int) getResources().getDimension(R.dimen.title_bar_height);
        return (statusBarView.getVisibility() == VISIBLE ? getStatusBarHeight() : 0) + titleHeight;
    }

    /** The screen does not draw under the status bar: the spacer goes. */
    public void disableImmersive() {
        hideStatusBarSpace();
    }

    public void disableTranslucentStatus() {
        hideStatusBarSpace();
    }

    public void hideStatusBarSpace() {
        statusBarView.setVisibility(GONE);
    }

    public void hideStatusBarView() {
        hideStatusBarSpace();
    }
}
