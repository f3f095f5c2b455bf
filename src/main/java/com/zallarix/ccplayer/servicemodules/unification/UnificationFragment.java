/*
 * Shows a list whose content, pull mode and title bar come from a LinkModel. onCreate reads the
 * arguments into fields, and bindData then builds the adapter and sets the pull mode and title
 * bar, so link must be set before bindData runs. requestPage loads a page through ApiRequests
 * (type 0 first load, 1 refresh, 2 load more). The results reach onDataLoaded or onRequestFailed,
 * which merge into modelList and pick the next pull mode. It also acts as a tab page and as the
 * scrollable view for a header pager.
 */
package com.zallarix.ccplayer.servicemodules.unification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonModelList;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase.Mode;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper.ScrollableContainer;
import com.cyrovel.youxin.R;

public class UnificationFragment extends BaseXListViewFragment<CommonChildrenModel> implements UnificationCallback<CommonChildrenModel>, CategoryFragment, ScrollableContainer {


    private ICategory category;
    //showTitleBar当前Fragment是否显示自定义的标题栏
    private boolean showTitleBar;

    /**
     * Height of the top line, passed to the adapter; it is 0.5dp unless a caller gives another
     * value.
     */
    private int topLineHeight;

    /**
     * 13dp only for links whose router contains the family-gathers path; 0 otherwise.
     */
    private int topPadding;


    boolean showLeftArrow;

    protected LinkModel link;

    /**
     * Holds the loaded items and the paging order key; the adapter is built from its data, and
     * each update is followed by notifyDataSetChanged.
     */
    protected CommonModelList modelList = new CommonModelList();


    /**
     * The shorter overloads default category to null, showLeftArrow to true and topLineHeight to
     * 0.5dp.
     */
    public static UnificationFragment newInstance(final LinkModel link, boolean showTitleBar) {
        return newInstance(link, null, showTitleBar, true);
    }

    public static UnificationFragment newInstance(final LinkModel link, final ICategory category, boolean showTitleBar) {
        return newInstance(link, category, showTitleBar, true);
    }

    public static UnificationFragment newInstance(final LinkModel link, final ICategory category, boolean showTitleBar, int topLineHeight) {
        return newInstance(link, category, showTitleBar, true, topLineHeight);
    }

    public static UnificationFragment newInstance(final LinkModel link, final ICategory category, boolean showTitleBar, boolean showLeftArrow) {
        return newInstance(link, category, showTitleBar, showLeftArrow, ScreenUtils.dp2px(0.5f));
    }

