/*
 * TextView that shortens its text to fit the line limit while keeping the complete string for
 * later recalculation. A change of text, width or line spacing marks the view dirty, and the next
 * onDraw rebuilds the shortened string with StaticLayout and puts the ellipsis at the start, end
 * or middle according to getEllipsize. Writes the view makes itself are guarded by isSettingText
 * so they do not replace the stored full text. Listeners hear only when the shortened state flips.
 */
package com.zallarix.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.cyrovel.youxin.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    /**
     * The field is static, so every constructor call overwrites the same ellipsis string for all
     * instances.
     */
    private static String ellipsis;

    private final List<EllipsizeStateListener> stateListeners = new ArrayList<>();
    private boolean isEllipsized;
    /**
     * This is true only while ellipsizeText sets the shortened string, so that onTextChanged can
     * tell the view's own writes from a caller's.
     */
    private boolean isSettingText;
    private String fullText;
    /**
     * The work is deferred to onDraw because createLayout needs the laid-out width.
     */
    private boolean needsRecalc = true;
    private float lineSpacingMult = 1.0f;//行距倍数
    private float lineSpacingExtra = 0.0f;//额外行间距

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ellipsis = AppInfoUtil.getStringSafe(R.string.ellipsis);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ellipsis = AppInfoUtil.getStringSafe(R.string.ellipsis);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        // The values are kept because createLayout must measure with the same spacing as the view.
        this.lineSpacingExtra = add;
        this.lineSpacingMult = mult;
        needsRecalc = true;
        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height-only change does not alter the line breaks, so only a width change forces a
        // recalculation.
        if (w != oldw) {
            needsRecalc = true;
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Only text set from outside becomes the new full text.
        if (!isSettingText) {
            this.fullText = text.toString();
            needsRecalc = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRecalc) {
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    @Override
    public int getMaxLines() {
        int maxLines;
        try {
            //反射获得view的mMaxMode与mMaximum
            int mMaxMode = 0;
            // The line limit is read from TextView's private fields. The limit counts only when
            // the max mode equals LINES; otherwise the method returns -1, the same value it
            // returns when reflection fails.
            Field field = TextView.class.getDeclaredField("mMaxMode");
            field.setAccessible(true);
            mMaxMode = field.getInt(this);

            Field field2 = TextView.class.getDeclaredField("mMaximum");
            field2.setAccessible(true);
            maxLines = field2.getInt(this);

            Field field3 = TextView.class.getDeclaredField("LINES");
            field3.setAccessible(true);
            int LINES = field3.getInt(this);

            if (mMaxMode != LINES) {
                maxLines = -1;
            }
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("HomeActivity", e);
            }
            maxLines = -1;
        }
        return maxLines;
    }

    public interface EllipsizeStateListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private void ellipsizeText() {
        boolean ellipsized = false;

        String newText = fullText;
        int maxLines = getMaxLines();
        // -1 means no line limit applies, so the full text is kept.
        if (maxLines != -1) {
            Layout layout = createLayout(fullText);
            final int layoutLineCount = layout.getLineCount();
            if (layoutLineCount > maxLines) {
                //获取显示部分的文字
                if (getEllipsize() == TextUtils.TruncateAt.START) {
                    int startPos = layout.getLineStart(layoutLineCount - maxLines - 1);
                    String trimmed = fullText.substring(startPos).trim();
                    // Each pass drops the leading word, or one character when no space remains,
                    // until the ellipsis plus the remainder fits.
                    while (createLayout(ellipsis + trimmed).getLineCount() > maxLines) {
                        int pos = trimmed.indexOf(' ');
                        if (pos == -1) {
                            trimmed = trimmed.substring(1);
                        } else {
                            trimmed = trimmed.substring(pos + 1);
                        }
                    }
                    newText = ellipsis + trimmed;
                } else if (getEllipsize() == TextUtils.TruncateAt.END) {
                    // The text is cut at the end of the last allowed line, and the loop then drops
                    // trailing words, or single characters, until the text with the ellipsis
                    // appended fits.
                    int endPos = layout.getLineEnd(maxLines - 1);
                    String trimmed = fullText.substring(0, endPos).trim();
                    while (createLayout(trimmed + ellipsis).getLineCount() > maxLines) {
                        int lastSpace = trimmed.lastIndexOf(' ');
                        if (lastSpace == -1) {
                            trimmed = trimmed.substring(0, trimmed.length() - 1);
                        } else {
                            trimmed = trimmed.substring(0, lastSpace);
                        }
                    }
                    newText = trimmed + ellipsis;
                } else if (getEllipsize() == TextUtils.TruncateAt.MIDDLE) {
                    int leftEndPos = layout.getLineEnd(maxLines / 2);
                    // The right part is sized to nearly match the left. For a 200-character layout
                    // with a left end of 60, it starts at 141.
                    int rightStartPos = layout.getLineEnd(layoutLineCount - 1) - leftEndPos + 1;
                    String leftText = fullText.substring(0, leftEndPos).trim();
                    String rightText = fullText.substring(rightStartPos).trim();
                    boolean clipLeft = false;
                    // Trimming alternates sides, starting with a word from the front of the right
                    // part, so both ends shrink at about the same pace.
                    while (createLayout(leftText + ellipsis + rightText).getLineCount() > maxLines) {
                        if (clipLeft) {
                            int lastSpace = leftText.lastIndexOf(' ');
                            if (lastSpace == -1) {
                                leftText = leftText.substring(0, leftText.length() - 1);
                            } else {
                                leftText = leftText.substring(0, lastSpace);
                            }
                            clipLeft = false;
                        } else {
                            int pos = rightText.indexOf(' ');
                            if (pos == -1) {
                                rightText = rightText.substring(1);
                            } else {
                                rightText = rightText.substring(pos + 1);
                            }
                            clipLeft = true;
                        }
                    }
                    newText = leftText + ellipsis + rightText;
                }
                // Any over-long text counts as ellipsized here, even when the ellipsize mode
                // matched none of the branches above.
                ellipsized = true;
            }
        }
        // The text is rewritten only when it differs, which avoids another text change and redraw
        // on every frame.
        if (!TextUtils.equals(getText(), newText)) {
            isSettingText = true;
            // The finally block clears the flag even if setText throws, so later external text is
            // still captured.
            try {
                setText(newText);
            } finally {
                isSettingText = false;
            }
        }

        // This is cleared after setText because the guarded onTextChanged did not mark the view
        // dirty again.
        needsRecalc = false;

        // Now that the state is known, notify listeners
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeStateListener listener : stateListeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    private Layout createLayout(String text) {
        // Text is measured in the content width, that is, the view width minus horizontal padding.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        StaticLayout staticLayout = new StaticLayout(text, getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingExtra, false);
        return staticLayout;
    }
}
