/*
 * Shows a linked list page under a translucent title bar that starts see-through and fills in as
 * the list's top row scrolls beneath it. Above API 19 the window is laid out behind a transparent
 * status bar with dark icons. On API 19 and below the title bar's status-bar space is hidden
 * instead. setupTitleBar takes the inner title bar from the translucent wrapper found in findView,
 * and a static scroll listener turns the scroll position into an alpha for that bar.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.StatusBarAlphaController;
import com.zallarix.ccplayer.servicemodules.unification.UnificationFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.util.LogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;

public class FamilyBonusObtainFragment extends UnificationFragment {

    /**
     * setupTitleBar reads this wrapper, so findView has to have found it before then.
     */
    private TranslucentTitleBar titleBar;

    public static FamilyBonusObtainFragment newInstance(LinkModel linkModel) {
        FamilyBonusObtainFragment fragment = new FamilyBonusObtainFragment();
        Bundle args = new Bundle();
        args.putSerializable("link", linkModel);
        args.putBoolean("showTitleBar", true);
        args.putBoolean("showLeftArrow", true);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_transparent_title_bar_xlistview;
    }


    @Override
    public void findView(View view) {
        super.findView(view);
        titleBar = view.findViewById(R.id.translucentTitleBar);
    }

    @Override
    protected void setupTitleBar() {
        // mTitleBar points at the bar inside the wrapper, so base-class title handling and the
        // scroll listener both act on it. The runnable is posted so that it runs after the bar is
        // laid out.
        mTitleBar = titleBar.getTitleBar();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.post(new FamilyBonusObtainTitleRunnable(this));
    }

    @Override
    protected void bindData() {
        super.bindData();
        updateRefreshMode();
    }

    @Override
    protected void setListener() {
        super.setListener();
        getListView().setOnScrollListener(new ObtainScrollListener(this));
    }

    /**
     * Errors from the status-bar setup are caught and logged only when logging is enabled, so a
     * failure leaves the default bars without stopping the page.
     */
    protected void updateRefreshMode() {
        if (Build.VERSION.SDK_INT <= 19) {
            titleBar.hideStatusBarSpace();
        } else {
            try {
                if (getActivity() != null) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    ImmersionBar.with(getActivity()).statusBarDarkFont(true, 0.0f).statusBarAlpha(0.0f).init(); //设置透明
                }
            } catch (Exception e) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    /**
     * Static and holding only a weak reference, so the list's listener does not keep a destroyed
     * fragment alive. Scroll events after the fragment is gone are ignored.
     */
    private static class ObtainScrollListener implements AbsListView.OnScrollListener {

        private WeakReference<FamilyBonusObtainFragment> fragmentRef;

        private StatusBarAlphaController moreHelper;

        ObtainScrollListener(FamilyBonusObtainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            moreHelper = new StatusBarAlphaController(fragment.getTitleBar(),R.drawable.top_icon_more,fragment);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            FamilyBonusObtainFragment fragment = fragmentRef.get();
            // Updates run only while adapter row 0 or 1 is first on screen. Further down, the bar
            // keeps its last state.
            if (fragment != null && fragment.getActivity() != null && firstVisibleItem <= 1) {
                //更新TitleBar透明度
                View topView = view.getChildAt((firstVisibleItem == 0) ? 1 : 0);
                if (topView == null) {
                    return;
                }
                int top = topView.getBottom();
                // The offset is how far that row's bottom sits below the title bar, and below the
                // status bar too on API 20 and above.
                int offset = top - fragment.mTitleBar.getHeight();
                if (Build.VERSION.SDK_INT > 19) {
                    offset = offset - StatusBarUtil.getStatusBarHeight(AppContext.getInstance());
                }
                // With a bar height of 100 px and an offset of 50, alpha is 1 - 50/100 = 0.5 and
                // the title and bottom line appear. An offset of 100 or more takes the else
                // branch.
                if (offset < fragment.mTitleBar.getHeight()) {
                    float alpha = 1 - (offset * 1.0f) / fragment.mTitleBar.getHeight();
                    moreHelper.onFractionChanged(alpha);
                    fragment.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                    fragment.mTitleBar.showBottomLine();
                } else {
                    // The bar becomes fully transparent, with the title kept in the layout but
                    // invisible and no bottom line.
                    moreHelper.onFractionChanged(0.0f);
                    fragment.mTitleBar.getTitleTv().setVisibility(View.INVISIBLE);
                    fragment.mTitleBar.hideBottomLine();
                }
            }
        }
    }
}