    /**
     * @param link         用来初始化UI界面的模型集合
     * @param category     所属分类
     * @param showTitleBar 当前Fragment是否显示自定义的标题栏
     * @param showLeftArrow 是否显示左箭头
     * @param topLineHeight 头上部分线的高度
     */
    public static UnificationFragment newInstance(final LinkModel link, final ICategory category, boolean showTitleBar, boolean showLeftArrow, int topLineHeight) {
        UnificationFragment fragment = new UnificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("link", link);
        args.putSerializable("category", category);
        args.putBoolean("showTitleBar", showTitleBar);
        args.putBoolean("showLeftArrow", showLeftArrow);
        args.putInt("topLineHeight", topLineHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, link stays null, and bindData would then fail when it reads the
        // link's mode.
        if (args != null) {
            category = (ICategory) args.getSerializable("category");
            showTitleBar = args.getBoolean("showTitleBar");
            showLeftArrow = args.getBoolean("showLeftArrow");
            link = (LinkModel) args.getSerializable("link");
            topLineHeight = args.getInt("topLineHeight");
            if (link != null && link.getRouter() != null) {
                // Example: a router of "…/app/module/familyGathers.html?id=3" gives 13dp of
                // padding, and any other router gives 0.
                topPadding = link.getRouter().contains("/app/module/familyGathers.html") ? ScreenUtils.dp2px(13.0f) : 0;
            }
        }


    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_base_title_bar_xlistview;
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        super.getIntentData(savedInstanceState);

    }

    @Override
    public void findView(View view) {
        super.findView(view);

    }


    @Override
    protected void bindData() {
        // The adapter must be set before super.bindData, which may use it.
        setAdapter(new UnificationAdapter(getContext(), this, modelList.getData(), topLineHeight, link, topPadding));
        super.bindData();
        getRefreshListView().setDividerLineVisibility(View.GONE);
        getRefreshListView().setDivider(null);
        getRefreshListView().setDividerHeight(0);
        setModel(link.getMode());
        // A DISABLED mode also turns off pull-up loading on the inner list, beyond setModel.
        if (Mode.DISABLED.equals(link.getMode())) {
            getListView().setPullLoadEnable(false);
        }

        setupTitleBar();

    }

    /**
     * When showTitleBar is false, the fragment's own bar is hidden so that a hosting activity's
     * bar is used.
     */
    protected void setupTitleBar() {
        if (showTitleBar) {
            link.invalidateTitleBar();
            mTitleBar.post(new TitleBarUpdater(this));
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void handleRightTextButtonClicked() {
        super.handleRightTextButtonClicked();

    }


    @Override
    public void requestData() {
        requestPage(0);
    }

    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        requestPage(1);
    }

    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        requestPage(2);
    }


    protected void requestPage(int type) {
        // Refresh-type requests send an empty order key to start from the beginning; other types
        // send the current key to fetch the next page.
        ApiRequests.requestCommonList(this, type, link, BaseXListViewActivity.isTypeRefresh(type) ? "" : modelList.getOrderKey(), new CommonListCallback(this, type));
    }

    /**
     * succeed is given the list's empty-state model before modelList is updated, so the empty view
     * matches the new data.
     */
    protected void onDataLoaded(int type, CommonModelList list) {
        succeed(list.getEmptyModel());
        modelList.updateData(type, list);
        getAdapter().notifyDataSetChanged();
        updateRefreshMode();
    }


    /**
     * An empty order key means there are no more pages. A PULL_FROM_END link then becomes
     * DISABLED, and any other non-disabled link becomes PULL_FROM_START. Example: a BOTH link
     * whose order key is "k1" stays BOTH, and becomes PULL_FROM_START once the key comes back
     * empty.
     */
    private void updateRefreshMode() {
        if (link.getMode().equals(Mode.DISABLED)) {
            setModel(Mode.DISABLED);
        } else if (link.getMode().equals(Mode.PULL_FROM_END)) {
            setModel(TextUtils.isEmpty(modelList.getOrderKey()) ? Mode.DISABLED : Mode.PULL_FROM_END);
        } else {
            setModel(TextUtils.isEmpty(modelList.getOrderKey()) ? Mode.PULL_FROM_START : Mode.BOTH);
        }
    }

    protected void onRequestFailed(int type, Exception exception) {
        fail(exception);

        if (LogUtil.isDebug()) {
            // In debug builds a failure also runs onDataLoaded with an empty list, which resets
            // the data and the pull mode.
            onDataLoaded(type, new CommonModelList());
        }
    }


    @Override
    protected void setListener() {
        super.setListener();

    }

    /**
     * Left empty so outside callers cannot change the pull mode; updateRefreshMode controls it.
     */
    @Override
    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void refresh(int position, ICategory category, boolean isTabButtonClicked, boolean userVisibleHint) {
        // Tab switches load the first page only when isNeedLoadData allows it.
        if (isNeedLoadData()) {
            requestPage(0);
        }
    }


    @Override
    public void listToTop() {

    }

    @Override
    public void handleTabClicked() {
        super.handleTabClicked();
        if (isNeedLoadData()) {
            requestPage(0);
        }
    }

    @Override
    public void initData(int position, ICategory category, boolean isTabButtonClicked) {

    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    /**
     * @see ScrollableContainer
     */
    @Override
    public View getScrollableView() {
        // The header pager scrolls the inner ListView, not the pull-to-refresh wrapper.
        return getXListView().getListView();
    }

    @Override
    public void onItemChanged(CommonChildrenModel data) {
        // Any item change redraws the whole list instead of a single row.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onOptionsChanged(OptionsModel model) {

    }
}
