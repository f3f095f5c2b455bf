/*
 * Vertical layout widget that stacks a header (a tab bar above a hidden hint bar) over a view
 * pager of fragments and keeps the tabs and pages in step. A tab click moves the pager, and a page
 * change updates the selected tab and then informs the registered OnTabPageChangeListener. Callers
 * set titles with setTabDatas or setTabColors, which also reveals the tab bar, and set pages with
 * setupFragments; a page cap from setMaxPage is remembered and applied whenever an adapter exists.
 * The inner pager claims mostly horizontal drags so they swipe pages rather than scroll the page
 * content.
 */
package com.zallarix.widget.tabbar;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.cyrovel.youxin.R;

import java.util.List;

public class WebTabPagerWithBlank extends LinearLayout implements ViewPager.OnPageChangeListener, TabBarView.OnTabItemClickListener {
    /**
     * Both heights are read once, when the class loads, so the AppContext instance must already
     * exist by then.
     */
    private static int tabBarHeight = (int) AppContext.getInstance().getResources().getDimension(R.dimen.tabbar_height);
    private static int tabBarHintHeight = (int) AppContext.getInstance().getResources().getDimension(R.dimen.tabbar_hint_height);
    private TouchInterceptViewPager viewPager;
    /**
     * -1 means no cap was set, and updateMaxPage then leaves the adapter's own limit alone.
     */
    private int maxPage = -1;
    private TabFragmentPagerAdapter adapter;
    private OnTabPageChangeListener tabPageChangeListener;
    private TabBarView tabBar;
    private LinearLayout container;
    private boolean isLoading = false;

    private AbsListView.OnScrollListener outerScrollListener;
    private View.OnTouchListener outerTouchListener;

    boolean isDragging = false;
    private float scrollOffset = 0;

    public Animator.AnimatorListener animatorListener = new HintAnimatorListener(this);

    private ImageView newsStateImage;
    private TextView newsText;
    private boolean isHintShown = false;
    View.OnClickListener hintClickListener;

    private View hintView;
    private boolean isTabSelecting = false;

    public WebTabPagerWithBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int getCurrentTabIndex() {
        return tabBar.getCurrentTabIndex();
    }

    /**
     * 初始化,创建标题栏、提示栏和viewpager
     */
    private void initViews() {
        // Children are added in order: the container with the tab bar and then the hint view,
        // followed by the pager, so the header always sits above the pages.
        setBackgroundResource(R.color.pure_white);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = new LinearLayout(getContext());
        container.setOrientation(VERTICAL);
        container.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHeight);
        tabBar = new TabBarView(getContext());
        container.addView(tabBar, params1);//向container中添加标题栏

        tabBar.setOnTabItemClick(this);
        // The bar takes no space until titles arrive through setTabDatas.
        tabBar.setVisibility(GONE);//默认隐藏，设置标题后显示

