/*
 * Drives the home screen's bottom tab bar and the pages behind it. Tab taps go through onTabClick
 * to the activity, whose page changes come back through selectTab; that method moves the current
 * index, decides whether the bar is shown, refreshes red-point badges and restyles the status bar
 * for the new fragment. Hiding and showing the bar is animated on a snapshot image of it over 300
 * ms, keyed off the hidden flag, with the end of each animation left to its listener. Badge state
 * is read from each fragment's handleRedPoint and written to the MainTabBarView.
 */
package com.zallarix.ccplayer.servicemodules;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.servicemodules.allheroes.view.HeroHomeFragment;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.HomeFragment;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.prcommunity.PrFragment;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.DeviceUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.MainTabBarView;
import com.gyf.barlibrary.ImmersionBar;

class HomeTabViewHelper {
    HomeActivity activity;
    View bottomBar;
    /**
     * Read as the bar's state: showBar only animates while this is true and hideBar only while it
     * is false.
     */
    boolean hidden = false;
    /**
     * Selected tab as tracked by selectTab; setCurrentIndex overwrites it without any of
     * selectTab's side effects.
     */
    private int currentIndex = 0;
    /**
     * Image view that carries a bitmap of the bar during the slide animations.
     */
    ImageView snapshot;
    private MainTabBarView tabBar;

    HomeTabViewHelper(HomeActivity homeActivity, MainTabBarView mainTabBarView, View bottomBar, ImageView snapshot) {
        this.activity = homeActivity;
        this.tabBar = mainTabBarView;
        this.bottomBar = bottomBar;
        this.snapshot = snapshot;
    }

