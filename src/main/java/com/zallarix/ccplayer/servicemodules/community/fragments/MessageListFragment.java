/*
 * List fragment for one message category tab, handing data loading, the adapter and item clicks to
 * MessageListPresenter. requestData passes 0 to getMessage, pull-down passes 1 and pull-up 2, so
 * the presenter can tell the three triggers apart, and getDataComplete ends a load by setting the
 * pull modes from hasMore. refresh reloads only when setNeedRefresh flagged it, when the caller
 * asks for it or when the list is empty.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.MessageListModelImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.MessageListPresenter;
import com.zallarix.ccplayer.servicemodules.session.fragments.MessageCenterFragment;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.cyrovel.youxin.R;

/**
 * 我的消息页面
 */
public class MessageListFragment extends BaseXListViewFragment implements
        TabViewPagerHelper.CategoryFragment {

    private MessageListPresenter mPresenter;
    /**
     * Forces the next refresh call to reload even if refresh is false and the list has items;
     * cleared as soon as that reload starts.
     */
    private boolean isNeedRefresh;
    private TabViewPagerHelper.ICategory mCategory;

    public static final int TYPE_REPLY = 1;//消息类型 回复
    public static final int TYPE_CANDY = 2;//消息类型 糖果
    public static final int TYPE_NOTICE = 3;//消息类型 通知

    /**
     * Stores the category and the two state flags in the arguments, where onCreate reads them
     * back.
     */
    public static MessageListFragment createFragment(TabViewPagerHelper.ICategory category, boolean isPaused, boolean isFragmentResumed) {
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putBoolean("isPaused", isPaused);
        args.putBoolean("isResumed", isFragmentResumed);
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.setArguments(args);
        return messageListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mCategory = (TabViewPagerHelper.ICategory) args.getSerializable("category");
            // Defaults for missing keys are paused true and resumed false.
            setPaused(args.getBoolean("isPaused", true));
            setFragmentResumed(args.getBoolean("isResumed", false));
        }

        // The presenter is built before super.onCreate, so it already exists when the base-class
        // onCreate runs; it also gets the whole arguments bundle.
        mPresenter = new MessageListPresenter(this, new MessageListModelImpl(), getArguments());
        super.onCreate(savedInstanceState);

        // Right after super.onCreate both flags are reset to false, so the argument values apply
        // only while the base-class onCreate runs.
        setFragmentResumed(false);
        setPaused(false);
    }

    @Override
    protected void bindData() {
        setAdapter(mPresenter.getAdapter());
        super.bindData();
        mTitleBar.setVisibility(View.GONE);
        getListView().setDivider(null);    //消息列表取消分割线
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_base;
    }

    @Override
    public void requestData() {
        mPresenter.getMessage(0);
    }

    @Override
    public void onPullDownToRefresh(View refreshView) {
        mPresenter.getMessage(1);
    }

    @Override
    public void onPullUpToRefresh(View refreshView) {
        mPresenter.getMessage(2);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView parent, View view, int position, long id) {
        mPresenter.onItemClick(position);
    }

    @Override
    public void listToTop() {
        if (getListView() != null) {
            getListView().setSelection(0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean canRefresh) {
        if (getListView() != null) {
            getListView().setPullRefreshEnable(canRefresh);
        }
    }

    @Override
    public void refresh(int refreshCode, TabViewPagerHelper.ICategory category, boolean visibleToUser, boolean refresh) {
        // Reloads whenever isNeedRefresh is set, even without a list view; otherwise only when the
        // list view exists and refresh is true or the adapter has 0 items. Example: refresh false,
        // 5 items and no flag does nothing; the same call with 0 items reloads.
        if (isNeedRefresh || (getListView() != null && (refresh || mPresenter.getAdapter().getCount() == 0))) {
            // Cleared before requestData so the flag causes a single reload.
            isNeedRefresh = false;
            requestData();
        }
    }

    @Override
    public void initData(int type, TabViewPagerHelper.ICategory category, boolean visibleToUser) {
        // Only the category is kept; type and visibleToUser are ignored.
        this.mCategory = category;
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return mCategory;
    }

    public void getDataComplete(boolean hasMore) {
        succeed();
        // With more pages both pull directions stay on; otherwise only pull-from-start remains, so
        // pull-up cannot ask for a page that does not exist.
        getListView().setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        handleFooterView(hasMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setNeedRefresh(boolean refresh) {
        this.isNeedRefresh = refresh;
    }

    @Override
    public String getAnalyticsTitle() {
        // Needs mCategory set, from the arguments or initData, before it is called.
        return mCategory.getName();
    }

    @Override
    protected boolean isCurrentPage() {
        // Inside a MessageCenterFragment the parent decides whether this tab is the current page;
        // elsewhere the base rule applies.
        if (getParentFragment() instanceof MessageCenterFragment) {
            return ((MessageCenterFragment) getParentFragment()).isCurrentPage(this);
        } else {
            return super.isCurrentPage();
        }
    }
}
