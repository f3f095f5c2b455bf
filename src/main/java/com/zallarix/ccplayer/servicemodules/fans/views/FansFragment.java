/*
 * Shows a pull-to-refresh list of users as a passive view whose logic sits in a FansContract
 * presenter. onCreate hands the arguments to the presenter. The view then asks it for the title,
 * the initial state, the empty tip and each page of data. The presenter calls back through the
 * FollowView methods to set the adapter, show the header and title text, and report errors. When
 * this runs as a tab inside FollowFragment, it also writes the count into its category so the
 * parent's tab label updates. presenter.onStart and onStop bracket attach and detach.
 */
package com.zallarix.ccplayer.servicemodules.fans.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.fans.adapters.FansAdapter;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.fans.presenters.FansPresenter;
import com.zallarix.ccplayer.servicemodules.fans.presenters.FansContract;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.model.VisitUserTag;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

/**
 * Description : 粉丝和关注的列表
 */

public class FansFragment extends BaseXListViewFragment<User> implements TabViewPagerHelper.CategoryFragment, FollowView {

    /**
     * Set by the tab helper through initData and stays null when an activity hosts the fragment
     * directly, which turns off the count sync in showMessage.
     */
    private TabViewPagerHelper.ICategory category;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    /**
     * Built when the fragment instance is built, so it already exists when onAttach calls onStart,
     * before onCreate passes it the arguments.
     */
    private FansContract presenter = new FansPresenter(this, new FansModel());
    private TextView headerText;
    /** FansAdapter is not a BaseListAdapter, so an adapter given before the list exists waits here. */
    private FansAdapter pendingAdapter;

    public static FansFragment newInstance(User user, int type) {
        return newInstance(user, type, false);
    }

    /**
     * The type goes in through putSerializable and is boxed as an Integer. All three values are
     * only stored here; the presenter reads them in readArguments.
     */
    public static FansFragment newInstance(User user, int type, boolean needTitle) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        args.putSerializable("type", type);
        args.putBoolean("needTitle", needTitle);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is bound, so the presenter holds the arguments by the time bindData
        // calls updateTitle and showInitialState.
        presenter.readArguments(getArguments());
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_base_title_bar_xlistview;
    }


    @Override
    protected void startTrace() {
    }

    @Override
    protected void pauseTrace() {
    }


    @Override
    protected void bindData() {
        super.bindData();
        // Rows are separated by an 8dp gap in the background colour instead of a line, and the
        // pressed-row highlight is transparent.
        getListView().setAutoLoadEnable(true);
        getListView().setDivider(new ColorDrawable(ContextCompat.getColor(AppContext.getInstance(), R.color.bg_color)));
        getListView().setDividerHeight(ScreenUtils.dp2px(8.0F));
        getListView().setSelector(R.color.transparent);
        // Applies an adapter that showCategories received while the list view did not yet exist.
        if (pendingAdapter != null) {
            getListView().setAdapter(pendingAdapter);
        }
        XListView xListView = getXListView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) xListView.getLayoutParams();
        // Margins are changed only when the list already has layout params, which are cast to
        // LinearLayout params; each side gets 8dp.
        if (params != null) {
            params.leftMargin = params.rightMargin = ScreenUtils.dp2px(8.0F);
            xListView.setLayoutParams(params);
        }
        presenter.updateTitle();
        presenter.showInitialState();
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        // The raw position is passed on. Once hideLoading has added the header view, the ListView
        // counts that header as position 0, so the presenter receives positions that include it.
        presenter.onItemClick(position);
    }


    @Override
    protected String promptNoData() {
        return presenter.getEmptyTip();
    }


    @Override
    public void requestData() {
        super.requestData();
        setRefreshing();
        // loadData codes: 0 for the first request, 1 for pull-down refresh, 2 for pull-up load
        // more.
        presenter.loadData(0);
    }

    @Override
    public void onPullDownToRefresh(XListView listView) {
        super.onPullDownToRefresh(listView);
        presenter.loadData(1);
    }

    @Override
    public void onPullUpToRefresh(XListView listView) {
        super.onPullUpToRefresh(listView);
        presenter.loadData(2);
    }

    @Override

    public void setEmptyViewVisible(boolean visible) {
        // Marks the load as finished in the base list first, then passes the flag on to
        // handleFooterView.
        succeed();
        handleFooterView(visible);
    }


    @Override
    public void showError(String result, Exception e) {
        // fail(e) runs on every error. A toast appears only for a non-empty message, so a null or
        // empty result changes only the base list state.
        fail(e);
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.show(result);
        }
    }


    @Override
    public void showCategories(FansAdapter adapter) {
        // Before bindData the list view is null, so the adapter waits in pendingAdapter and
        // bindData sets it.
        if (getListView() == null) {
            pendingAdapter = adapter;
        } else {
            getListView().setAdapter(adapter);
        }
    }


    @Override
    public void showLoading() {
        mTitleBar.setVisibility(View.GONE);
    }


    @Override
    public void showToast(String message) {
        // Puts the message into the title bar as its title, using the one-left-image layout.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);
        mTitleBar.setTitle(message);
    }

    @Override
    public void hideLoading() {
        // The null check means the header is inflated and added only once. It starts hidden, and
        // showMessage makes it visible.
        if (headerText == null) {
            // 头部提示
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_fans_head, null);
            headerText = (TextView) headerView.findViewById(R.id.tv);
            getListView().addHeaderView(headerView);
            headerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message, int count) {
        // If hideLoading has not created the header yet, the text is dropped, but the count sync
        // below still runs.
        if (headerText != null) {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(message);
        }
        // Runs only as a tab of FollowFragment with a category set, and casts that category to
        // VisitUserTag. Example: the count 5 arrives while the tab shows 3, so updateCategoryCount
        // changes the tab to 5 and redraws the indicator.
        if (getParentFragment() instanceof FollowFragment && category != null) {
            ((VisitUserTag) category).setCount(count);
            ((FollowFragment) getParentFragment()).updateCategoryCount(category);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Presenter lifecycle is paired with attach and detach rather than with view creation.
        presenter.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter.onStart();
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            // Posting the task makes the scroll run on a later pass of the list's message queue,
            // not inside the current call.
            getListView().post(new ScrollToTopTask(this));
        }
    }

    @Override
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if (getListView() != null) {
            getListView().setPullRefreshEnable(pullRefreshEnable);
        }
    }

    @Override
    public void refresh(int type, TabViewPagerHelper.ICategory category, boolean refreshEvenOpen, boolean onPageSelect) {
        // Ignores every argument. It only asks the presenter to refresh if empty, and only once
        // the list view exists.
        if (getXListView() != null) {
            presenter.refreshIfEmpty();
        }

    }

    @Override
    public void initData(int type, TabViewPagerHelper.ICategory category, boolean scrollToForum) {
        this.category = category;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    /**
     * Returns the presenter's type. MyFansAndFollowActivity compares this to tab ids 1 and 2 to
     * reuse cached fragments.
     */
    public int getCategoryId() {
        return presenter.getType();
    }

}
