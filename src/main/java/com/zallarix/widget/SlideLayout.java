package com.zallarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Two children stacked: the first (a header) and, below it, a group that can slide up over the
 * header and back down. Once laid out the group sits just under the header.
 */
public class SlideLayout extends FrameLayout {

    private static final long SLIDE_DURATION = 250;

    View firstChild;
    ViewGroup secondGroup;

    public SlideLayout(Context context) {
        super(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        post(new SlideLayoutInitTask(this));
    }

    /** Slides the group up over the header. */
    public void slideUp() {
        if (secondGroup != null) {
            secondGroup.animate().translationY(0).setDuration(SLIDE_DURATION).start();
        }
    }

    /** Slides the group back down under the header. */
    public void slideDown() {
        if (secondGroup != null) {
            secondGroup.animate().translationY(firstChild.getHeight() + firstChild.getTranslationY())
                    .setDuration(SLIDE_DURATION).start();
        }
    }

    /** True while the group covers the header. */
    public boolean isSlidUp() {
        return secondGroup != null && secondGroup.getTranslationY() == 0;
    }
}
