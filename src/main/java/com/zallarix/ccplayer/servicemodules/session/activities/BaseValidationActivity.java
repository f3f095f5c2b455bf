package com.zallarix.ccplayer.servicemodules.session.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.widget.EditCountRelativeLayout;

/**
 * Base of the screens that send a validation message (a friend request, a request to join a
 * guild): a tip, the message input, and a send button on the title bar. The screens were written
 * against two names for the input (inputEdit, inputView), the tip (showTip, setTipText) and the
 * title bar setup (setupViews, setupTitleBar); each pair is one thing here.
 */
public abstract class BaseValidationActivity extends TitleBarActivity {

    /** Longest validation message. */
    protected static final int MAX_LENGTH = 30;

    protected String message;
    protected Account currentUser;
    protected EditCountRelativeLayout inputEdit;
    protected EditCountRelativeLayout inputView;
    protected TextView tipView;
    protected String noNetWorkTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentUser = AppContext.getInstance().getAccount();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation);
        // Both screens wait for the answer to what they sent on EventBus 2 (onEventMainThread).
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        super.findView();
        inputEdit = (EditCountRelativeLayout) findViewById(R.id.validation_input);
        inputView = inputEdit;
        tipView = (TextView) findViewById(R.id.validation_tip);
        noNetWorkTips = getString(R.string.net_not_available);
    }

    @Override
    protected void bindData() {
        super.bindData();
        setupTitleBar();
        inputEdit.setMaxSize(MAX_LENGTH);
        inputEdit.setHint(getString(R.string.input_verify_info));
        if (message != null) {
            inputEdit.setText(message);
            inputEdit.setSelection(message.length());
        }
    }

    public void setupTitleBar() {
        setupViews();
    }

    public void setupViews() {
        setTitleBarTitle(getString(R.string.friend_validation));
    }

    public void showTip(String tip) {
        setTipText(tip);
    }

    public void setTipText(String tip) {
        tipView.setText(tip);
    }

}
