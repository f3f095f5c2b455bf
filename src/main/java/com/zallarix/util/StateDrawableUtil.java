/*
 * Builds state-dependent visuals in code: tinted image drawables, progress bar layers, rounded
 * background selectors and text color lists. Each builder adds only the states whose color is
 * non-null, always in the order disabled, pressed, selected, default. The order matters because a
 * state selector takes the first entry that matches, and the empty default spec matches
 * everything. The image tint overloads narrow down through setImageTintWithMode to
 * createTintedDrawable; the shorter progress, background and text overloads pass null for the
 * states they leave out.
 */
package com.zallarix.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallarix.widget.tint.TintImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过代码设置 Shape 的 selector 背景
 */
public class StateDrawableUtil {

    /**
     * Scales red, green and blue by percent, capping each at 255, and keeps alpha: color >> 24
     * sign-extends, but a << 24 drops those extra bits again. E.g. 0xFF804020 at 1.5 gives
     * 0xFFC06030, and at 0.5 gives 0xFF402010.
     */
    public static int scaleColor(int color, float percent) {
        int a = color >> 24;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        r = Math.min((int) (r * percent), 255);
        g = Math.min((int) (g * percent), 255);
        b = Math.min((int) (b * percent), 255);
        color = a << 24 | r << 16 | g << 8 | b;
        return color;
    }

    /**
     * The tint mode defaults to SRC_ATOP, set by setImageTintWithDisabledAndSelected.
     */
    public static void setImageTint(Context context, ImageView imageView, int drawableId, Integer normalTint, Integer pressedTint) {
        setImageTintWithDisabled(context, imageView, drawableId, normalTint, pressedTint, null);
    }

    public static void setImageTintWithDisabled(Context context, ImageView imageView, int drawableId, Integer normalTint, Integer pressedTint, Integer disabledTint) {
        setImageTintWithDisabledAndSelected(context, imageView, drawableId, normalTint, pressedTint, disabledTint, null);
    }

