package com.zallarix.widget.emotionkbd.watcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.zallarix.widget.util.ToastUtil;

/**
 * Keeps a chat input within maxLength chars: what is typed or pasted beyond it is cut off and a
 * hint says how much is allowed. emojiSize is the size (dp) the input's emoji are shown at.
 */
public class ChatTextWatcher implements TextWatcher {

    private final Context context;
    private final int emojiSize;
    private final int maxLength;
    private boolean trimming;
    private int changeStart;
    private int changeCount;

    public ChatTextWatcher(Context context, int emojiSize, int maxLength) {
        this.context = context;
        this.emojiSize = emojiSize;
        this.maxLength = maxLength;
    }

    public int getEmojiSize() {
        return emojiSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (trimming || maxLength <= 0 || s.length() <= maxLength) {
            return;
        }
        trimming = true;
        int end = Math.min(changeStart + changeCount, s.length());
        int from = Math.max(changeStart, end - (s.length() - maxLength));
        if (from < end) {
            s.delete(from, end);
        }
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
        trimming = false;
        ToastUtil.show(context, "最多输入" + maxLength + "个字");
    }
}
