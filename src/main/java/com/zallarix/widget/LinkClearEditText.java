/*
 * Edit field that, when touched, may replace its text with a link found on the clipboard.
 */
package com.zallarix.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallarix.util.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkClearEditText extends ClearEditText {

    public LinkClearEditText(Context context) {
        super(context);
    }

    public LinkClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the touch-down that starts a gesture checks the clipboard; the event still goes to
        // the parent afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getPasteLink();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Matches a run of letters, then "://", then every following non-whitespace character.
     */
    private static final Pattern linkPattern = Pattern.compile("[a-zA-Z]+://[^\\s]*");

    /**
     * Takes the first clipboard item's text. If it contains a link and the field does not already
     * contain that exact link, the whole clipboard text, not only the link, replaces the field.
     * Any exception, such as a clipboard with no primary clip, is caught and logged only when
     * LogUtil allows it.
     */
    protected void getPasteLink() {
        try {
            ClipboardManager cbm = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cbm != null) {
                CharSequence content = cbm.getPrimaryClip().getItemAt(0).getText();
                if (!TextUtils.isEmpty(content)) {
                    Matcher prefStatement = linkPattern.matcher(content);
                    if (prefStatement.find()) {
                        String newContent = getText().toString();
                        if (!newContent.contains(prefStatement.group())) {
                            setText(content);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtil.isLoggable()) {
                LogUtil.logThrowable("LinkClearEditText", e);
            }
        }
    }
}
