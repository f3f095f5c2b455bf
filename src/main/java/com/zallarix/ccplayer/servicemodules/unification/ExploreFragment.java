/*
 * Builds an explore page on top of UnificationFragment. It always shows a title bar with an add
 * icon that opens a family options dialog. It reloads the list whenever a family or follow-game
 * event arrives on the EventBus.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.os.Bundle;
import android.view.View;

import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBFollowGame;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailHolder;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyViewFactory;
import com.zallarix.ccplayer.servicemodules.family.presenter.FamilyOptionsPresenter;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.cyrovel.youxin.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExploreFragment extends UnificationFragment {


    private FamilyOptionsPresenter menuDialog;

    /**
     * The bundle has no category, showTitleBar or showLeftArrow, so the parent's onCreate reads
     * them as null and false; the overridden setupTitleBar ignores showTitleBar.
     */
    public static ExploreFragment newInstance(LinkModel link) {
        ExploreFragment fragment = new ExploreFragment();
        Bundle args = new Bundle();
        args.putSerializable("link", link);
        args.putInt("topLineHeight", ScreenUtils.dp2px(0.5f));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so the subscribers below can fire at any point
        // in that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setupTitleBar() {
        // The setup is posted to the title bar's queue so it runs after the view's pending work,
        // even though the parent would hide the bar when showTitleBar is false.
        link.invalidateTitleBar();
        mTitleBar.post(new ExploreTitleBarTask(this));
    }


    @Override
    protected void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_titleBar_right_iv1:
                // The dialog is created on first tap and reused after that.
                if (menuDialog == null) {
                    menuDialog = new FamilyOptionsPresenter(getContext());
                }
                menuDialog.showOptionsDialog(this, new String[0]);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyViewFactory familyViewFactory) {
        if (familyViewFactory != null) {
            // Page type 1 is the same reload that pullDownToRefresh uses, so the list restarts
            // from its first page.
            requestPage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDetailHolder familyDetailHolder) {
        if (familyDetailHolder != null) {
            // Any non-null FamilyDetailHolder event triggers the same first-page reload.
            requestPage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBFollowGame ebFollowGame) {
        if (ebFollowGame != null) {
            // A non-null follow-game event also reloads from the first page.
            requestPage(1);
        }
    }


}
