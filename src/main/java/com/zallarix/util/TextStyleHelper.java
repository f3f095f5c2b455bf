package com.zallarix.util;

import android.content.res.Resources;

import com.cyrovel.youxin.R;
import com.zallarix.lib.base.AppContext;

/**
 * A text style that TextViewUtils.applyStyle gives a text view: its text size and line spacing in
 * pixels and its text colour. The current style is the app's body text style, read from the
 * resources (text_style_size, text_style_line_spacing, text_style_color) once.
 */
public class TextStyleHelper {

    private static TextStyleHelper sCurrentStyle;

    public final float textSize;
    public final int textColor;
    public final float lineSpacingExtra;

    public TextStyleHelper(float textSize, int textColor, float lineSpacingExtra) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.lineSpacingExtra = lineSpacingExtra;
    }

    public static synchronized TextStyleHelper getCurrentStyle() {
        if (sCurrentStyle == null) {
            Resources resources = AppContext.getContext().getResources();
            sCurrentStyle = new TextStyleHelper(resources.getDimension(R.dimen.text_style_size),
                    AppInfoUtil.getColor(R.color.text_style_color),
                    resources.getDimension(R.dimen.text_style_line_spacing));
        }
        return sCurrentStyle;
    }
}
