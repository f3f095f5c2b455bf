/*
 * Video list screen made up of a category tab strip over a ViewPager of VideoListFragment pages,
 * one page per category. On the first resume it requests categories for the current game id. A
 * cached reply goes to onCategoriesResponse, a network reply to updateCategories and a failure to
 * showError; each of these rebuilds the tabs and pages or shows the empty view. The categories
 * list and the fragments list are kept index-aligned. A CategoriesEvent reorders them and reuses
 * existing pages, and a game change from EBGetCommunityResult requests the categories again. The
 * empty view is inflated lazily from a stub, and setEmptyState switches it between a loading GIF
 * and a no-data message.
 */
package com.zallarix.ccplayer.servicemodules.videos.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.api.CategoryApi;
import com.zallarix.ccplayer.settings.UserSettings;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBGetCommunityResult;
import com.zallarix.ccplayer.servicemodules.config.AppConfig;
import com.zallarix.ccplayer.servicemodules.home.models.YXCategory;
import com.zallarix.ccplayer.servicemodules.videos.events.CategoriesEvent;
import com.zallarix.ccplayer.servicemodules.videos.models.Videos;
import com.zallarix.lib.network.api.NetworkUtil;
import com.zallarix.lib.showlargeimage.showimage.DensityUtil;
import com.zallarix.widget.ColumnHorizontalScrollView;
import com.zallarix.widget.YouXinTabView;
import com.zallarix.widget.tabbar.ViewPagerFixed;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.GifDrawableCache;
import com.cyrovel.youxin.R;
import com.lzy.okcallback.LzyResponse;
import com.lzy.okcallback.SimpleFailureCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 视频列表界面
 */

@SuppressWarnings("unchecked")
public class VideoFragmentNew extends BaseFragment {

    /**
     * Kept so that setEmptyState can find the empty-view stub later; until onCreateView runs,
     * setEmptyState does nothing.
     */
    private View rootView;
    private View backView;
    private View normalView;
    private ViewPagerFixed viewPager;
    private YouXinTabView tabView;
    /**
     * 当前选中的页位置
     */
    private int currentPosition;
    /**
     * Adapter created in bindData; it is attached to the pager only when refreshPages or a
     * CategoriesEvent first needs it.
     */
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Index i holds the page for categories.get(i); the tab click handler and onPageSelected both
     * rely on this alignment.
     */
    private List<VideoListFragment> fragments = new ArrayList<>();
    private LinearLayout emptyView;
    private GifImageView gifView;
    /**
     * 当前的游戏id
     */
    private int gId;
    private ArrayList<YXCategory> categories = new ArrayList<>();
    /**
     * 是否显示返回按钮
     */
    private boolean showLeft = false;


