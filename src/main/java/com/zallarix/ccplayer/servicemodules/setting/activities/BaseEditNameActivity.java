/*
 * A base screen for editing one line of text: it reads the starting text from the launching
 * intent's "content" extra, shows it in an EditCountRelativeLayout with a character limit, and
 * uses the title bar's right-hand text button as Save. The layout reports through onInputChanged
 * whether the current input is acceptable, and that turns the Save button on or off. Subclasses
 * change limits, hints and input rules only after findView has run, because every setter writes to
 * views found there. They override onSave to act on the text. The keyboard is shown on resume and
 * hidden on pause.
 */
package com.zallarix.ccplayer.servicemodules.setting.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.KeyboardUtil;
import com.zallarix.widget.EditCountRelativeLayout;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 更改个人昵称
 */
public class BaseEditNameActivity extends BaseTitleBarActivity implements EditCountRelativeLayout.InputMonitor {

    // 默认长度
    protected final int defaultMaxLength = 20;
    // 短或无特殊要求的长度
    protected final int shortMaxLength = 12;
    // 文本内容的长度
    protected final int textMaxLength = 100;

    /**
     * Starting text from the "content" extra; it stays null when the intent carries no extras, and
     * refreshInput then shows an empty field.
     */
    protected String content;

    /**
     * The limit that refreshInput applies; it starts at 20 and is replaced through setMaxLength.
     */
    private int maxLength = defaultMaxLength;

    protected EditCountRelativeLayout editLayout;

    protected TextView tipsText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
    }


    @Override
    protected void setActivityBackground() {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            content = bundle.getString("content");
        }
    }

    /**
     * Passes the flag to the layout. When there is no starting text and the flag is set, Save is
     * disabled up front and stays off until onInputChanged reports otherwise.
     */
    protected void setEmptyAllowed(boolean emptyAllowed) {
        editLayout.setEmptyUnable(emptyAllowed);
        if(TextUtils.isEmpty(content) && emptyAllowed) {
            mTitleBar.setRightTextEnabled(false);
        }
    }

    @Override
    public void findView() {
        super.findView();

        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_NORMAL_TEXT);
        tipsText = (TextView) findViewById(R.id.tips_text);
        editLayout = (EditCountRelativeLayout) findViewById(R.id.edit_count_erl);
        editLayout.setInputMonitor(this);
    }

    @Override
    public void bindData() {
        setSaveButtonText();
        refreshInput();
    }

    /**
     * Resets the text as well as the limit, since refreshInput writes content back into the field;
     * calling this after the user has typed puts the starting text back.
     */
    protected void setMaxLength(int length) {
        maxLength = length;
        refreshInput();
    }

    private void refreshInput() {
        editLayout.setMaxSize(maxLength);
        // Blank content is shown as an empty field rather than as whitespace.
        editLayout.setText(com.nostra13.universalimageloader.b.StringHelper.isBlank(content) ? "" : content);
    }

    public void setSaveButtonText() {
        setRightBtnText(AppInfoUtil.getStringSafe(R.string.save));
    }

    /**
     * Save taps arrive here. The base onSave is empty, so a subclass must override it for Save to
     * do anything.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();
        onSave();
    }

    public void onSave() {}

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(editLayout.editText);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(editLayout.editText);
    }

    /**
     * The edit layout calls this when its validity changes; enable directly sets whether Save can
     * be tapped.
     */
    @Override
    public void onInputChanged(boolean enable) {
        mTitleBar.setRightTextEnabled(enable);
    }

    protected void setTipText(String tip) {
        tipsText.setText(tip);
        tipsText.setVisibility(View.VISIBLE);
    }

    protected void setHintText(String hint) {
        editLayout.setHint(hint);
    }

    protected void setAllBlankAllowed(boolean allBlankAllowed) {
        editLayout.setAllBlankUnable(allBlankAllowed);
    }

    protected void setEnterAllowed(boolean enterAllowed) {
        editLayout.setEnterUnable(enterAllowed);
    }
}
