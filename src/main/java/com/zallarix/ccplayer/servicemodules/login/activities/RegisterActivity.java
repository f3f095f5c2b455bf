/*
 * Runs registration as two steps in one container: a phone fragment and an improve-data fragment,
 * switched by showing one and hiding the other. currentIndex records the visible step, drives the
 * title and back handling, and is saved across recreation. Both fragments are added once under
 * fixed tags. After recreation they are found by tag instead and get this activity's callbacks
 * again.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.fragments.RegisterImproveDataFragment;
import com.zallarix.ccplayer.servicemodules.login.fragments.RegisterPhoneFragment;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class RegisterActivity extends BaseTitleBarActivity implements BaseActivity.HandlerProvider {

	private RegisterPhoneFragment phoneFragment;
	RegisterImproveDataFragment improveDataFragment;

	/**
	 * 0 while the phone step is shown, 1 for the improve-data step.
	 */
	private int currentIndex = 0;

	private RegisterPhoneFragment.RegisterCallback phoneCallback = new RegisterPhoneListener(this);
	private RegisterImproveDataFragment.OnAccountListener improveDataCallback = new RegisterImproveDataListener(this);


	public static void launch(Context context, int type, int requestCode) {
		Intent intent = new Intent(context, RegisterActivity.class);
		// Type 1 needs an Activity context, because the context is cast to start for a result; any
		// other type ignores requestCode.
		if (type == 1) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void setActivityBackground() {
		getWindow().setBackgroundDrawableResource(R.color.pure_white);
	}

	@Override
	protected void bindData() {
		super.bindData();
		mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);
		mTitleBar.setLeftImage(R.drawable.top_icon_back);
		mTitleBar.getLeftIv().setBackgroundColor(Color.TRANSPARENT);
		mTitleBar.setTitle(R.string.register);
		mTitleBar.setTitleTextColor(ContextCompat.getColor(this, R.color.cl_33));

		addFragments();
	}


	@Override
	protected void findView() {
		super.findView();

	}

	@Override
	protected void setListener() {
		super.setListener();
		// The title bar background is cleared here, after the base listener setup.
		mTitleBar.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void handleOnClick(View v) {
		super.handleOnClick(v);
	}

	private void addFragments() {
		phoneFragment = (RegisterPhoneFragment) getSupportFragmentManager().findFragmentByTag("phone");
		improveDataFragment = (RegisterImproveDataFragment) getSupportFragmentManager().findFragmentByTag("improveData");
		// Both being found means the fragment manager restored them; the visible step is then
		// derived from which one is hidden.
		if (phoneFragment != null && improveDataFragment != null) {
			phoneFragment.setRegisterCallback(phoneCallback);
			improveDataFragment.setAccountListener(improveDataCallback);
			currentIndex = phoneFragment.isHidden() ? 1 : 0;
			if (currentIndex == 1) {
				mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.improve_data));
			}
			return;
		}

		phoneFragment = new RegisterPhoneFragment();
		phoneFragment.setRegisterCallback(phoneCallback);

		improveDataFragment = new RegisterImproveDataFragment();
		improveDataFragment.setAccountListener(improveDataCallback);

		// On first start the phone step is shown and the improve-data step is added hidden.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fragment_layout, phoneFragment, "phone");
		ft.add(R.id.fragment_layout, improveDataFragment, "improveData");
		ft.show(phoneFragment);
		ft.hide(improveDataFragment);
		ft.commitAllowingStateLoss();

	}


	final void switchTo(int index) {
		// The same index does nothing, so repeated calls start no extra transaction.
		if (currentIndex != index) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			currentIndex = index;
			// Moving forward slides right-in and left-out, and moving back does the reverse; any
			// other index still updates currentIndex but shows and hides nothing.
			if (index == 1) {
				ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
				ft.hide(phoneFragment);
				ft.show(improveDataFragment);


				mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.improve_data));

			} else if (index == 0) {
				ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);
				ft.hide(improveDataFragment);
				ft.show(phoneFragment);

				mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.register));

			}
			ft.commitAllowingStateLoss();

		}
	}

	@Override
	protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
		// A missing key yields 0, the phone step.
		currentIndex = savedInstanceState.getInt("curIndex");
		super.handleOnRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		outState.putInt("curIndex", currentIndex);
		super.handleOnSaveInstanceState(outState);
	}


	@Override
	public void onBackPressed() {
		// On the phone step, back closes the keyboard and finishes with RESULT_CANCELED; on the
		// improve-data step it returns to the phone step instead of leaving.
		if (currentIndex == 0) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(mTitleBar.getLeftIv().getWindowToken(), 0);
			}
			setResult(RESULT_CANCELED);
			super.onBackPressed();
		} else if (currentIndex == 1) {
			switchTo(0);
		}
	}



	@Override
	protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		super.handleOnActivityResult(requestCode, resultCode, data);
		// Forwards each result to the improve-data fragment, skipped while that fragment is not
		// yet created.
		if(improveDataFragment != null){
			improveDataFragment.handleOnActivityResult(requestCode, resultCode, data);
		}
	}

}