    public static void setImageTintWithDisabledAndSelected(
            Context context, ImageView imageView, int drawableId,
            Integer normalTint, Integer pressedTint, Integer disabledTint, Integer selectedTint) {
        setImageTintWithMode(context, imageView, drawableId, normalTint, pressedTint, disabledTint, selectedTint, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * setStateTint and the next method forward the same arguments to
     * setImageTintWithDisabledAndSelected.
     */
    public static void setStateTint(Context context, ImageView imageView, int drawableId, Integer normalTint,
                                    Integer pressedTint, Integer disabledTint, Integer selectedTint) {
        setImageTintWithDisabledAndSelected(context, imageView, drawableId, normalTint, pressedTint, disabledTint, selectedTint);
    }

    public static void setStateDrawable(Context context, ImageView imageView, int drawableId, Integer normalTint,
                                        Integer pressedTint, Integer disabledTint, Integer selectedTint) {
        setImageTintWithDisabledAndSelected(context, imageView, drawableId, normalTint, pressedTint, disabledTint, selectedTint);
    }

    /**
     * With a null context nothing happens and the ImageView keeps its current image.
     */
    public static void setImageTintWithMode(Context context, ImageView imageView, int drawableId, Integer normalTint, Integer pressedTint, Integer disabledTint, Integer selectedTint, PorterDuff.Mode tintMode) {
        if (context != null) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            applyImageTint(imageView, drawable, normalTint, pressedTint, disabledTint, selectedTint, tintMode);
        }
    }

    /**
     * imageView must not be null; when every tint is null it receives the drawable unchanged.
     */
    public static void applyImageTint(ImageView imageView, Drawable drawable, Integer normalTint, Integer pressedTint, Integer disabledTint, Integer selectedTint, PorterDuff.Mode tintMode) {
        drawable = createTintedDrawable(imageView, drawable, normalTint, pressedTint, disabledTint, selectedTint, tintMode);
        imageView.setImageDrawable(drawable);
    }

    /**
     * E.g. with only pressed and normal given, states become [{pressed}, {}] with colors [pressed,
     * normal], so a pressed view matches the first entry and any other view the catch-all.
     */
    public static Drawable createTintedDrawable(View target, Drawable ori, Integer normalTint, Integer pressedTint, Integer disabledTint, Integer selectedTint, PorterDuff.Mode tintMode) {
        Drawable newDrawable = ori;
        List<int[]> stateList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        // Disabled comes first so that a disabled view which is also pressed or selected shows the
        // disabled color.
        if (disabledTint != null) {
            stateList.add(new int[]{-android.R.attr.state_enabled});
            colorList.add(disabledTint);
        }
        if (pressedTint != null) {
            stateList.add(new int[]{android.R.attr.state_pressed});
            colorList.add(pressedTint);
        }
        if (selectedTint != null) {
            stateList.add(new int[]{android.R.attr.state_selected});
            colorList.add(selectedTint);
        }
        if (normalTint != null) {
            stateList.add(new int[]{});
            colorList.add(normalTint);
        }
        // With no colors the original drawable is returned untouched and untinted.
        if (!colorList.isEmpty()) {
            final int stateNum = colorList.size();
            // The lists are copied into the parallel arrays ColorStateList takes; index i of
            // states pairs with index i of colors.
            int[][] states = new int[stateNum][];
            stateList.toArray(states);
            int[] colors = new int[stateNum];
            for (int i = 0; i < stateNum; ++i) {
                colors[i] = colorList.get(i);
            }
            ColorStateList colorStateList = new ColorStateList(states, colors);
            StateListDrawable drawable = new StateListDrawable();
            Drawable tmpDrawable = drawable;
            for (int i = 0; i < stateNum; ++i) {
                // Every state points at the same ori drawable; the states differ only through the
                // tint list.
                drawable.addState(states[i], ori);
            }
            // A fresh copy from the constant state is used when one exists, else the
            // StateListDrawable itself.
            Drawable.ConstantState constantState = tmpDrawable.getConstantState();
            if (constantState != null) {
                newDrawable = constantState.newDrawable();
            } else {
                newDrawable = tmpDrawable;
            }
            // mutate() after wrapping keeps the tint from reaching other drawables that share the
            // same state.
            newDrawable = DrawableCompat.wrap(newDrawable).mutate();
            DrawableCompat.setTintMode(newDrawable, tintMode);
            // For a TintImageView the color list goes to the view's setColorFilter and the
            // drawable gets no tint list; the tint mode is set on the drawable either way.
            if (target instanceof TintImageView) {
                TintImageView tintImageView = (TintImageView) target;
                tintImageView.setColorFilter(colorStateList);
            } else {
                DrawableCompat.setTintList(newDrawable, colorStateList);
            }
        }
        return newDrawable;
    }

    public static void setProgressColors(ProgressBar bar, int defaultRadius, Integer progressColor, Integer bgColor) {
        setProgressColorsWithSecondary(bar, defaultRadius, progressColor, bgColor, null);
    }

    public static void setProgressColorsWithSecondary(ProgressBar bar, int defaultRadius, Integer progressColor, Integer bgColor, Integer secondaryColor) {
        // The bar's progress drawable must be a LayerDrawable or the cast throws;
        // setDrawableByLayerId adds nothing for an id the layer does not contain.
        LayerDrawable layer = (LayerDrawable) bar.getProgressDrawable();
        GradientDrawable bgShape, progressShape;
        if (bgColor != null) {
            bgShape = new GradientDrawable();
            bgShape.setColor(bgColor);
            bgShape.setCornerRadius(defaultRadius);
            layer.setDrawableByLayerId(android.R.id.background, bgShape);
        }
        if (secondaryColor != null) {
            bgShape = new GradientDrawable();
            bgShape.setCornerRadius(defaultRadius);
            bgShape.setColor(secondaryColor);
            // Secondary and primary layers are wrapped in ClipDrawable, so only the share matching
            // the progress level shows from the start edge; the background layer stays full width.
            layer.setDrawableByLayerId(android.R.id.secondaryProgress, new ClipDrawable(bgShape, Gravity.START, ClipDrawable.HORIZONTAL));
        }
        if (progressColor != null) {
            progressShape = new GradientDrawable();
            progressShape.setCornerRadius(defaultRadius);
            progressShape.setColor(progressColor);
            layer.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(progressShape, Gravity.START, ClipDrawable.HORIZONTAL));
        }
        bar.setProgressDrawable(layer);
    }

