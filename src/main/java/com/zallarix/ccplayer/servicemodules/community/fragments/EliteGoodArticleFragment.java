/*
 * Loads a game's elite-post detail and shows one column tab and one child post page per label, or
 * an empty tip when there are no labels or loading fails. bindData and refreshData start the
 * request, and both cache and network results go to handleGetEliteTagSuccess. That handler copies
 * the labels into labelList, then initTabColumn and initFragment rebuild the tab bar and a new
 * pager adapter from that same list. A child page can pass newer labels to updateEliteTag, which
 * rebuilds both only when the label ids differ. Bottom-refresh calls are forwarded to the parent,
 * which must be a GameFragment.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.base.TitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.models.EliteDetail;
import com.zallarix.ccplayer.servicemodules.community.models.Label;
import com.zallarix.ccplayer.servicemodules.home.fragments.HomeFragmentListener;
import com.zallarix.util.GsonUtil;
import com.zallarix.widget.NewColumnHorizontalScrollView;
import com.zallarix.widget.NoScrollViewPager;
import com.zallarix.widget.headerViewPager.ScrollHelper.ScrollableListener;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品帖子
 */
public class EliteGoodArticleFragment extends TitleBarFragment implements HomeFragmentListener, ScrollableListener {

    /** 栏目区域*/
    private View columnLy; // 栏目
    
    /** 共用内容区域 */
    NoScrollViewPager viewPager;

    /** 帖子栏目导航条 */
    private NewColumnHorizontalScrollView columnHorizontalScrollView;

    /**
     * Shown only when isAdmin is true; its visibility is set in bindData and again in refreshData.
     */
    private TextView manageBtn; // 管理按钮

    /** 空视图提示控件 */
    protected View emptyView;
    protected TextView desTv, detailTv;
    private View layout;
    /**
     * Last detail received; once non-null, a later request failure leaves the current columns on
     * screen instead of showing the error tip.
     */
    private EliteDetail mEliteDetail;
    /**
     * Game id read from arguments or refreshData; it is sent with the request and copied into
     * every child page's arguments.
     */
    int gId;
    private boolean isAdmin;
    /**
     * Current column labels; the label at index i backs both tab i and pager page i.
     */
    private List<Label> labelList = new ArrayList<Label>();

    private EliteFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * The adapter keeps this same list object rather than a copy, so clearing and refilling it in
     * initFragment changes what the adapter reads.
     */
    private ArrayList<EliteTieziFragment> fragments = new ArrayList<EliteTieziFragment>(); // Fragment数组

    @Override
    public View getScrollableView() {
        return viewPager;
    }

    /**
     * Can run before the views exist, so the button is updated only if findView has already run;
     * it always re-requests the first 10 posts for "all" from offset 0.
     */
    public void refreshData(int gId, boolean isAdmin) {
        this.gId = gId;
        this.isAdmin = isAdmin;
        if (manageBtn != null) {
            manageBtn.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        getEliteDetail(1, gId, "all", 0, 10, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in layout so setEmptyTipsForNoData can reach the empty-view ViewStub;
        // until this runs that method does nothing.
        layout = inflater.inflate(R.layout.fragment_web_elite_tiezi, null);
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before bindData uses gId and isAdmin for the first request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gId = bundle.getInt("gId"); // 游戏id
            isAdmin = bundle.getBoolean("isAdmin"); // 是否为版主
        }
    }

    @Override
    protected void startTrace() {
        
    }

    @Override
    protected void pauseTrace() {
        
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        columnHorizontalScrollView = (NewColumnHorizontalScrollView) view
                .findViewById(R.id.mColumnHorizontalScrollView);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.mViewPager);
        // Swiping is turned off, so pages change only through setCurrentItem from a column click.
        viewPager.setNoScroll(true);
        manageBtn = (TextView) view.findViewById(R.id.admin_manage_btn);
        // Result handlers check columnLy for null to ignore replies that arrive before the views
        // are found.
        columnLy = view  .findViewById(R.id.column_ly);
    }

    @Override
    protected void bindData() {
        super.bindData();
        manageBtn.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        getEliteDetail(1, gId, "all", 0, 10, 1);
    }

