/*
 * Builds and controls a loading indicator made of circleView holding progressDrawable. createView
 * must run first because it assigns both fields, and the other methods dereference them.
 * setIndicatorVisibility starts or stops the drawable together with showing or hiding the view.
 */
package com.zallarix.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

public class RefreshIndicatorHelper {
    private com.orangegangsters.github.swipyrefreshlayout.library.c progressDrawable;
    private com.orangegangsters.github.swipyrefreshlayout.library.a circleView;

    public View createView(Context context, ViewGroup viewGroup) {
        // API 19 gets bg_color behind the indicator; every other level gets transparent.
        this.circleView = new com.orangegangsters.github.swipyrefreshlayout.library.a(context, ContextCompat.getColor(context, Build.VERSION.SDK_INT == 19 ? R.color.bg_color : R.color.transparent), 0.0F);
        this.progressDrawable = new com.orangegangsters.github.swipyrefreshlayout.library.c(context, viewGroup);
        this.progressDrawable.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        // All four scheme colours are loading_arrow, so the scheme never changes colour.
        this.progressDrawable.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.loading_arrow),
                ContextCompat.getColor(context, R.color.loading_arrow),
                ContextCompat.getColor(context, R.color.loading_arrow),
                ContextCompat.getColor(context, R.color.loading_arrow));
        this.circleView.setImageDrawable(this.progressDrawable);
        this.progressDrawable.setAlpha(255);
        this.progressDrawable.setStartEndTrim(0.0F, 0.0F);
        this.progressDrawable.updateSizes(0);
        // The 40dp square params are RelativeLayout ones, so the returned view is meant for a
        // RelativeLayout parent.
        this.circleView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.dp2px(40.0F), ScreenUtils.dp2px(40.0F)));
        return this.circleView;
    }

    public void setIndicatorVisibility(int visibility) {
        if(visibility == View.VISIBLE) {
            // Alpha is reset to 255 before starting; any other visibility stops the drawable
            // before the view is hidden.
            this.progressDrawable.setAlpha(255);
            this.progressDrawable.start();
        } else {
            this.progressDrawable.stop();
        }
        this.circleView.setVisibility(visibility);
    }

    /** The colour of the circle behind the spinner. */
    public void setCircleBackgroundColor(int color) {
        this.circleView.setBackgroundColor(color);
    }

    public void setProgress(int progress) {
        this.circleView.setBackgroundColor(progress);
    }
}