    /**
     * Slides the snapshot from one bar height below back to 0 over 300 ms; does nothing unless
     * hidden is set.
     */
    void showBar() {
        if (this.hidden) {
            ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.snapshot, "translationY", this.bottomBar.getHeight(), 0.0f);
            objectAnimatorOfFloat.addListener(new MessageDispatcher(this));
            objectAnimatorOfFloat.setDuration(300L);
            objectAnimatorOfFloat.start();
        }
    }

    void hideBar() {
        if (this.hidden) {
            return;
        }
        // Slide a snapshot of the bar out while the real bar is moved below the screen
        this.bottomBar.destroyDrawingCache();
        this.bottomBar.setDrawingCacheEnabled(true);
        this.snapshot.setImageBitmap(this.bottomBar.getDrawingCache());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomBar.getLayoutParams();
        // A negative bottom margin equal to the bar's height pushes the real bar past the bottom
        // edge; a 144 px bar gets a bottom margin of -144.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, -this.bottomBar.getHeight());
        this.bottomBar.setLayoutParams(layoutParams);
        // The snapshot then moves from 0 to one bar height down, so it appears to slide away where
        // the bar was.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.snapshot, "translationY", 0.0f, this.bottomBar.getHeight());
        objectAnimatorOfFloat.addListener(new BarHideAnimatorListener(this));
        objectAnimatorOfFloat.setDuration(300L);
        objectAnimatorOfFloat.start();
    }

    /**
     * Nothing happens while sendView is visible, or when the tab view has no tag. The tag must be
     * an Integer tab index. Tapping the current tab scrolls that page to the top and
     * refreshes it instead of switching.
     */
    public void onTabClick(View tabView, View sendView) {
        if (sendView == null || sendView.getVisibility() != View.VISIBLE) {
            Object tag = tabView.getTag();
            if (tag != null) {
                int tabIndex = ((Integer) tag).intValue();
                BaseFragment fragmentAt = this.activity.getFragmentAt(tabIndex);
                String currentTabType = AppConfigManager.getInstance().getCurrentTabType(tabIndex);
                // Switching runs TabClickTask on the app executor with the tab's configured type
                // before the page changes.
                if (tabIndex != this.activity.getCurrentPageIndex()) {
                    AppContext.getInstance().executeTask(new TabClickTask(this, currentTabType));
                    this.activity.setCurrentPage(tabIndex);
                } else {
                    fragmentAt.scrollToTopAndRefresh(1);
                }
            }
        }
    }

    /**
     * Moves the selection to tab i: hands the trace from the old fragment to the new one, sets bar
     * visibility, updates the tab bar, badges and status bar, and toggles the auto-scroll pager on
     * HomeFragment pages. Called with the current index it skips the trace handoff but still does
     * the rest.
     */
    public void selectTab(int i) {
        BaseFragment fragmentAt = this.activity.getFragmentAt(this.currentIndex);
        BaseFragment nextFragment = this.activity.getFragmentAt(i);
        if (i != this.currentIndex) {
            // Trace errors are caught and only logged in debug builds, so they cannot stop the
            // switch.
            try {
                fragmentAt.pauseTrace1();
                nextFragment.setPaused(true);
                nextFragment.startTrace1();
            } catch (Throwable th) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(AnalyticsUtil.TAG, th);
                }
            }
            this.currentIndex = i;
        }
        // On community and discovery tabs the bar follows the page: view status 0 shows it, any
        // other value hides it; every other tab shows it.
        if (AppConfigManager.getInstance().isCommunityTab(i) || AppConfigManager.getInstance().isDiscoveryTab(i)) {
            if (nextFragment.getViewStatus() == 0) {
                showBar();
            } else {
                hideBar();
            }
        } else {
            showBar();
        }
        this.tabBar.setSelection(i);
        refreshRedPoints();
        nextFragment.handleTabClicked();
        updateStatusBar(i);
        this.currentIndex = i;
        // The page being left gets true and the page shown gets false; when i equals the current
        // index the same HomeFragment gets true and then false.
        if (fragmentAt instanceof HomeFragment) {
            ((HomeFragment) fragmentAt).startOrStopAutoScrollPager(true);
        }
        if (nextFragment instanceof HomeFragment) {
            ((HomeFragment) nextFragment).startOrStopAutoScrollPager(false);
        }
    }

    /**
     * Applies each fragment's RedPoint to the tab at the same index; the count comes from
     * getFragments2 while fragments are fetched through getFragmentAt.
     */
    void refreshRedPoints() {
        int size = this.activity.getFragments2().size();
        for (int i = 0; i < size; i++) {
            updateRedPoint(i, this.activity.getFragmentAt(i).handleRedPoint());
        }
    }

    /**
     * Mode 0 clears the badge, mode 1 shows a dot only when the count is positive, any other mode
     * shows the number. On the tab now displayed, except tab 0, only mode 2 shows its number and
     * all else is cleared: current tab 2 with mode 1 and count 5 is cleared, while tab 0 with the
     * same point shows a dot.
     */
    void updateRedPoint(int i, RedPoint redPoint) {
        if (this.activity.getCurrentPageIndex() != i || i == 0) {
            if (redPoint.getDisplayMode() == 0) {
                this.tabBar.updateRedPointNum(i, 0);
                return;
            }
            if (redPoint.getDisplayMode() == 1) {
                if (redPoint.getRedPointCount() > 0) {
                    this.tabBar.showRedPointDot(i);
                    return;
                } else {
                    this.tabBar.updateRedPointNum(i, 0);
                    return;
                }
            }
            this.tabBar.showRedPointNum(i, redPoint.getRedPointCount());
            return;
        }
        if (redPoint.getDisplayMode() == 2) {
            this.tabBar.showRedPointNum(i, redPoint.getRedPointCount());
        } else {
            this.tabBar.updateRedPointNum(i, 0);
        }
    }

    /**
     * Updates only the first fragment whose hasItem matches str and stops there; with no match no
     * badge changes.
     */
    void refreshRedPointByItem(String str) {
        int size = this.activity.getFragments2().size();
        for (int i = 0; i < size; i++) {
            BaseFragment fragmentAt = this.activity.getFragmentAt(i);
            if (fragmentAt.hasItem(str)) {
                updateRedPoint(i, fragmentAt.handleRedPoint());
                return;
            }
        }
    }

    /**
     * Styles the status bar for the fragment at i through ImmersionBar with dark icons at 0.4.
     * Non-Samsung devices first set decor view flags and clear a window flag; PrFragment gets no
     * colour, HeroHomeFragment sets up its own bar, the rest get the configured navigation colour.
     * Any exception is caught and logged in debug builds only.
     */
    void updateStatusBar(int i) {
        try {
            BaseFragment fragmentAt = this.activity.getFragmentAt(i);
            int sdkInt = Build.VERSION.SDK_INT;
            // API 19 and below are left as they are.
            if (sdkInt <= 19) {
                return;
            }
            if (!DeviceUtil.isSamsung()) {
                Window window = this.activity.getWindow();
                window.getDecorView().setSystemUiVisibility(256);
                if (sdkInt >= 23) {
                    window.getDecorView().setSystemUiVisibility(8192);
                }
                window.clearFlags(67108864);
                if (fragmentAt instanceof PrFragment) {
                    ImmersionBar.with(fragmentAt).statusBarDarkFont(true, 0.4f).init();
                    return;
                } else if (fragmentAt instanceof HeroHomeFragment) {
                    ((HeroHomeFragment) fragmentAt).setupStatusBar(this.activity);
                    return;
                } else {
                    ImmersionBar.with(fragmentAt).statusBarColorInt(AppConfigManager.getInstance().getNavigationBgColor()).statusBarDarkFont(true, 0.4f).init();
                    return;
                }
            }
            // Samsung devices skip the window changes and the HeroHomeFragment case, so a
            // HeroHomeFragment there gets the navigation colour.
            if (fragmentAt instanceof PrFragment) {
                ImmersionBar.with(fragmentAt).statusBarDarkFont(true, 0.4f).init();
            } else {
                ImmersionBar.with(fragmentAt).statusBarColorInt(AppConfigManager.getInstance().getNavigationBgColor()).statusBarDarkFont(true, 0.4f).init();
            }
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HomeTabViewHelper", (Object) e);
            }
        }
    }

    /**
     * Forwards pager scroll progress so the tab bar follows a swipe between positions.
     */
    void setTabProgress(int position, float positionOffset) {
        this.tabBar.onPageScrolled(position, positionOffset);
    }

    void setCurrentIndex(int index) {
        this.currentIndex = index;
    }
}
