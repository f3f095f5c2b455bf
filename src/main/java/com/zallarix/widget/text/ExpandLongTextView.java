/*
 * TextView that shows long text cut to a line limit, followed by a clickable expand label.
 * setExpandableText measures the text with StaticLayout at a width given through setLayoutWidth,
 * trims it until the text, "...", and the label fit, and caches the result per source string. The
 * label's click either goes to a custom listener or calls expand, which lifts the limit and shows
 * the full text.
 */
package com.zallarix.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.TextViewUtils;
import com.zallarix.util.cache.MemoryCache;
import com.zallarix.widget.ClickableColorSpan;
import com.zallarix.widget.SearchTextView;
import com.cyrovel.youxin.R;

public class ExpandLongTextView extends SearchTextView {

    /**
     * Measurement uses this width instead of the view's own width, so it must be set before
     * setExpandableText while the view may still be unmeasured.
     */
    private int layoutWidth = 0;
    private String sourceText;
    View.OnClickListener expandClickListener;
    /**
     * This records the last limit for older platforms, where setExpandableText cannot ask TextView
     * for its maximum lines.
     */
    private int collapsedMaxLines = 6;
    /**
     * Results are keyed by source text and also checked against the line limit, so the same text
     * at a different limit is measured again.
     */
    private MemoryCache<String, CachedExpansion> expansionCache =
            new MemoryCache<>(5);//缓存
    private SpannableString expandSpan = null; //展开
    private String expandLabel;

    public ExpandLongTextView(Context context) {
        this(context, null);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLongTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Index 0 of the styleable is taken as the expand label text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.cyrovel.youxin.Attributes.Styleable.ExpandLongTextView, defStyle, 0);
            expandLabel = typedArray.getString(0);
            typedArray.recycle();
        }
        initExpandSpan();
    }

    private void initExpandSpan() {
        // A missing or empty label falls back to the default string resource.
        if (TextUtils.isEmpty(expandLabel)) {
            expandLabel = AppInfoUtil.getStringSafe(R.string.show_all);
        }
        expandSpan = new SpannableString(expandLabel);  //显示全文
        // The span covers the whole label, so a click anywhere on it goes through
        // ExpandClickListener.
        ClickableColorSpan span = new ClickableColorSpan(getContext(), new ExpandClickListener(this), R.color.game_hub_blue);
        expandSpan.setSpan(span, 0, expandLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setExpandListener(View.OnClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    //which caps the height of the text at a certain number of lines
    @Override
    public void setMaxLines(int maxLines) {
        // Every limit passes through here, including the unlimited value set by expand.
        collapsedMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void expand() {
        setMaxLines(Integer.MAX_VALUE);
        // The full source text replaces the cut text and its label, so the expand link goes away.
        setText(sourceText);
    }

    public void setLayoutWidth(int width) {
        layoutWidth = width;
    }

    public void setExpandableText(CharSequence content, String keyword) {
        // Empty or null content changes nothing, and the previous text stays on screen.
        if (!TextUtils.isEmpty(content)) {
            if (expandSpan == null) {
                initExpandSpan();
            }
            sourceText = content.toString();
            // On Jelly Bean and later the limit comes from TextView and is -1 when no line limit
            // is set; older versions use the value recorded by setMaxLines.
            int maxLine = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getMaxLines() : collapsedMaxLines;//获取最大行数
            String text = sourceText;
            boolean ellipsized = false;
            CachedExpansion expansion = expansionCache.get(sourceText);
            // A cached result is used only when both the text and the line limit match.
            if (expansion != null && TextUtils.equals(sourceText, expansion.getFullText()) && maxLine == expansion.getMaxLines2()) {
                text = expansion.getTruncatedText();
                ellipsized = expansion.isExpanded();
            } else {
                // Without a limit the full text is shown and nothing is cached.
                if (maxLine != -1) {//设置了最大行数
                    Layout layout = buildLayout(text);
                    if (layout.getLineCount() > maxLine) {
                        //找到最大行的坐标点，在该点截取文字
                        ellipsized = true;
                        // The cut starts at the end of the last allowed line, and the loop below
                        // removes one character at a time while the text, "...", and the label
                        // need more lines than allowed.
                        text = sourceText.substring(0, layout.getLineEnd(maxLine - 1)).trim();//截取到最大行的末尾
                        // String concatenation uses the label's plain text, so the space measured
                        // here matches the space the label takes when it is appended.
                        for (Layout nlayout = buildLayout(text + "..." + expandSpan); nlayout.getLineCount() > maxLine; nlayout = buildLayout(text + "..." + expandSpan)) {
                            int n = text.length() - 1;
                            // When the text is empty, the break ends the loop even if the label
                            // alone does not fit.
                            if (n == -1) {
                                break;
                            }
                            text = text.substring(0, n);
                        }
                        // "..." is added to the text here, and the label itself is appended
                        // separately after highlighting, so it keeps its clickable span.
                        text = text + "...";
                    }
                    // Text that fits is cached too, with the flag false.
                    expansion = new CachedExpansion(sourceText, text, maxLine, ellipsized);
                    expansionCache.put(sourceText, expansion);
                }
            }
            // Highlighting runs on the shown text before the label is appended, so the keyword is
            // not searched in the label.
            setHighlightText(text, keyword);
            if (ellipsized) {  //添加展开部分

                append(expandSpan);
                // A link movement method is needed for the clickable span to receive taps.
                TextViewUtils.setMovementMethod(this, LinkMovementMethod.getInstance());
            }
        }
    }

    private Layout buildLayout(String text) {
        // From Marshmallow on, the layout also uses the view's break strategy and hyphenation, so
        // the measured breaks match what the view draws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(),
                    getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight())
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .build();
        } else {
            return new StaticLayout(text, 0, text.length(), getPaint(), layoutWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        }
    }

    /**
     * A cached cut for one source string. The flag records whether the text was shortened, and the
     * limit records the line count the cut was made for.
     */
    public static class CachedExpansion {
        private String fullText;
        private String truncatedText;
        private int maxLines;
        private boolean expanded;

        public CachedExpansion(String fullText, String truncatedText, int maxLines, boolean expanded) {
            this.fullText = fullText;
            this.truncatedText = truncatedText;
            this.maxLines = maxLines;
            this.expanded = expanded;
        }

        public String getFullText() {
            return fullText;
        }

        public String getTruncatedText() {
            return truncatedText;
        }

        public int getMaxLines2() {
            return maxLines;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
