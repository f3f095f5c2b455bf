package com.zallarix.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallarix.util.InputMethodUtil;
import com.cyrovel.youxin.R;
import com.zallarix.widget.emotionkbd.watcher.ChatTextWatcher;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

/**
 * The comment bar: an expression button, the input and a send button, above a panel that takes
 * the soft keyboard's place when the expression button is pressed. The send button is enabled
 * only while there is text; a tap on it goes to the send listener.
 */
public class SendView extends LinearLayout {

    ImageView expressionButton;
    EditText inputView;
    Button sendButton;
    KPSwitchPanelFrameLayout panelLayout;
    View.OnClickListener clickListener;
    private ChatTextWatcher limitWatcher;

    public SendView(Context context) {
        this(context, null);
    }

    public SendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFAFAFA);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        expressionButton = new ImageView(context);
        expressionButton.setImageResource(R.drawable.chat_expression);
        bar.addView(expressionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inputView = new EditText(context);
        inputView.setMaxLines(4);
        bar.addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new SendClickListener(this));
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panelLayout = new KPSwitchPanelFrameLayout(context);
        panelLayout.setVisibility(GONE);
        addView(panelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView.addTextChangedListener(new SendTextWatcher(this));
    }

    /** Ties the panel to the activity's soft keyboard. */
    public void bind(Activity activity) {
        bindKeyboardListener(activity, null);
    }

    public void bindActivity(Activity activity) {
        bind(activity);
    }

    /** As bind; listener also hears when the keyboard shows or hides. */
    public void bindKeyboardListener(Activity activity, KeyboardUtil.OnKeyboardShowingListener listener) {
        KeyboardUtil.attach(activity, panelLayout, new SendKeyboardListener(this, listener));
        KPSwitchConflictUtil.attach(panelLayout, expressionButton, inputView, new SendExpressionToggle(this));
    }

    public void setSendListenter(View.OnClickListener listener) {
        clickListener = listener;
    }

    public String getSendText() {
        return inputView.getText().toString();
    }

    /** Shows hint, puts text in the input and opens the keyboard on it. */
    public void setHintAndText(String hint, String text) {
        inputView.setHint(hint);
        inputView.setText(text);
        if (!TextUtils.isEmpty(text)) {
            inputView.setSelection(text.length());
        }
        post(new SendKeyboardResetTask(this));
    }

    public void setHint(String hint, String text) {
        inputView.setHint(hint);
        inputView.setText(text);
    }

    /** At most maxLength characters; emojiSize is the size (dp) emoji are shown at. */
    public void setTextLimit(int maxLength, int emojiSize) {
        if (limitWatcher != null) {
            inputView.removeTextChangedListener(limitWatcher);
        }
        limitWatcher = new ChatTextWatcher(getContext(), emojiSize, maxLength);
        inputView.addTextChangedListener(limitWatcher);
    }

    public void hideKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelLayout);
    }

    public void clearText() {
        inputView.setText("");
    }

    /** Closes the emotion panel, leaving the keyboard as it is. */
    public void hidePanel() {
        panelLayout.setVisibility(GONE);
    }

    public void hideSoftInput() {
        InputMethodUtil.hideSoftInput(inputView);
    }

    /** Focuses the input and opens the keyboard on it. */
    public void showSoftInput() {
        inputView.requestFocus();
        InputMethodUtil.showSoftInput(inputView);
    }

    public boolean isPanelClosed() {
        return panelLayout.getVisibility() != VISIBLE;
    }
}
