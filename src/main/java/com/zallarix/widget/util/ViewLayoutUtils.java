package com.zallarix.widget.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes small tappable views (title-bar buttons, icons) and the icons drawn beside text.
 * The layout helpers give a view an exact size and its horizontal padding; its vertical padding
 * stays as the caller set it, so content up to the full height fits (its children centre themselves).
 */
public class ViewLayoutUtils {

    private ViewLayoutUtils() {
    }

    /**
     * Makes view width x height pixels, with horizontalPadding left and right. contentHeight is the
     * height of what the caller centres in it; the vertical padding stays, so taller content is not clipped.
     */
    public static void applyLayout(Context context, View view, int width, int height, int horizontalPadding, int contentHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        view.setPadding(horizontalPadding, view.getPaddingTop(), horizontalPadding, view.getPaddingBottom());
    }

    public static void applyLayoutParams(Context context, View view, int width, int height, int horizontalPadding, int contentHeight) {
        applyLayout(context, view, width, height, horizontalPadding, contentHeight);
    }

    public static void resizeView(Context context, View view, int width, int height, int horizontalPadding, int contentHeight) {
        applyLayout(context, view, width, height, horizontalPadding, contentHeight);
    }

    public static void setViewSize(Context context, View view, int width, int height, int horizontalPadding, int contentHeight) {
        applyLayout(context, view, width, height, horizontalPadding, contentHeight);
    }

    /** Makes a small view width x height pixels with the same padding all round, so it is easier to tap. */
    public static void expandTouchArea(Context context, View view, int width, int height, int padding) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        view.setPadding(padding, padding, padding, padding);
    }

    /** Puts drawable, sized width x height, at the start of the text with padding between them. */
    public static void setCompoundDrawable(TextView textView, Drawable drawable, int width, int height, int padding) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setBounds(0, 0, width, height);
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(drawable != null ? padding : 0);
    }

    public static void setCompoundIcon(TextView textView, Drawable drawable, int width, int height, int padding) {
        setCompoundDrawable(textView, drawable, width, height, padding);
    }

    public static void setDrawable(TextView textView, Drawable drawable, int width, int height, int padding) {
        setCompoundDrawable(textView, drawable, width, height, padding);
    }

    /** Removes the icons beside the text. */
    public static void resetCompoundIcon(TextView textView) {
        if (textView != null) {
            textView.setCompoundDrawables(null, null, null, null);
            textView.setCompoundDrawablePadding(0);
        }
    }
}
