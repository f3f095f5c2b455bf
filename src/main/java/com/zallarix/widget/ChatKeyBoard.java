/*
 * Bottom input bar with a single-line edit text, a send button, a reward view, an emoji toggle and
 * a collapsible more layout that holds the emotion keyboard. init inflates getLayout, binds the
 * views and then sets the listeners; subclasses can swap the layout and override bindExtraViews
 * and bindSendClick. inputMode tracks which input is active. showKeyboard, showEmotionMode,
 * hideEmotionPanel and resetMode switch it while updating the emoji icon, the soft keyboard and
 * the height of the more layout.
 */
package com.zallarix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.servicemodules.community.models.Draft;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emoji.EmojiManager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.InputMethodUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.emotionkbd.EmotionKeyBoard;
import com.zallarix.widget.emotionkbd.watcher.ChatTextWatcher;
import com.cyrovel.youxin.R;

/**
 * 底部输入框
 */
public class ChatKeyBoard extends LinearLayout {

    /**
     * Package-visible and only read in this class; refreshSendButton enables sending only while it
     * is above 0, so the button starts out disabled.
     */
    int textLength = 0;

    private ChatTextWatcher maxTextWatcher;

    protected EditText editText;

    protected Button sendButton;

    protected View rewardLayout;

    private ImageView faceButton;

    private RelativeLayout moreLayout;// 表情布局

    // 表情panel
    EmotionKeyBoard emotionKeyBoard;

    int inputMode = 0;// 0:默认模式, 1文本输入模式, 2表情模式

    int moreHeight = 216;

    OnChatKeyBoardListener chatListener;

    private int maxTextNumber = 1000;// 默认的回复内容爲1000

    public interface OnChatKeyBoardListener {

        public void reward();

        public void send(String content);

    }

    public ChatKeyBoard(Context context) {
        super(context);
        init();
    }

    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatKeyBoard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setView(Draft draft){
        if (draft != null){
            // A null draft or blank content leaves the current text alone; otherwise the content
            // goes through EmojiManager.parseEmojis and the resulting spannable replaces the text.
            String content = draft.getContent();
            // 内容显示
            if (!com.nostra13.universalimageloader.b.StringHelper.isBlank(content)) {
                //文字表情显示出来
                SpannableStringBuilder ss = EmojiManager.parseEmojis(content, true);
                editText.setText(ss);
            }
        }

    }


    protected void init() {
        // init runs from every constructor, so overrides of getLayout and bindExtraViews execute
        // before a subclass's own fields are initialized.
        LayoutInflater.from(getContext()).inflate(getLayout(), this);
        bindViews(this);
        // bindListeners must follow bindViews because it uses rewardLayout and sendButton, which
        // bindExtraViews sets; any override of bindExtraViews has to set them too.
        bindListeners();
    }

    protected int getLayout() {
        return R.layout.tieba_bottom_edit_layout;
    }

    private void bindViews(View view) {
        moreLayout = (RelativeLayout) view.findViewById(R.id.moreRl);
        emotionKeyBoard = (EmotionKeyBoard) view.findViewById(R.id.emotion_keyboard);
        faceButton = (ImageView) view.findViewById(R.id.faceIv);
        editText = (EditText) view.findViewById(R.id.editText);
        View line = view.findViewById(R.id.editTvLine);
        line.setBackgroundColor(AppConfigManager.getInstance().getThemeColor());
        emotionKeyBoard.setEditText(this.editText);

        emotionKeyBoard.setBuilder(EmojiManager.createPanel(new String[]{"baozi", "emotion"}));

        editText.setSingleLine(true);
        //设置颜色
        editText.setHintTextColor(ContextCompat.getColor(getContext(), R.color.cl_cc));

        // The limit watcher is built with maxTextNumber, which is 1000 unless setMaxTextNumber
        // changes it later.
        maxTextWatcher = new ChatTextWatcher(getContext(), 20, maxTextNumber);
        editText.addTextChangedListener(maxTextWatcher);
        bindExtraViews(view);
    }

    protected void bindExtraViews(View view) {
        sendButton = (Button) view.findViewById(R.id.sendBtn);
        styleEditText();
        refreshSendButton();
        rewardLayout = view.findViewById(R.id.rewardLl);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        rewardLayout.setOnClickListener(new ChatRewardClickListener(this));
        faceButton.setOnClickListener(new ChatToggleClickListener(this));
        editText.addTextChangedListener(new ChatInputWatcher(this));
        editText.setOnTouchListener(new ChatMoreTouchListener(this));
        bindSendClick();
    }

    protected void bindSendClick() {
        sendButton.setOnClickListener(new ChatSendClickListener(this));
    }

    private void styleEditText() {
        //背景
        int normalColor = AppConfigManager.getInstance().getThemeColor();
        int highColor = AppConfigManager.getInstance().getDarkThemeColor();
        int noSettingColor = StateDrawableUtil.scaleColor(normalColor , 1.2f);
        int padding = ScreenUtils.dp2px(4.0f);
        StateDrawableUtil.setBackgroundStatesWithDisabled(sendButton, padding ,
                normalColor, highColor, noSettingColor);

    }