    public static void setBackgroundStates(View target, int defaultRadius, Integer defaultBgColor, Integer pressBgColor) {
        setBackgroundStatesWithDisabled(target, defaultRadius, defaultBgColor, pressBgColor, null);
    }

    public static void setBackgroundStatesWithDisabled(View target, int defaultRadius, Integer defaultBgColor, Integer pressBgColor, Integer disabledBgColor) {
        setBackgroundStatesFull(target, defaultRadius, defaultBgColor, pressBgColor, disabledBgColor, null);
    }

    /**
     * Each state gets its own GradientDrawable with defaultRadius in pixels. If every color is
     * null, an empty StateListDrawable still replaces the background, so nothing is drawn.
     */
    public static void setBackgroundStatesFull(View target, int defaultRadius, Integer defaultBgColor, Integer pressBgColor, Integer disabledBgColor, Integer selectedBgColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable shape;
        if (disabledBgColor != null) {
            shape = new GradientDrawable();
            shape.setCornerRadius(defaultRadius);
            shape.setColor(disabledBgColor);
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, shape);
        }
        if (pressBgColor != null) {
            shape = new GradientDrawable();
            shape.setCornerRadius(defaultRadius);
            shape.setColor(pressBgColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shape);
        }
        if (selectedBgColor != null) {
            shape = new GradientDrawable();
            shape.setCornerRadius(defaultRadius);
            shape.setColor(selectedBgColor);
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, shape);
        }
        if (defaultBgColor != null) {
            shape = new GradientDrawable();
            shape.setCornerRadius(defaultRadius);
            shape.setColor(defaultBgColor);
            stateListDrawable.addState(new int[]{}, shape);
        }
        target.setBackground(stateListDrawable);
    }

    public static void setTextColors(TextView view, Integer normalTextColor, Integer pressedTextColor) {
        setTextColorsWithDisabled(view, normalTextColor, pressedTextColor, null);
    }

    public static void setTextColorsWithDisabled(TextView view, Integer normalTextColor, Integer pressedTextColor, Integer disabledTextColor) {
        setTextColorsFull(view, normalTextColor, pressedTextColor, disabledTextColor, null);
    }

    /**
     * Unlike the background builder, all-null colors leave the text color unchanged.
     */
    public static void setTextColorsFull(TextView view, Integer normalTextColor, Integer pressedTextColor, Integer disabledTextColor, Integer selectedTextColor) {
        List<int[]> stateList = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        if (disabledTextColor != null) {
            stateList.add(new int[]{-android.R.attr.state_enabled});
            colorList.add(disabledTextColor);
        }
        if (pressedTextColor != null) {
            stateList.add(new int[]{android.R.attr.state_pressed});
            colorList.add(pressedTextColor);
        }
        if (selectedTextColor != null) {
            stateList.add(new int[]{android.R.attr.state_selected});
            colorList.add(selectedTextColor);
        }
        if (normalTextColor != null) {
            stateList.add(new int[]{});
            colorList.add(normalTextColor);
        }
        if (!colorList.isEmpty()) {
            final int stateNum = colorList.size();
            int[][] states = new int[stateNum][];
            stateList.toArray(states);
            int[] colors = new int[stateNum];
            for (int i = 0; i < stateNum; ++i) {
                colors[i] = colorList.get(i);
            }
            ColorStateList colorStateList = new ColorStateList(states, colors);
            view.setTextColor(colorStateList);
        }
    }

    /**
     * Returns 0 (transparent) for null or empty input and for strings Color.parseColor rejects;
     * the failure goes through logDebug, so it is logged only in debug mode.
     */
    public static int parseColorOrDefault(String colorString) {
        int result = 0;
        if (!TextUtils.isEmpty(colorString)) {
            try {
                result = Color.parseColor(colorString);
            } catch (IllegalArgumentException e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logDebug("HomeActivity", e);
                }
            }
        }
        return result;
    }
}
