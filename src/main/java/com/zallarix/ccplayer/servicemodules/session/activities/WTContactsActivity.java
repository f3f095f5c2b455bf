/*
 * Hosts WTContactsFragment under a title bar showing the friend-list title. Both static starters
 * open the screen and ignore a null context. bindData resets the title bar to a left image with an
 * empty right side, then calls addFragment on main_container, and createFragment supplies a new
 * WTContactsFragment.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.servicemodules.session.fragments.WTContactsFragment;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

public class WTContactsActivity extends BaseTitleBarActivity {

    /** The same as startWTContacts, under the name other screens call. */
    public static void start(Context mContext) {
        startWTContacts(mContext);
    }

    public static void startWTContacts(Context mContext) {
        if(mContext != null) {
            Intent intent = new Intent(mContext, WTContactsActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout provides the main_container that the fragment is placed in.
        setContentView(R.layout.activity_fragment_with_titlebar);
    }

    @Override
    protected void findView() {
        super.findView();
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Both sides are reset together, replacing whatever layout the base class set up.
        mTitleBar.resetViews(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE, TitleBar.TitleBarViewType.RIGHT_EMPTY);
        mTitleBar.setTitle(AppInfoUtil.getStringSafe(R.string.my_friend));
        addFragment(R.id.main_container);
    }


    @Override
    protected BaseFragment createFragment() {
        return new WTContactsFragment();
    }

    /**
     * Opens FriendSearchMenuActivity without calling super.
     */
    @Override
    protected void handleRightTextButtonClicked() {
        Intent intent = new Intent(WTContactsActivity.this, FriendSearchMenuActivity.class);
        startActivity(intent);
    }
}