    @Override
    protected void setListener() {
        super.setListener();
        columnHorizontalScrollView.setOnClumnItemClick(new NewColumnHorizontalScrollView.OnColumnItemClickListener() {

            @Override
            public void onClcik(int position) {
                // The parent's bottom refresh bar is hidden before the page switch.
                hideBottomRefreshLy();
                viewPager.setCurrentItem(position);
            }
        });

        manageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Only pages whose list view already exists are changed; pages not yet created keep their own
     * default.
     */
    public void setListViewRefreshEnable(boolean enable) {
        if (fragments != null) {
            for (EliteTieziFragment fg : fragments) {
                if (fg.getRefreshListView() != null) {
                    fg.getRefreshListView().setPullRefreshEnable(enable);
                }
            }
        }
    }

    public void clickBottomRefresh() {
        if (fragmentPagerAdapter != null && viewPager != null) {
            // The page comes from the fragments list at the pager's current index, so it always
            // matches the selected column.
            EliteTieziFragment fg = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());
            if (fg != null) {
                fg.clickBottomRefresh();
            }
        }
    }

    public void showBottomRefreshLy() {
        ((GameFragment) getParentFragment()).showBottomRefreshLy();
    }

    public void hideBottomRefreshLy() {
        ((GameFragment) getParentFragment()).hideBottomRefreshLy();
    }

    @Override
    public void listToTop() {
        // Every child page is scrolled to the top, not only the visible one.
        for (HomeFragmentListener fg : fragments) {
            fg.listToTop();
        }
    }

    /**
     * 精品帖模式切换
     */
    public void changeMode(int mode) {
        // The mode is pushed to every page so switching columns keeps the same mode.
        for (EliteTieziFragment fg : fragments) {
            fg.changeMode(mode);
        }
    }

    public void handleGetEliteTagSuccess(EliteDetail eliteDetail) {
        // Null means findView has not run yet, so the result is dropped rather than touching
        // missing views.
        if (columnLy == null) {
            return;
        }
        this.mEliteDetail = eliteDetail;
        // With no labels, the column bar and pager are hidden and only the no-data tip is shown.
        if (mEliteDetail.getCommentLabels().isEmpty()) {
            columnLy.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // 暂无精品帖
            setEmptyTipsForNoData("\u6682\u65e0\u7cbe\u54c1\u5e16");

        } else {
            columnLy.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            setEmptyViewVisible(View.GONE);
            setChangelView();
        }
    }

    public void handleGetEliteTagFail() {
        // The error tip appears only when nothing has loaded yet; for example, a cache hit
        // followed by a network failure keeps the cached columns.
        if (columnLy == null || mEliteDetail != null) {
            return;
        }

        columnLy.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        // 网络异常，请点击页面重新获取
        setEmptyTipsForNoData("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u70b9\u51fb\u9875\u9762\u91cd\u65b0\u83b7\u53d6");
    }

    private void setChangelView() {
        columnHorizontalScrollView.setVisibility(View.VISIBLE);
        // Labels must be copied first, because the tab bar and the pages are both built from
        // labelList.
        initColumnData(); // 初始化栏目数据
        initTabColumn();
        initFragment();
    }

    /**
     * 初始化Column栏目数据
     */
    private void initColumnData() {
        labelList.clear();
        ArrayList<Label> list = mEliteDetail.getCommentLabels();
        if (list != null) {
        	labelList.addAll(list);
        }
    }

    /**
     * Takes the labels that came with a page of elite posts. When they differ from the columns shown,
     * the columns and pages are rebuilt from them and true is returned, so the page drops its result.
     */
    public boolean updateEliteTag(List<Label> labels) {
        if (labels == null || labels.isEmpty() || columnLy == null) {
            return false;
        }
        // Labels are compared by id in order. With shown ids [3,5], [3,5] returns false, while
        // [3,7] or [5,3] rebuilds both tabs and pages.
        boolean same = labels.size() == labelList.size();
        for (int i = 0; same && i < labels.size(); i++) {
            same = labels.get(i).getId() == labelList.get(i).getId();
        }
        if (same) {
            return false;
        }
        labelList.clear();
        labelList.addAll(labels);
        // The column bar and pager are shown again, because an earlier empty or failed result may
        // have hidden them.
        columnLy.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        setEmptyViewVisible(View.GONE);
        initTabColumn();
        initFragment();
        return true;
    }

