/*
 * Activity that shows a CosPlayFragment; start records the "flsq_tab" analytics event before
 * launching, and an optional title travels from the intent extra into the fragment's arguments.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.CosPlayFragment;
import com.zallarix.util.AnalyticsUtil;

public class YellowActivity extends BaseActivityFragment {

	private String title;

	/**
	 * The no-title start passes an empty string, so the fragment receives "" rather than null.
	 */
	public static void start(Context context) {
		start(context, "");
	}

	public static void start(Context context, String title) {
		AnalyticsUtil.onEvent(context, "flsq_tab");
		Intent intent = new Intent(context, YellowActivity.class);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		title = intent.getStringExtra("title");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseTitleBarFragment createFragment() {
		// title must be read by getIntentData before this runs, or the fragment gets null; the
		// created fragment is also kept in mFragment.
		mFragment = new CosPlayFragment();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		mFragment.setArguments(bundle);
		return mFragment;
	}
}
