/*
 * Shows the password recovery screen either as a pager of reset fragments or, when the loaded
 * account has no phone number, as a notice instead. The fromType extra picks the path. With 0 the
 * user came from the login problem page, the current account is never loaded, and the pager is
 * shown. With any other value, including the default 1, the account is first read from AppContext.
 * ForgotPagerAdapter serves the fragments list by hand: it adds each fragment to the fragment
 * manager on demand and moves its view into the pager.
 */
package com.zallarix.ccplayer.servicemodules.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.login.fragments.LoginForgetBaseFragment;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

public class LoginForgotActivity extends BaseTitleBarActivity {

	private Account account = null;
	/** 0 表示从登录问题页进入 */
	private int fromType = 0;
	/**
	 * Pages for the pager; setupViewPager adds at most one fragment per call.
	 */
	private List<LoginForgetBaseFragment> fragments = new ArrayList<>();

	/**
	 * Holds the no_bind_ly text view, which is shown in place of the pager when the account has no
	 * phone.
	 */
	private TextView currentFragment;

	private ViewPager viewPager;

	/**
	 * The reset fragment on page 0, or null when setupViewPager added none.
	 */
	private LoginForgetBaseFragment currentFragment2;

	public static void launch(Context context) {
		launch(context, 1);
	}

	public static void launch(Context context, int fromType) {
		Intent intent = new Intent(context, LoginForgotActivity.class);
		intent.putExtra("fromType", fromType);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_forget);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// Falls back to 1 when the extra is missing, so the account is then loaded.
		fromType = intent.getIntExtra("fromType", 1);
		if (fromType != 0) {
			account = AppContext.getInstance().getAccount();
		}
	}

	@Override
	protected void findView() {
		super.findView();
		mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		currentFragment = (TextView) findViewById(R.id.no_bind_ly);
	}

	@Override
	protected void bindData() {
		super.bindData();

		Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
		outAnim.setFillAfter(true);
		Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.slide_to_left);
		inAnim.setFillAfter(true);

		setTitleBarTitle(AppInfoUtil.getStringSafe(R.string.retrieve_password));
		// Example: fromType 1 with an account whose phone is empty fails all three tests and shows
		// the notice. fromType 0, or a null account, always reaches the pager.
		if (account == null || !TextUtils.isEmpty(account.getPhone()) || fromType == 0) {
			setupViewPager();
		} else {
			currentFragment.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
	}


	private void setupViewPager() {
		// Same test as in bindData without the fromType check; with fromType 0 the account is
		// null, so the fragment is still added.
		if (account == null || !TextUtils.isEmpty(account.getPhone())) {
			currentFragment2 = new LoginForgetBaseFragment();
			currentFragment2.setAccountType(1);
			currentFragment2.setMode(fromType);
			fragments.add(currentFragment2);
		}
		viewPager.setAdapter(new ForgotPagerAdapter());
		viewPager.addOnPageChangeListener(new LoginForgotPageListener(this));

	}

	void switchToPage(int position) {
		switch (position) {
			case 0:
				// Page 0 asks the reset fragment to focusEmptyInput; other positions do nothing.
				currentFragment2.focusEmptyInput();
				break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	public class ForgotPagerAdapter extends PagerAdapter {

		private FragmentManager fragmentManager;

		public ForgotPagerAdapter() {
			this.fragmentManager = getSupportFragmentManager();
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Pages are keyed by the fragment's own view, which instantiateItem returns.
			return view == o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the fragment stays in the fragment manager, so
			// instantiateItem can reuse it.
			container.removeView(fragments.get(position).getView());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LoginForgetBaseFragment fragment = fragments.get(position);

			if (fragment.isAdded() == false) {
				// The fragment is added without a container, and pending transactions run at once
				// so its view can be read below.
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
			}

			// A view that already has a parent is not added again, since adding it would throw
			// IllegalStateException.
			if (fragment.getView() != null && fragment.getView().getParent() == null) {
				container.addView(fragment.getView());
			}

			return fragment.getView();
		}
	}
}
