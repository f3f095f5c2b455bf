/*
 * Gives the login trouble page three rows, each opening another screen: the FAQ list, feedback
 * (launched with argument 1) and password recovery.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingFeedbackActivity;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * 说明： 登录遇到问题页
 */
public class LoginProblemActivity extends BaseTitleBarActivity {
	private View faqView;
	private View feedbackView;
	private View findPasswordView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_problem);
	}


	@Override
	protected void getIntentData(Intent intent) {
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		faqView = findViewById(R.id.FAQ_ly);
		feedbackView = findViewById(R.id.feed_back_ly);
		findPasswordView = findViewById(R.id.find_password_ly);
	}


	@Override
	protected void bindData() {
		super.bindData();
		setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.login_with_problem));

	}

	@Override
	protected void setListener() {
		super.setListener();
		// The activity itself is the click listener for all three rows.
		faqView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		findPasswordView.setOnClickListener(this);
	}

	@Override
	protected void handleOnClick(View view) {
		switch (view.getId()) {
			case R.id.FAQ_ly:
				LoginProblemFAQActivity.launch(this);
				break;
			case R.id.feed_back_ly:
				SettingFeedbackActivity.launch(this, 1);
				break;
			case R.id.find_password_ly:
				// fromType 0 makes the recovery screen skip loading the current account, so it
				// always shows the reset page.
				LoginForgotActivity.launch(this, 0);
				break;
		}
		// The routing above runs before the base class handles the same click.
		super.handleOnClick(view);
	}
}
