package com.zallarix.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * A TextView for search results: it colours every occurrence of the search keywords, and its
 * static helpers cut long text so that the first keyword stays within the lines shown.
 */
public class SearchTextView extends TextView {

    /** Colour of the matched keywords. */
    public static final int HIGHLIGHT_COLOR = 0xFFFF8A00;
    private static final String ELLIPSIS = "…";

    public SearchTextView(Context context) {
        super(context);
    }

    public SearchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text with every occurrence of keyword (case ignored) highlighted. */
    public void setHighlightText(CharSequence text, String keyword) {
        setText(highlight(text, keyword == null ? null : new String[]{keyword}));
    }

    /** Shows text with every occurrence of each keyword highlighted. */
    public void setHighlightText(CharSequence text, String[] keywords) {
        setText(highlight(text, keywords));
    }

    public void setKeywordText(CharSequence text, String keyword) {
        setHighlightText(text, keyword);
    }

    public void setSearchText(CharSequence text, String keyword) {
        setHighlightText(text, keyword);
    }

    /** Whether text fits on one line of this view's current width (the screen's width before layout). */
    public boolean isSingleLineText(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
        }
        return getPaint().measureText(text) <= width;
    }

    static CharSequence highlight(CharSequence text, String[] keywords) {
        if (TextUtils.isEmpty(text) || keywords == null) {
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toString().toLowerCase(Locale.getDefault());
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            String key = keyword.toLowerCase(Locale.getDefault());
            int index = lower.indexOf(key);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lower.indexOf(key, index + key.length());
            }
        }
        return spannable;
    }

    /**
     * Cuts text that would not show its first keyword within maxLines lines of width pixels: the
     * start is dropped (replaced by an ellipsis) so that the keyword lands in the first half of
     * the room. Text whose keyword is shown already, or that has no keyword, comes back as is.
     */
    public static String ellipsizeText(int width, int maxLines, String text, String[] keywords, TextPaint paint) {
        if (TextUtils.isEmpty(text) || keywords == null || paint == null || width <= 0) {
            return text;
        }
        float room = (float) width * Math.max(1, maxLines);
        String lower = text.toLowerCase(Locale.getDefault());
        int first = -1;
        int keyLength = 0;
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int index = lower.indexOf(keyword.toLowerCase(Locale.getDefault()));
            if (index >= 0 && (first < 0 || index < first)) {
                first = index;
                keyLength = keyword.length();
            }
        }
        if (first < 0 || paint.measureText(text, 0, first + keyLength) <= room) {
            return text;
        }
        int start = first;
        float half = room / 2;
        while (start > 0 && paint.measureText(ELLIPSIS + text.substring(start - 1, first + keyLength)) <= half) {
            start--;
        }
        return ELLIPSIS + text.substring(start);
    }

    public static String clipText(int width, int maxLines, String text, String keyword, TextPaint paint) {
        return ellipsizeText(width, maxLines, text, keyword == null ? null : new String[]{keyword}, paint);
    }

    public static String getEllipsizedText(int width, int maxLines, String text, String[] keywords, TextPaint paint) {
        return ellipsizeText(width, maxLines, text, keywords, paint);
    }
}