    @SuppressLint("UseSparseArrays")
    private void initTabColumn() {
        int count = labelList.size();
        // One column item is added per label, using its index, and the first tab is then selected
        // to match page 0 of the new adapter.
        for (int i = 0; i < count; i++) {
            columnHorizontalScrollView.addColumnItem(labelList.get(i), i);
        }
        columnHorizontalScrollView.setCurrentIndex(-1);
        columnHorizontalScrollView.setSelection(0);
    }

    /**
     * Only the column bar highlight moves; the pager page is left as it is.
     */
    final void selectTab(final int tab_postion) {
        columnHorizontalScrollView.setSelection(tab_postion);
    }

    public class EliteFragmentPagerAdapter extends FragmentStatePagerAdapter{

        /**
         * Same list object as the outer fragments field, so its size and entries follow that list.
         */
        private ArrayList<EliteTieziFragment> fragments;

        public EliteFragmentPagerAdapter(FragmentManager fm, ArrayList<EliteTieziFragment> list) {
            super(fm);
            this.fragments=list;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public EliteTieziFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE tells ViewPager that no existing page keeps its position, so
            // pages are recreated whenever it re-checks its items.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    private void initFragment() {
        /** 生成栏目对应的 Fragment 加入到 fragments 数组中 */
        fragments.clear();
        // Each page gets the game id and its own label as arguments; page i is built from label i.
        int count = labelList.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putInt("gId", gId); // 游戏id
            data.putParcelable("label", labelList.get(i));
            EliteTieziFragment fg = new EliteTieziFragment();
            fg.setArguments(data);
            fragments.add(fg);
        }
        // The child fragment manager is used because the pages are nested in this fragment, and a
        // new adapter replaces any earlier one.
        fragmentPagerAdapter = new EliteFragmentPagerAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    /**
     * Moves the column bar highlight to the selected page so the bar follows the pager.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            columnHorizontalScrollView.setSelection(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}
        @Override
        public void onPageScrollStateChanged(int arg0) {}
    };

    public void setEmptyTipsForNoData(String emptyTips) {
        // Calls made before onCreateView return here, because the stub cannot be found yet.
        if (layout == null) {
            return;
        }

        // The stub is inflated only on the first call; later calls reuse emptyView and its two
        // text views.
        if (emptyView == null) {
            ViewStub emptyVS = (ViewStub) layout.findViewById(R.id.empty_view_vs);
            emptyView = emptyVS.inflate();
            desTv = (TextView) emptyView.findViewById(R.id.tv_desc);
            detailTv = (TextView) emptyView.findViewById(R.id.tv_detail);
        }
        final String defaultString = getResources().getString(R.string.default_no_data_empty_tips);
        // A null or empty message falls back to the default no-data string resource.
        String text = TextUtils.isEmpty(emptyTips) ? defaultString : emptyTips;
        desTv.setText(text);
        detailTv.setVisibility(View.GONE);
        setEmptyViewVisible(View.VISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Does nothing until the empty-view stub has been inflated by setEmptyTipsForNoData.
     */
    protected void setEmptyViewVisible(int visibility) {
        if (emptyView != null) {
            emptyView.setVisibility(visibility);
        }
    }

    /**
     * 获得精品帖子信息 
     * @param loadDir
     * @param gid
     * @param searchWords
     * @param offset
     * @param count
     * @param videoType
     */
    final void getEliteDetail(int loadDir, int gid, String searchWords, int offset, int count,
                                     int videoType) {
        // Cached and network results both go to handleGetEliteTagSuccess, so the columns can be
        // built once from cache and again when the network reply arrives.
        HttpRequests.requestEliteDetail(this, true, gid,
                 searchWords, offset, count, videoType, new SimpleFailureCallback<LzyResponse<EliteDetail>>(GsonUtil.getGson()) {

                    @Override
                    public void onCacheSuccess(LzyResponse<EliteDetail> lzyResponse, Call call) {
                        super.onCacheSuccess(lzyResponse, call);
                        handleGetEliteTagSuccess(lzyResponse.getData());
                    }

                    @Override
                    public void onFailure(LzyResponse<EliteDetail> response, Call call, Response resp) {
                        handleGetEliteTagFail();
                    }

                    @Override
                    public void onSuccess(LzyResponse<EliteDetail> lzyResponse, Call call,
                                          Response resp) {
                        handleGetEliteTagSuccess(lzyResponse.getData());
                    }

                });
    }

}
