package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.cyrovel.youxin.R;

/**
 * The post bar home of one game (legacy flavour): loads the game's community data (answered as
 * EBGetCommunityResult, which its post list takes) and hosts the post list of the game. Its
 * children show the bottom "refresh" bar when new posts wait and hide it on refresh; a tap on it
 * loads again.
 */
public class GameFragment extends BaseTitleBarFragment {

    /** List mode shared by the post lists: 0 details, 1 titles only. */
    public static int swiftMode = 0;

    protected int gId;
    private View mBottomRefreshLy;

    public static GameFragment createFragment(int gId) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putInt("gId", gId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            gId = args.getInt("gId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_game_post_bar;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        mBottomRefreshLy = view.findViewById(R.id.bottomRefreshLy);
    }

    @Override
    protected void bindData() {
        super.bindData();
        mBottomRefreshLy.setVisibility(View.GONE);
        if (getChildFragmentManager().findFragmentById(R.id.postContainer) == null) {
            Fragment posts = new AllPostFragment();
            Bundle args = new Bundle();
            args.putInt("gId", gId);
            posts.setArguments(args);
            getChildFragmentManager().beginTransaction().add(R.id.postContainer, posts).commitAllowingStateLoss();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mBottomRefreshLy.setOnClickListener(this);
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        if (v.getId() == R.id.bottomRefreshLy) {
            hideBottomRefreshLy();
            getData();
        }
    }

    @Override
    public void requestData() {
        getData();
    }

    /**
     * Asks for the game's community data; plugin posts are left out (2) unless the account shows
     * plug-ins.
     */
    public void getData() {
        HttpRequests.requestGameData(this, gId, null, 0, 20,
                AppContext.getInstance().getAccount().getShowPlugin() == 0 ? 2 : 0, 31);
    }

    public void showBottomRefreshLy() {
        if (mBottomRefreshLy != null) {
            mBottomRefreshLy.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomRefreshLy() {
        if (mBottomRefreshLy != null) {
            mBottomRefreshLy.setVisibility(View.GONE);
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return "贴吧";
    }
}