    /**
     * 首次请求
     */
    protected boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy, so both event handlers
        // receive events for the whole lifetime of the fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            showLeft = bundle.getBoolean("showLeft",false);
        }
        if (savedInstanceState != null) {
            // A position restored from onSaveInstanceState is applied once by refreshPages and
            // then reset.
            currentPosition = savedInstanceState.getInt("cur");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video_new, container, false);
        return rootView;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        viewPager = (ViewPagerFixed) view.findViewById(R.id.viewpager);
        tabView = (YouXinTabView) view.findViewById(R.id.tab);
        backView = view.findViewById(R.id.back_iv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (showLeft){
            backView.setVisibility(View.VISIBLE);
        }

        tabView.initView();

        applyTabBackground();

        // getItem hands out the fragment objects from the fragments list, so swapping that list
        // and calling notifyDataSetChanged changes which pages are shown.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return position + "";
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE for every item makes notifyDataSetChanged remove and
                // recreate all pages; without it, pages rebuilt by refreshPages would not replace
                // the old ones.
                return PagerAdapter.POSITION_NONE;
            }
        };

    }

    @Override
    protected void setListener() {
        super.setListener();
        //页面切换时同步选中的tab并通知对应的列表
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Keeps the tab highlight and the category selection flags in step with a swipe,
                // then tells the newly shown page that it is visible.
                fragments.get(position).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //tab的点击操作
        tabView.setOnClumnItemClick(new ColumnHorizontalScrollView.OnColumnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tab strip can hold more entries than there are pages, so positions without a
                // page are ignored; false switches pages without animation.
                if (position < fragments.size()) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //第一次请求
        if (firstLoad) {
            firstLoad = false;
            if (categories.isEmpty()) {
                // Type 0 lets the cached reply through the isTypeInit check; retries and game
                // changes use 1.
                requestCategories(0);
            }
        }
    }

    /**
     * 更新视频列表界面，切换tab所在的view
     */
    private void refreshPages() {
        // Every refresh creates new page fragments for all categories, so page state from earlier
        // fragments is not kept.
        fragments.clear();
        for (int i = 0; i < categories.size(); i++) {
            VideoListFragment videoListFragment = new VideoListFragment();
            videoListFragment.setCategory(categories.get(i),gId);
            fragments.add(videoListFragment);
        }
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // The saved position is applied once and then cleared. For example, a restored value of 2
        // opens the third page, and the next refresh opens page 0.
        viewPager.setCurrentItem(currentPosition);
        //选中后需要重置currentPosition
        currentPosition = 0;
    }

    protected void applyTabBackground() {
        int color = AppConfig.getInstance().getTabBarColor();
        tabView.setBackgroundColor(color);
    }

    /**
     * 选中的tab
     *
     * @param position
     */
    private void selectTab(int position) {
        // Clears every category flag before setting one; a position past the end of the list
        // leaves none selected.
        if (tabView != null) {
            tabView.setSelection(position);
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).setSelected(false);
            }
            if (categories.size() > position) {
                categories.get(position).setSelected(true);
            }
        }
    }


    /**
     * 从服务端请求分类数据，服务端数据准备完成，客户端刷新界面
     *
     * @param type 请求类型
     */
    public void requestCategories(final int type) {
        //没有游戏id时使用默认的游戏id
        if (gId == 0){
            gId = UserSettings.getGameId();
        }
        CategoryApi.requestVideoCategories(this, 1, gId,0,0L,0, new SimpleFailureCallback<LzyResponse<Videos>>() {

            @Override
            public void onCacheSuccess(LzyResponse<Videos> data, Call call) {
                super.onCacheSuccess(data, call);
                // The cached reply is applied only for the type that passes the isTypeInit check,
                // so a retry or game change waits for the network result.
                if (BaseXListViewActivity.isTypeInit(type)) {
                    onCategoriesResponse(data);
                }
            }

            @Override
            public void onFailure(LzyResponse<Videos> data, Call call, Response response) {
                showError("");
            }

            @Override
            public void onSuccess(LzyResponse<Videos> data, Call call, Response response) {
                // A response without data is treated as an empty category list.
                Videos videos = data.getData();
                // An empty list makes updateCategories show the empty page and leave the current
                // tabs and pages unchanged.
                updateCategories(videos != null ? videos.getCategories() : new ArrayList<YXCategory>());
            }
        });
    }


    /**
     * 读取缓存的分类数据成功回调
     *
     * @param response
     */
    public void onCategoriesResponse(LzyResponse<Videos> response) {
        // Unlike updateCategories, a reply without data still clears the list, and refreshPages
        // then leaves the pager with no pages.
        categories.clear();
        if (response.getData() != null) {
            categories.addAll(response.getData().getCategories());
        }
        // 显示数据时隐藏emptyview
        if (!categories.isEmpty()) {
            // Only hides the empty view; an empty cached reply does not show it.
            this.setEmptyState(2,View.GONE);
        }
        if (tabView != null) {
            tabView.setCategories(categories);
            selectTab(currentPosition);
        }
        refreshPages();
    }

    /**
     * 获取数据成功，更新数据，更新UI
     *
     * @param categories
     */
    public void updateCategories(List<YXCategory> categories) {
        if (!categories.isEmpty()){
            // 显示数据时隐藏emptyview
            this.setEmptyState(2,View.GONE);

            if (tabView != null) {
                // The stored list is replaced only together with the tabs. refreshPages then
                // builds the pages from this.categories.
                this.categories.clear();
                this.categories.addAll(categories);
                tabView.setCategories(this.categories);
                selectTab(currentPosition);
            }
            refreshPages();
        }else {
            // 没有获取到数据时显示空页面
            this.setEmptyState(2,View.VISIBLE);
        }
    }


    /**
     * 请求失败时调用
     */
    public void showError(String message) {
        //如果本地没有数据,则显示空白页面
        if (categories.isEmpty()) {
            this.setEmptyState(2,View.VISIBLE);
        }else{
            this.setEmptyState(2,View.GONE);
        }
        if (getActivity() != null){
            ToastUtil.show(getActivity(), message);
        }
    }


    /**
     * 设置当前请求数据为时空页面，为数据加载提供提示
     */
    private void setEmptyState(int tab, int visible) {
        if (emptyView == null) {
            if (rootView == null) return;
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.empty_view);
            emptyView = (LinearLayout) viewStub.inflate();
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
                    DensityUtil.dipToPx(100.0F), DensityUtil.dipToPx(100.0F));
            imageLp.gravity = Gravity.CENTER_HORIZONTAL;
            gifView = new GifImageView(getActivity());
            emptyView.addView(gifView,imageLp);
            normalView = emptyView.findViewById(R.id.normal_view);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEmptyState(1,View.VISIBLE);
                    requestCategories(1);
                }
            });
        }
        emptyView.setVisibility(visible);
        // Obtained from the cache on every call. The loading branch keeps it playing, and every
        // other branch stops it and hands it back.
        GifDrawable gifDrawable = (GifDrawable) GifDrawableCache.obtainLoadingDrawable();
        if (tab == 1){
            gifView.setVisibility(visible);
            if (visible == View.VISIBLE){
                if (gifDrawable != null){
                    gifView.setImageDrawable(gifDrawable);
                    gifDrawable.start();
                }
                normalView.setVisibility(View.GONE);
            }else {
                if (gifDrawable != null){
                    gifDrawable.stop();
                    GifDrawableCache.releaseLoadingDrawable(gifDrawable);
                }
                normalView.setVisibility(View.VISIBLE);
            }
        }else {
            if (gifDrawable != null){
                gifDrawable.stop();
                GifDrawableCache.releaseLoadingDrawable(gifDrawable);
            }
            gifView.setVisibility(View.GONE);
            TextView infoView = (TextView) emptyView.findViewById(R.id.tv_detail);
            // The message tells the user whether the network is down or the server returned
            // nothing.
            if (NetworkUtil.isNetworkAvailable()) {
                infoView.setText(R.string.no_data);
            } else {
                infoView.setText(R.string.network_off);
            }

            normalView.setVisibility(visible);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBGetCommunityResult result) {
        // 游戏id变化时重新请求数据
        if (result.isSuccess() && gId != result.getResult().getGId()) {
            gId = result.getResult().getGId();
            requestCategories(1);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存当前选中的位置
        int item = viewPager.getCurrentItem();
        // Read back in onCreate into currentPosition.
        outState.putInt("cur", item);
    }


    /**
     * 视频分类更新，需要刷新UI
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoriesEvent event) {
        // Equal lists mean the same categories in the same order, so only the tab strip is
        // refreshed and the existing pages stay.
        if (categories.equals(event.getCategories())) {
            categories = event.getCategories();
            tabView.setCategories(categories);
        } else {
            // With no pages yet there is no current fragment.
            VideoListFragment curFragment = fragments.isEmpty() ? null : fragments.get(viewPager.getCurrentItem());
            ArrayList<VideoListFragment> newFragments = new ArrayList<>();
            for (YXCategory category : event.getCategories()) {
                // Matching uses YXCategory.equals. A category found in the old list reuses its
                // page, and a new one gets a new page. For example, old [A,B,C] with B shown and
                // new [C,B,D] give pages [old C, old B, new D].
                int oldIndex = categories.indexOf(category);
                if (oldIndex == -1) {
                    //直接创建新界面
                    VideoListFragment videoListFragment = new VideoListFragment();
                    videoListFragment.setCategory(category,gId);
                    newFragments.add(videoListFragment);
                } else {
                    newFragments.add(fragments.get(oldIndex));
                }
            }
            //获取当前item的新的位置
            int newIndex = newFragments.indexOf(curFragment);
            categories = event.getCategories();
            tabView.setCategories(categories);
            fragments = newFragments;
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
            // Falls back to the first page when the shown category no longer exists.
            if (newIndex <= 0) newIndex = 0;
            viewPager.setCurrentItem(newIndex);
        }
    }
}
