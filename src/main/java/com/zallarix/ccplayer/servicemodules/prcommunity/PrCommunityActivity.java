package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;

/**
 * The PR pages outside the tab bar (from Discovery): the PR home with a back button.
 */
public class PrCommunityActivity extends BaseActivityFragment {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrCommunityActivity.class));
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        PrFragment fragment = new PrFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBackView", true);
        args.putBoolean("showRightImage", false);
        fragment.setArguments(args);
        return fragment;
    }
}
