/*
 * Replaces the title bar that TranslucentTitleBar builds with a HeadTitleBar and returns it under
 * that type.
 */
package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A TranslucentTitleBar whose title bar shows a head image (HeadTitleBar).
 */
public class TranslucentHeadTitleBar extends TranslucentTitleBar {

    public TranslucentHeadTitleBar(Context context) {
        super(context);
    }

    public TranslucentHeadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TitleBar createTitleBar(Context context) {
        return new HeadTitleBar(context);
    }

    @Override
    public HeadTitleBar getTitleBar() {
        // The cast relies on titleBar holding what createTitleBar returned.
        return (HeadTitleBar) titleBar;
    }

    /**
     * Both disable methods just call hideStatusBarSpace.
     */
    public void disableTranslucent() {
        hideStatusBarSpace();
    }

    public void disableTranslucentStatusBar() {
        hideStatusBarSpace();
    }
}
