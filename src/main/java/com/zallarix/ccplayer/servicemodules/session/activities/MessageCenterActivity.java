/*
 * Hosts a MessageCenterFragment and passes activity-level events on to it. A new intent selects a
 * page, instance state is saved and restored through the fragment, and both network connect and
 * disconnect call its reconnect(). Every forward casts mFragment to MessageCenterFragment, which
 * holds because createFragment returns that type, and is skipped while mFragment is null.
 */
package com.zallarix.ccplayer.servicemodules.session.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.session.fragments.MessageCenterFragment;
import com.zallarix.lib.network.api.NetworkType;
import com.zallarix.util.LogUtil;

/**
 * 会话列表
 */
public class MessageCenterActivity extends BaseActivityFragment {

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, MessageCenterActivity.class));
    }

    public static void startAtSessionPage(Context ctx) {
        Intent intent = new Intent(ctx, MessageCenterActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and reuses it,
        // so the extra below reaches onNewIntent instead of creating a new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sessionPageSelected", 0);
        ctx.startActivity(intent);
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        return new MessageCenterFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(LogUtil.isDebug()) {
            LogUtil.logDebug(getClassSimpleName(),"onNewIntent");
        }

        // An intent without the extra also yields 0, so it selects the first page as well.
        int index = intent.getIntExtra("sessionPageSelected", 0);
        MessageCenterFragment fragment = (MessageCenterFragment) mFragment;
        if(fragment != null) {
            fragment.selectPage(index);
        }
    }

    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (mFragment != null) {
            ((MessageCenterFragment)mFragment).handleOnSaveInstanceState(outState);
        }
    }

    @Override
    protected void handleOnRestoreInstanceState(Bundle savedInstanceState) {
        super.handleOnRestoreInstanceState(savedInstanceState);

        if (mFragment != null) {
            ((MessageCenterFragment)mFragment).restoreState(savedInstanceState);
        }
    }

    @Override
    public void onNetConnected(NetworkType type) {
        super.onNetConnected(type);
        if(mFragment != null) {
           ((MessageCenterFragment) mFragment).reconnect();
        }
    }

    @Override
    public void onNetDisconnected() {
        // Disconnection calls the same reconnect() as connection does, so any handling of the
        // current network state is left to the fragment.
        super.onNetDisconnected();
        if(mFragment != null) {
           ((MessageCenterFragment) mFragment).reconnect();
        }
    }
}
