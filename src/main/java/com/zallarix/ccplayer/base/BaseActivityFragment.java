/*
 * Hosts a single title-bar fragment in the main_container view of the activity_fragment layout.
 * onCreate sets the layout once the parent setup has run. bindData adds the fragment and keeps it
 * in mFragment. setListener then connects the back button and title-bar setup to that fragment.
 * The fragment is also written into the saved state.
 */
package com.zallarix.ccplayer.base;

import android.content.Intent;
import android.os.Bundle;

import com.cyrovel.youxin.R;

public abstract class BaseActivityFragment extends BaseActivity {

	public BaseTitleBarFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses can override setContentView() to use another layout, but that layout must
		// still have main_container for bindData to add the fragment.
		setContentView();
	}

	protected void setContentView() {
		setContentView(R.layout.activity_fragment);
	}

	@Override
	protected BaseTitleBarFragment createFragment() {
		return null;
	}

	@Override
	protected void bindData() {
		super.bindData();
		mFragment = (BaseTitleBarFragment) addFragment(R.id.main_container);
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		super.handleOnSaveInstanceState(outState);
		// The fragment is stored under the key "fragment", and only when bindData actually added
		// one.
		if (mFragment != null)
			getSupportFragmentManager().putFragment(outState, "fragment", mFragment);
	}

	@Override
	protected void findView() {
		super.findView();
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
	}

	@Override
	protected void setListener() {
		super.setListener();

		// Listeners are attached only when a fragment was added; otherwise no title-bar behaviour
		// is wired.
		if (mFragment != null) {
			mFragment.setOnLeftButtonClickListener(new BaseTitleBarBackListener(this));
			mFragment.setOnInitTitleBar(new TitleBarLeftShowListener(this));
		}
	}

	@Override
	protected void pauseTrace() {

	}

	@Override
	protected void startTrace() {

	}
}
