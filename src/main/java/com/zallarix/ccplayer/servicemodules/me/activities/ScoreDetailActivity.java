/*
 * Opens ScoreDetailFragment for a score type passed in the intent. The type defaults to 1 when the
 * extra is missing.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.content.Context;
import android.content.Intent;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.me.fragments.ScoreDetailFragment;

public class ScoreDetailActivity extends BaseActivityFragment {
	private int type ;
	
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, ScoreDetailActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	@Override
	protected void getIntentData(Intent intent) {
		super.getIntentData(intent);
		type = intent.getIntExtra("type", 1);
	}

	@Override
	protected BaseTitleBarFragment createFragment() {
		// Returns the fragment built from the type read in getIntentData.
		return ScoreDetailFragment.newInstance(type);
	}
}