        // This must run after the container exists, because the hint view is added into it below
        // the tab bar.
        initHintView();
        addView(container);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager = new TouchInterceptViewPager(getContext());
        // A fixed id lets the pager host its fragments and restore its state.
        viewPager.setId(R.id.viewpager_id);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, params2);//添加viewpager

    }

    private void setHideHeaderViewWhenScroll(List<Fragment> list) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        tabBar.setCurrentTabIndex(position);
        if (tabPageChangeListener != null) {
            tabPageChangeListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onTabItemClick(View view, int position) {
        // The tab bar is not updated here; it is updated by onPageSelected when the pager reports
        // the new page.
        viewPager.setCurrentItem(position);
    }

    public void setTabDatas(List<String> titles) {
        //设置标题
        tabBar.setTabDatas(titles);
        tabBar.setVisibility(VISIBLE);
    }

    /** The tab bar's background and text colour resources, with the titles. */
    public void setTabColors(int backgroundColorRes, int textColorRes, List<String> titles) {
        // setTabDatas runs before the colour loop, so the loop colours the children built for the
        // new titles, and it assumes every child of the bar is a TextView.
        tabBar.setBackgroundResource(backgroundColorRes);
        setTabDatas(titles);
        int color = getResources().getColor(textColorRes, getContext().getTheme());
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(color);
        }
    }

    /** Text appearances of the selected and the other tabs. */
    public void setTabTextStyles(int selectedStyle, int normalStyle) {
        tabBar.setTextStyles(selectedStyle, normalStyle);
    }

    /** The pages, one per tab; a page cap set before applies. */
    public void setupFragments(FragmentManager fragmentManager, List<Fragment> fragments) {
        // A new adapter is made on each call, and the cap is applied before the list is set so the
        // first count the pager sees is already capped.
        adapter = new TabFragmentPagerAdapter(fragmentManager);
        updateMaxPage();
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // This keeps every page alive; for example, four fragments give a limit of 3, and a single
        // fragment still gives 1. fragments must not be null.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
    }

    public void setOnScrollListenerOuter(AbsListView.OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setOnTouchListenerOuter(View.OnTouchListener listener) {
        this.outerTouchListener = listener;
    }


    public void setOnTabPageChangeListener(OnTabPageChangeListener l) {
        this.tabPageChangeListener = l;
    }

    /**
     * ViewPager that takes over a gesture once it moves mostly sideways, keeping the child page
     * from consuming a horizontal swipe.
     */
    class TouchInterceptViewPager extends ViewPager {
        private float lastDownX;
        private float lastDownY;

        public TouchInterceptViewPager(Context context) {
            super(context);
            // setupFragments replaces this limit once fragments are supplied.
            setOffscreenPageLimit(2);//两侧各保留2个页面,不在该范围内的页面将被废弃
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The down point is saved before super runs, because onInterceptTouchEvent is called
            // from inside super and measures each move against this start point.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastDownX = ev.getX();
                lastDownY = ev.getY();
            }
            return super.dispatchTouchEvent(ev);//将touch事件传入onInterceptTouchEvent()
        }

        /**
         * 确定左右滑动
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                float x = ev.getX();
                float y = ev.getY();
                float absDistanceX = Math.abs(x - lastDownX);
                float absDistanceY = Math.abs(y - lastDownY);
                // The drag must pass 15 pixels sideways and be wider than it is tall; a move of 20
                // by 10 is intercepted, while 10 by 2 or 20 by 30 is left to the default ViewPager
                // logic.
                if (absDistanceX > 15 && absDistanceX > absDistanceY) {
                    //水平滑动
                    return true;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }

    public void setMaxPage(int maxPage) {
        // The cap is stored even when no adapter exists yet, and setupFragments applies it later.
        this.maxPage = maxPage;
        updateMaxPage();
    }

    private void updateMaxPage() {
        if (maxPage != -1 && adapter != null) {
            adapter.setMaxCount(maxPage);
        }

    }

    private void initHintView() {
        if (hintView == null) {
            // Inflated without a parent, so the layout params are set by hand below, with the
            // height fixed to the hint height.
            hintView = LayoutInflater.from(getContext()).inflate(R.layout.header_game_hub, null);//加载指定的header_game_hub布局文件
            newsStateImage = (ImageView) hintView.findViewById(R.id.iv_news_state);
            newsText = (TextView) hintView.findViewById(R.id.tv_news);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabBarHintHeight);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            hintView.setLayoutParams(params);
            hintView.setOnClickListener(new HintViewClickListener(this));
            hintView.setVisibility(GONE);//默认隐藏
            container.addView(hintView);//向container中添加
            hintView.setBackgroundResource(R.color.tabbarbg);//设置背景色
        }
    }

    public String getHintText() {
        // newsText is looked up once in initHintView, which the constructor calls, so this is
        // non-null after construction.
        return newsText.getText().toString();
    }

    public void setOnHintViewClickListener(View.OnClickListener onHintViewClickListener) {
        hintClickListener = onHintViewClickListener;
    }

    public interface OnTabPageChangeListener {
        void onTabSelected(int index);
    }
}
