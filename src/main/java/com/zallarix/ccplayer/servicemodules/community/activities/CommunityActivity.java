/*
 * Hosts a single community fragment for one game passed in the intent. The game is stored in the
 * GlobalGame singleton while the intent is read, then handed to the fragment that createFragment
 * builds. After a restore, setRestoreFragment keeps the restored fragment, and getRootView
 * forwards to it. Back presses go to the video player first.
 */
package com.zallarix.ccplayer.servicemodules.community.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.base.BaseActivityFragment;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.IGetRootView;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.SingleCommunityFragment;
import com.zallarix.widget.video.VideoPlayerStandard;

/**
 * 社区
 */
public class CommunityActivity extends BaseActivityFragment implements IGetRootView {

    private SingleCommunityFragment mSingleCommunityFragment;
    private BaseGame mBaseGame;

    public static void startToMe(Context context, BaseGame game) {
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra("game", game);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mBaseGame = (BaseGame) intent.getSerializableExtra("game");
        // Side effect on process-wide state: whichever game this activity last received becomes
        // the selected game.
        GlobalGame.getInstance().setSelectedGame(mBaseGame);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindData() {
        super.bindData();
    }

    @Override
    protected BaseTitleBarFragment createFragment() {
        mSingleCommunityFragment = SingleCommunityFragment.createFragment(mBaseGame, true);
        return mSingleCommunityFragment;
    }

    @Override
    protected void setRestoreFragment(BaseFragment fragment) {
        // Keeping the restored instance makes getRootView use the fragment that is actually shown,
        // rather than a new one.
        super.setRestoreFragment(fragment);
        if (fragment instanceof SingleCommunityFragment) {
            mSingleCommunityFragment = (SingleCommunityFragment) fragment;
        }
    }

    @Override
    public View getRootView() {
        // If no fragment exists yet, a bare instance is created here without the game argument.
        if (mSingleCommunityFragment == null) {
            mSingleCommunityFragment = new SingleCommunityFragment();
        }
        return mSingleCommunityFragment.getRootView();
    }

    @Override
    public void onBackPressed() {
        // only leave when the video player did not consume the back press
        if (!VideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }
}
