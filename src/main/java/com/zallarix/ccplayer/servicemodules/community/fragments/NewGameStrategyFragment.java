/*
 * Shows a game zone's strategy articles as tabbed pages, one tab per tag. bindData sets up the
 * title bar and calls getTags, which requests the tags together with a first page of strategies. A
 * cache answer (handled once) and the network answer both reach handleGetTagsSuccess, which
 * replaces tagList, rebuilds the StrategyFragment pages in the ViewPager and, 500 ms later, adds
 * one column per tag to the horizontal strip. Column clicks and page swipes keep the pager and the
 * strip on the same index. Viewing time is logged under "gl_time": once at destroy in standalone
 * mode, otherwise per visible interval through setUserVisibleHint.
 */
package com.zallarix.ccplayer.servicemodules.community.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.community.models.NewGameStrategy;
import com.zallarix.ccplayer.servicemodules.community.models.StrategyTag;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyViewBuilder;
import com.zallarix.ccplayer.servicemodules.search.models.ISearchItemModel;
import com.zallarix.ccplayer.servicemodules.search.views.SearchActivity;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.util.AnalyticsUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.NewColumnHorizontalScrollView;
import com.zallarix.widget.NoScrollViewPager;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.ModelCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewGameStrategyFragment extends BaseTitleBarFragment implements BaseActivity.HandlerProvider {

    /**
     * Sent as the page size of the tag request in getTags.
     */
    public final static int PAGE_SIZE =20;

    /**图文攻略*/
    public final static int ART_TYPE_STRATEGY = 2;

    /**
     * Read from the arguments; only the search launch uses it, while requests and child pages use
     * gZoneId.
     */
    private int gid;
    private int gZoneId;
    private boolean isShowBackBtn = false;

    /**
     * Shared by updateFragments and initColumnTab, which both walk it in the same order; it is
     * cleared and refilled on each successful answer that carries tags.
     */
    private List<StrategyTag> tagList = new ArrayList<>();
    /**
     * The adapter keeps this same list object, so refilling it in updateFragments changes the
     * adapter's pages in place and only needs a notifyDataSetChanged.
     */
    private List<StrategyFragment> fragments = new ArrayList<>();
    private StrategyFragmentAdapter fragmentAdapter;
    /**
     * Looked up by tag id while pages are rebuilt, and cleared at the end of every rebuild.
     */
    private SparseArray<StrategyFragment> fragmentCache = new SparseArray<>();

    private View layout;
    EmptyView mEmptyView;
    NoScrollViewPager viewpager;
    NewColumnHorizontalScrollView columnHorizontalScrollView;

    /**
     * Start of the current viewing interval in TimeFormatter.currentTime units; set in onCreate
     * and, outside standalone mode, each time the fragment becomes visible.
     */
    private int time;

    /**
     * The "gid", "gZoneId" and "showBack" keys must match the ones onCreate reads back.
     */
    public static NewGameStrategyFragment createFragment(int gid, int gZoneId,String title,boolean showBack) {
        NewGameStrategyFragment fragment = new NewGameStrategyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gid", gid);
        bundle.putInt("gZoneId", gZoneId);
        bundle.putString("title",title);
        bundle.putBoolean("showBack",showBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        columnHorizontalScrollView = view.findViewById(R.id.mColumnHorizontalScrollView);
        viewpager = view.findViewById(R.id.mViewPager);
        // Swiping between tag pages is allowed; the listener added next moves the column highlight
        // along with each swipe.
        viewpager.setNoScroll(false);
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        mEmptyView = view.findViewById(R.id.emptyView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_new_game_strategy, container, false);
        return layout;
    }

    @Override
    protected void bindData() {
        super.bindData();
        // With a back button the bar gets a plain strategy title; otherwise the left side shows
        // the tab type name as text, and setListener hides its icon.
        if(isShowBackBtn){
            mTitleBar.setRightViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            setTitleBarTitle(getString2(R.string.strategy));
        }else {
            mTitleBar.setViewTypes(TitleBar.TitleBarViewType.LEFT_IMAGE_TEXT, TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            mTitleBar.setLeftBtnTxt(AppConfigManager.getInstance().getTabTypeOf(this));
        }
        mTitleBar.setRightImage(R.drawable.top_icon_search);
        mTitleBar.setRightImageVisiable(View.VISIBLE);
        // Runs last, so every view found in findView exists when the loading state and the answers
        // touch it.
        getTags();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gid = bundle.getInt("gid", 0);
            gZoneId = bundle.getInt("gZoneId", 0);
            isShowBackBtn = bundle.getBoolean("showBack",false);
        }
        // Starts the viewing interval that onDestroy or setUserVisibleHint reports.
        time = TimeFormatter.currentTime();
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // The column index is used directly as the pager position, which holds because column i
        // and page i are both built from tagList element i.
        columnHorizontalScrollView.setOnColumnItemClick(new NewColumnHorizontalScrollView.OnColumnItemClick() {
            @Override
            public void onColumnClick(int type) {
                viewpager.setCurrentItem(type);
            }
        });

        // The left icon is shown and clickable only when the showBack argument was true.
        if(isShowBackBtn){
            mTitleBar.getLeftIv().setVisibility(View.VISIBLE);
            mTitleBar.getLeftView().setClickable(true);
        }else{
            mTitleBar.getLeftIv().setVisibility(View.GONE);
            mTitleBar.getLeftView().setClickable(false);
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the strip's highlight on the page the user swiped to.
            columnHorizontalScrollView.setCurrentIndex(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Creates one StrategyFragment per tag in tagList order. Only the page for tag id 0 also gets
     * the strategies from the same response, under "strategyList". The cast requires that list to
     * be an ArrayList, or it throws ClassCastException.
     */
    private void updateFragments(List<ISearchItemModel> strategies) {
        fragments.clear();
        for (StrategyTag tag : tagList) {
            StrategyFragment fragment = fragmentCache.get(tag.getId());
            if (fragment == null) {
                fragment = new StrategyFragment();
                Bundle bundle = new Bundle();
                // The child page receives gZoneId under the "gid" key.
                bundle.putInt("gid", gZoneId);
                bundle.putInt("tagId", tag.getId());
                if (tag.getId() == 0 && strategies != null) {
                    bundle.putSerializable("strategyList", (ArrayList<ISearchItemModel>) strategies);
                }
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
        fragmentCache.clear();
        // The first rebuild creates the adapter and attaches it; later rebuilds only notify it,
        // since it already shares the fragments list.
        if (fragmentAdapter == null) {
            fragmentAdapter = new StrategyFragmentAdapter(getChildFragmentManager(), fragments);
            viewpager.setAdapter(fragmentAdapter);
        } else {
            fragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Because getItemPosition always returns POSITION_NONE, every notifyDataSetChanged makes the
     * ViewPager drop all current pages and ask getItem again, so the rebuilt fragments replace the
     * old ones.
     */
    public class StrategyFragmentAdapter extends FragmentStatePagerAdapter {
        List<StrategyFragment> fragments;

        public StrategyFragmentAdapter(android.support.v4.app.FragmentManager fm,
                                       List<StrategyFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int pos) {
            // Returns null only for an empty list, and in that case getCount is 0.
            return (fragments == null || fragments.size() == 0) ? null
                    : fragments.get(pos);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return (fragments == null || fragments.size() == 0) ? 0 : fragments.size();
        }

    }

    /**
     * Logs "gl_search" and opens the search screen for gid with the "article" type.
     */
    @Override
    public void handleRightButtonClicked() {
        super.handleRightButtonClicked();
        AnalyticsUtil.onEvent(getActivity(),"gl_search");
        SearchActivity.start(getActivity(),gid,"article");
    }

    /**
     * Null tags from the cache are ignored here, so the loading view simply waits for the network
     * answer instead of showing the empty state.
     */
    public void handleCacheSuccess(List<StrategyTag> tags, List<ISearchItemModel> strategies) {
        if (null != tags) {
            handleGetTagsSuccess(tags, strategies);
        }
    }

    /**
     * With no tags the strip is hidden. Otherwise it adds column i for tag i, sets the current
     * index to -1 and then selects column 0.
     */
    final void initColumnTab() {
        if (tagList == null || tagList.size() == 0) {
            columnHorizontalScrollView.setVisibility(View.GONE);
        } else {
            columnHorizontalScrollView.setVisibility(View.VISIBLE);
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                StrategyTag tag = tagList.get(i);
                columnHorizontalScrollView.addColumn(tag,i);
            }
            columnHorizontalScrollView.setCurrentIndex(-1);
            columnHorizontalScrollView.setSelection(0);
        }
    }

    final void handleGetTagsSuccess(List<StrategyTag> tags, List<ISearchItemModel> strategies) {
        // A null or empty tag list shows empty view type 2 and hides both the strip and the pager.
        if (tags == null || tags.size() == 0) {
            EmptyViewBuilder.showEmptyView(mEmptyView, 2,View.VISIBLE, null);
            setViewWidgetVisibility(true);
        } else {
            // the loading view gives way to the columns (a network answer comes without a cache one)
            setViewWidgetVisibility(false);
            tagList.clear();
            tagList.addAll(tags);
            updateFragments(strategies);
            // The columns are added 500 ms after the pages are rebuilt; each successful answer
            // schedules this again.
            TaskManager.runUIDelayed(new Runnable() {
                @Override
                public void run() {
                    initColumnTab();
                }
            }, 500L);
        }
    }

    final void handleGetTagsFail() {
        // A failure only takes over the screen when no tags are loaded yet, so tabs already filled
        // from the cache stay on failure. The retry click runs getTags again.
        if (tagList == null || tagList.isEmpty()) {
            EmptyViewBuilder.showEmptyView(mEmptyView, 1,View.GONE,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTags();
                        }
                    });
            setViewWidgetVisibility(true);
        }
    }

    final void getTags() {
        // Shows loading state 1 before the request is sent.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showEmpty(1, View.VISIBLE, null);
        ApiRequests.getNewGameStrategy(this, 0, gZoneId, 0, 0, PAGE_SIZE, 1, new ModelCallback<LzyResponse<NewGameStrategy>>() {
            @Override
            public void onCacheSuccess(com.lzy.okcallback.LzyResponse<com.zallarix.ccplayer.servicemodules.community.models.NewGameStrategy> response, Call call) {
                // A cache answer hides the loading view before its tags are handled.
                mEmptyView.setVisibility(View.GONE);
                mEmptyView.showEmpty(2, View.GONE,null);

                // The cache answer is forwarded only while mIsFragmentInit is true, and the flag
                // is cleared here, so later cache answers are skipped.
                if (mIsFragmentInit) {
                    mIsFragmentInit = false;
                    handleCacheSuccess(response.getData().getStrategyTags(), response.getData().getGameStrategies());
                }
            }

            @Override
            public void onSuccess(com.lzy.okcallback.LzyResponse<com.zallarix.ccplayer.servicemodules.community.models.NewGameStrategy> response, Call call, Response response2) {
                // The network answer is always handled, even after a cache answer; it replaces
                // tagList and rebuilds the pages again.
                handleGetTagsSuccess(response.getData().getStrategyTags(), response.getData().getGameStrategies());
            }

            @Override
            public void onFailure(com.lzy.okcallback.LzyResponse<com.zallarix.ccplayer.servicemodules.community.models.NewGameStrategy> response, Call call, Response response2, Exception e) {
                handleGetTagsFail();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // In standalone mode the whole span from onCreate to destroy is logged once.
        if(AppConfig.isStandaloneMode()) {
            AnalyticsUtil.onEventWithValue(getActivity(), "gl_time",TimeFormatter.currentTime()-time,
                    new String[]{getString2(R.string.strategy), "\u505c\u7559\u65f6\u95f4"});
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Outside standalone mode, becoming visible restarts the interval and becoming hidden logs
        // the time since it last became visible.
        if (!AppConfig.isStandaloneMode()) {
            if (isVisibleToUser){
                time = TimeFormatter.currentTime();
            } else {
                AnalyticsUtil.onEventWithValue(getActivity(), "gl_time",TimeFormatter.currentTime()-time,
                        new String[]{getString2(R.string.strategy), "\u505c\u7559\u65f6\u95f4"});
            }
        }
    }

    /**
     * true shows the empty view and hides the strip and the pager; false does the reverse. Only
     * mEmptyView is null-checked.
     */
    protected void setViewWidgetVisibility(boolean isVisible) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        columnHorizontalScrollView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        viewpager.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
