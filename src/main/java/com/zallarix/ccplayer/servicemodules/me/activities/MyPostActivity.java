/*
 * Shows a user's topics and replies on two tabs, for either the signed-in user or someone else.
 * The uid, sex and VIP flag come from the intent. bindData decides from them whether the page is
 * the user's own, builds the title and tab labels, and then creates the two fragments or reuses
 * ones the FragmentManager restored. Each fragment gets the user's details as arguments. The
 * chosen tab index is saved through tabPager and read back into currentIndex in both onCreate and
 * handleOnRestoreInstanceState. TabSetupRunnable is posted to run after initTabs.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UserPostFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.MyReplyFragment;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.tabbar.TabPagerWithBlank;
import com.zallarix.widget.video.VideoPlayerStandard;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyPostActivity extends BaseTitleBarActivity {
	TabPagerWithBlank tabPager;
	protected List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> tabTitles = new ArrayList<String>();
	private int uid;
	private boolean isSelf = true;
	public boolean vip;
	private int otherSex;
	int currentIndex = 0;
	public static void start(Context context, int uId, int otherSex, boolean vip) {
		Intent intent = new Intent(context, MyPostActivity.class);
		intent.putExtra("uid", uId);
		intent.putExtra("vip", vip);
		intent.putExtra("otherSex", otherSex);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			currentIndex = savedInstanceState.getInt("currentIndex");
		}
		setContentView(R.layout.activity_my_post);
		getWindow().setBackgroundDrawable(null);
	}
	
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		// 0 is the default when no uid is passed, and bindData treats it as the signed-in user.
		uid = getIntent().getIntExtra("uid",0);
		otherSex = getIntent().getIntExtra("otherSex", -1);
		vip = getIntent()
				.getBooleanExtra("vip",false);
	}



	@Override
	protected void findView() {
		super.findView();
		tabPager = (TabPagerWithBlank) findViewById(R.id.pagerview);
	}

	@Override
	protected void bindData() {
		// The page counts as the user's own when uid is 0 or equals the account's uid. For
		// example, uid 42 on account 42 gives true.
		isSelf = uid == 0?true:uid == AppContext
				.getInstance().getAccount().getUid();
		mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
		// Picks "我" for the user's own page, "她" when otherSex is 0, and "他" for any other value,
		// including the default -1.
		setTitleBarTitle(String.format(Locale.getDefault(), AppInfoUtil.getStringSafe(R.string.whose_posts_format),isSelf?"我":otherSex==0?"她":"他"));
		initTabTitles();
		setupTabs(tabTitles);
		setupFragments();
		tabPager.initTabs();
		tabPager.post(new TabSetupRunnable(this));
	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	protected void handleTitleDoubleClicked() {
		super.handleTitleDoubleClicked();
	}

	private void initTabTitles() {
		// Tab labels follow the same rule as the title: self, then otherSex 0, then any other
		// value.
		tabTitles.add(isSelf?"我的主题":(otherSex==0?"她的主题":"他的主题"));
		tabTitles.add(isSelf?"我的回复":(otherSex==0?"她的回复":"他的回复"));
	}

	public void setupTabs(List<String> tabTitles) {
		tabPager.setTabData(tabTitles);
		tabPager.setTabColors(R.color.search_view_bgcorlor,
				R.color.white, tabTitles);
		tabPager.setTabTextStyles(
				R.style.a31d, R.style.a31b);
	}

	@SuppressLint("CommitTransaction")
	public void setupFragments() {
		List<Fragment> fmList = getSupportFragmentManager().getFragments();
		fragments.clear();
		// After recreation the FragmentManager still holds the two tab fragments. They are
		// detached and reused, so no second pair is created beside them. Any other count builds
		// fresh fragments.
		if (fmList != null && fmList.size() == 2) {
			for (int i = 0; i < fmList.size();i++) {
				Fragment fragment = fmList.get(i);
				if (fragment.isAdded()) {
					getSupportFragmentManager().beginTransaction().detach(fragment).commit();
				}
				fragments.add(fragment);
			}
		} else {
			UserPostFragment userPostFragment = new UserPostFragment();
			fragments.add(userPostFragment);
			setFragmentArguments(userPostFragment);
			MyReplyFragment myReplyFragment = new MyReplyFragment();
			fragments.add(myReplyFragment);
			setFragmentArguments(myReplyFragment);
		}
		tabPager.setFragments(getSupportFragmentManager(), fragments,false);
	}

	private void setFragmentArguments(Fragment fragment) {
		Bundle bundle = new Bundle();
		bundle.putInt("otherUid", uid);
		// UserPostFragment reads the uid under "uid", MyReplyFragment under "otherUid".
		bundle.putInt("uid", uid);
		bundle.putInt("otherSex", otherSex);
		bundle.putBoolean("otherVip", vip);
		fragment.setArguments(bundle);
	}
	
	@Override
	public void onBackPressed() {
		// 全屏播放视频时先退出全屏
		if(VideoPlayerStandard.backPress()){
			setStatusBar();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
		super.handleOnRestoreInstanceState(savedInstanceState);
		currentIndex = savedInstanceState.getInt("currentIndex");
	}

	@Override
	protected void handleOnSaveInstanceState(Bundle outState) {
		super.handleOnSaveInstanceState(outState);
		// The live tab index from tabPager is saved, not currentIndex, so a tab the user switched
		// to is kept.
		outState.putInt("currentIndex", tabPager.getCurrentTabIndex());
	}
}