    public void hideEmotionPanel() {
        // Acts only in emotion mode, switching to text mode and collapsing the panel without
        // opening the keyboard.
        if (inputMode == 2) {
            inputMode = 1;
            faceButton.setImageResource(R.drawable.chat_expression);
            setMoreLayoutHeight(0);
        }
    }

    final void showKeyboard() {
        // Does nothing when already in text mode; otherwise it focuses the edit text, opens the
        // keyboard and collapses the panel.
        if (inputMode != 1) {
            inputMode = 1;
            faceButton.setImageResource(R.drawable.chat_expression);
            refreshSendButton();
            editText.requestFocus();
            InputMethodUtil.showSoftInput((View) editText);
            setMoreLayoutHeight(0);
        }
    }

    final void showEmotionMode() {
        if (inputMode != 2) {
            inputMode = 2;
            faceButton.setImageResource(R.drawable.chat_expression_);
            refreshSendButton();
            // The keyboard is asked to hide first, and ChatMoreLayoutTask runs 100 ms later rather
            // than at once.
            InputMethodUtil.hideSoftInput((View) editText);
            TaskManager.runUIDelayed(new ChatMoreLayoutTask(this), 100L);
        }
    }

    private void showMorePage(int showPageIndex) {
        if (moreLayout != null) {
            if (moreLayout.getVisibility() != View.VISIBLE) {
                moreLayout.setVisibility(View.VISIBLE);
            }
            int pageCount = moreLayout.getChildCount();
            // An index past the last child leaves every child as it is, though the layout is still
            // made visible; with three children and index 1, child 1 shows and children 0 and 2
            // are hidden.
            if (showPageIndex < pageCount) {
                for (int i = 0; i < pageCount; i++) {
                    if (showPageIndex == i) {
                        moreLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        moreLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    final void refreshSendButton() {
        boolean showSend = textLength > 0;
        sendButton.setEnabled(showSend);
        sendButton.setBackgroundResource(showSend ? R.drawable.btn_green_sel : R.drawable.bg_btn_gray);
    }

    public void setMoreLayoutHeight(int height) {
        if (moreLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            // height is in dp; the params are set again only when the pixel height changes, which
            // avoids a needless relayout.
            int pxHeight = ScreenUtils.dp2px(height);
            if (params.height != pxHeight) {
                params.height = pxHeight;
                moreLayout.setLayoutParams(params);
            }

            // A positive height makes the layout visible, but 0 only shrinks it and never sets
            // GONE.
            if (height > 0) {
                if (moreLayout.getVisibility() != View.VISIBLE) {
                    moreLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Returns to text mode and collapses the panel without focusing the edit text or opening the
     * keyboard, unlike showKeyboard.
     */
    public void resetMode() {
        setMoreLayoutHeight(0);
        inputMode = 1;
        faceButton.setImageResource(R.drawable.chat_expression);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the bar focuses the edit text, opens the keyboard and collapses the panel;
        // hiding it changes nothing else.
        if (visibility == View.VISIBLE) {
            editText.requestFocus();
            InputMethodUtil.showSoftInput((View) editText);
            setMoreLayoutHeight(0);
        }
    }

    public String getContentText(){
        // Leading and trailing spaces are dropped, so text made only of spaces returns an empty
        // string.
        return editText.getText().toString().trim();
    }

    public void setMaxTextNumber(int max){
        maxTextNumber = max;
        if (maxTextWatcher != null){
            // The old watcher is removed first, so only one length limit is active on the edit
            // text.
            editText.removeTextChangedListener(maxTextWatcher);
        }
        maxTextWatcher = new ChatTextWatcher(getContext(), 20, maxTextNumber);
        editText.addTextChangedListener(maxTextWatcher);
    }

    public void setHint(String hint){
        editText.setHint(hint);
    }

    public void clearText(){
        editText.setText("");

    }

    public void setOnChatKeyBoardListener(OnChatKeyBoardListener listener){
        this.chatListener = listener;
    }

    /**
     * Alias of setOnChatKeyBoardListener; the latest listener set by either method replaces the
     * previous one.
     */
    public void setKeyBoardListener(OnChatKeyBoardListener listener){
        setOnChatKeyBoardListener(listener);
    }

    public void clearInput(){
        clearText();
    }

    /**
     * After a send: the input is emptied and the panel collapsed, without opening the keyboard.
     */
    public void reset(){
        clearText();
        resetMode();
    }

    /**
     * height is in dp; 0 or less lets the emotion panel fill the more layout.
     */
    public void setEmotionLayoutHeight(int height) {
        ViewGroup.LayoutParams params = emotionKeyBoard.getLayoutParams();
        // Without layout params the call changes nothing.
        if (params != null) {
            params.height = height > 0 ? ScreenUtils.dp2px(height) : ViewGroup.LayoutParams.MATCH_PARENT;
            emotionKeyBoard.setLayoutParams(params);
        }
    }

    public void setRewardViewVisible(int visibility){
        rewardLayout.setVisibility(visibility);
    }

    public void setSendBtnVisible(int visibility){
        sendButton.setVisibility(visibility);
    }

    public void setFaceImageVisible(int visibility){
        faceButton.setVisibility(visibility);
    }

}
