package com.zallarix.ccplayer.servicemodules.session.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrovel.youxin.R;
import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.util.AppInfoUtil;

/**
 * Picks the friend to share with. from names the screen that asked (2 large images, 3 a place,
 * 5 a strategy card); the choice goes back to that screen as a new intent with the action
 * SelectContactsFragment.ACTION_BACK.
 */
public class SelectLinkmanActivity extends BaseActivityFragment {

    /** Contacts picked one at a time. */
    static final int SEARCH_TYPE_SINGLE = 3;

    private int from;

    public static Intent createIntent(Context context, int from) {
        if (context instanceof Activity) {
            SelectContactsFragment.setStarter((Activity) context);
        }
        Intent intent = new Intent(context, SelectLinkmanActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    public static void start(Activity activity, int from) {
        activity.startActivity(createIntent(activity, from));
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        from = intent.getIntExtra("from", 0);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        SelectContactsFragment fragment = new SelectContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", SEARCH_TYPE_SINGLE);
        bundle.putInt("selectType", SEARCH_TYPE_SINGLE);
        bundle.putInt("openFrom", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getAnalyticsTitle() {
        return AppInfoUtil.getStringSafe(R.string.select_linkman);
    }

}
