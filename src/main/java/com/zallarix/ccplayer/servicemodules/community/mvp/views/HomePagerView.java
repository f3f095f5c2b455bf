/*
 * Builds the home top bar around a tab strip and view pager. It tints the sign, search and message
 * icons, sizes their touch areas, shows the unread and sign-in red points, and sends their clicks
 * to login-gated screens or to search. The sign-in dot starts from the locally stored daily flag.
 * When that flag is not set, a weak-referenced task queries the server two seconds later, and
 * SignStatusCallback passes the answer back through setSignRedPointTv. setListener attaches one
 * listener to all three buttons, and handleOnClick maps a clicked view's id to its action.
 * updateTabBar edits tab views in place by position inside the strip's first child.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.TaskManager;
import com.zallarix.ccplayer.settings.AppConfig;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.MessageCenterActivity;
import com.zallarix.ccplayer.servicemodules.yxintegrationsystem.activities.YXBenefitsActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.LogUtil;
import com.zallarix.util.ReminderAlarm;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.util.ViewLayoutUtils;
import com.cyrovel.youxin.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.lang.ref.WeakReference;

public class HomePagerView extends PagerSlidingTabStripViewPager {
    private RedPoint mRedPoint;
    private TextView mRedNumTv;
    private TextView mSignRedPointTv;
    /**
     * Given the arrow view of tab 1 once, in initTabBarViews.
     */
    private ArrowViewProxy mProxy = new ArrowViewProxy();
    private TextView mRecommendTabBarTextView;
    private View mArrowImageView;

    public HomePagerView(Context context) {
        super(context);
    }

    public HomePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // Created before anything else because getRedPointMode, reached through
        // updateRedPointCount at the end of init, changes this instance instead of making a new
        // one.
        mRedPoint = new RedPoint();
        super.init(context);
        findViewById(R.id.tabStripView).setBackgroundColor(AppConfigManager.getInstance().getNavigationBgColor());
        ImageView signIv = (ImageView) findViewById(R.id.signIv);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), signIv, R.drawable.top_icon_sign,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        mSignRedPointTv = (TextView) findViewById(R.id.signRedPointTv);
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("redPoint", "init isSign = " + ReminderAlarm.isRedPointToday());
        }
        // When the day's flag is already set, the dot is hidden without a network call, and
        // setSignRedPointTv(false) then skips recording red point 7 because the flag is set.
        if (ReminderAlarm.isRedPointToday()) {
            setSignRedPointTv(false);
        } else {
            // 如果没有签到，延迟2秒去查询签到状态
            TaskManager.runUIDelayed(new DelayGetSignStatus(this), 2000L);
        }
        ImageView searchIv = (ImageView) findViewById(R.id.searchImageView);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), searchIv, R.drawable.top_icon_search,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        ImageView gameNewsIv = (ImageView) findViewById(R.id.gameNewsImageView);
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), gameNewsIv, R.drawable.top_icon_remind,
                AppConfigManager.getInstance().getTitleBarIconColor(), null, null, AppInfoUtil.getColor(R.color.text_grey));
        mRedNumTv = (TextView) findViewById(R.id.red_num_tv);
        // The sign and message frames share this 62dp width; the search frame below uses 46dp. All
        // three take the title bar height.
        int signMessageWidth = ScreenUtils.dp2px(62.0F);
        int height = (int) context.getResources().getDimension(R.dimen.title_bar_height);
        View signFl = findViewById(R.id.signFl);
        // The sign frame exists only when integration is enabled, and its dot repeats the
        // daily-flag check made above.
        if (AppConfigManager.getInstance().isIntegrationEnabled()) {
            signFl.setVisibility(VISIBLE);
            ViewLayoutUtils.resizeView(context, signFl, signMessageWidth, height, ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(20.0F));
            mSignRedPointTv.setVisibility(ReminderAlarm.isRedPointToday() ? GONE : VISIBLE);
        } else {
            signFl.setVisibility(GONE);
        }
        View searchView = findViewById(R.id.searchView);
        ViewLayoutUtils.resizeView(context, searchView, ScreenUtils.dp2px(46.0F), height, ScreenUtils.dp2px(8.0F), ScreenUtils.dp2px(20.0F));
        View messageFl =  findViewById(R.id.message_fl);
        ViewLayoutUtils.resizeView(context, messageFl, signMessageWidth, height, ScreenUtils.dp2px(16.0F), ScreenUtils.dp2px(20.0F));
        // The badge starts from the total of all red points, so it is correct before any update
        // arrives.
        updateRedPointCount(RedPoint.getAllRedPointCount());
    }

    /**
     * Has no body, so the base class's background step does nothing; the strip color comes only
     * from the navigation color set in init.
     */
    @Override
    protected void setBackground() {

    }

    public void setListener(OnClickListener listener) {
        findViewById(R.id.signFl).setOnClickListener(listener);
        findViewById(R.id.message_fl).setOnClickListener(listener);
        findViewById(R.id.searchView).setOnClickListener(listener);
    }

    /**
     * For messages and sign-in, a false result from startLoginIfNeeded means no login was needed,
     * so the target screen is opened here; on true it is left to that call.
     */
    public void handleOnClick(View v) {
        switch (v.getId()) {
            case R.id.message_fl:
                // 私信消息
                if (!LoginControlActivity.startLoginIfNeeded(getContext(), MessageCenterActivity.class)) {
                    MessageCenterActivity.start(getContext());
                }
                break;
            case R.id.signFl:
                if (!LoginControlActivity.startLoginIfNeeded(getContext(), YXBenefitsActivity.class)) {
                    YXBenefitsActivity.startToMe(getContext());
                }
                break;
            case R.id.searchView:
                // Search gets board 0 in multi-game mode, otherwise the id of the currently
                // selected game.
                int boardId = 0;
                if (!AppConfig.isMultiGame()) {
                    boardId = GlobalGame.getInstance().getCurrentSelectedGId();
                }
                SearchActivity.startToMe(getContext(), boardId, "tiezi");
                break;
        }
    }

    /**
     * Does nothing unless integration is enabled. Hiding the dot while the daily flag is still
     * unset records red point 7 with the current time in whole seconds (12,345 ms becomes 12).
     * That sets the flag, so later hides skip the update.
     */
    public void setSignRedPointTv(boolean visibleSignRedPoint) {
        if (AppConfigManager.getInstance().isIntegrationEnabled()) {
            mSignRedPointTv.setVisibility(visibleSignRedPoint ? VISIBLE : GONE);
            if (!ReminderAlarm.isRedPointToday() && !visibleSignRedPoint) {
                RedPoint.updateRedPoint(7, (int)(System.currentTimeMillis() / 1000L));
            }
        }
    }

    /**
     * The badge view is redrawn from the recomputed shared RedPoint.
     */
    public void updateRedPointCount(int count) {
        mRedPoint = getRedPointMode(count);
        RedPoint.handleRedPointView(mRedNumTv, mRedPoint);
    }

    /**
     * Changes and returns the shared mRedPoint instead of a new object. A nonzero count gives mode
     * 2 with that count. Zero falls back to the count of red point 2, giving mode 1 when that is
     * positive and mode 0 otherwise. For example, 5 gives mode 2 with count 5, and 0 with three
     * pending gives mode 1 with count 3.
     */
    public RedPoint getRedPointMode(int count) {
        int flag = 2;
        if (count == 0) {
            // count为0时，取帖子相关的红点数决定是否展示小红点
            count = RedPoint.getRedPointCount(2);
            flag = count > 0 ? 1 : 0;
        }
        mRedPoint.setDisplayMode(flag);
        mRedPoint.setRedPointCount(count);
        return mRedPoint;
    }

    /**
     * The scroll bar and the selected tab text share the configured indicator color, unselected
     * text uses grey, and the IndicatorViewPager then ties the strip to mViewPager.
     */
    @Override
    public void initPagerSlideTabs() {
        Indicator indicator = mPagerSlidingTabStrip;
        indicator.setScrollBar(new com.shizhefei.view.indicator.slidebar.a_2(getContext(), AppConfigManager.getInstance().getTabIndicatorColor()));
        int selectedColor = AppConfigManager.getInstance().getTabIndicatorColor();
        int unselectedColor = ContextCompat.getColor(getContext(), R.color.cl_33);
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectedColor, unselectedColor));
        mIndicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
    }

    /**
     * 延迟查询签到状态的任务，弱引用持有视图
     */
    private static class DelayGetSignStatus implements Runnable {
        private WeakReference<HomePagerView> mRef;

        public DelayGetSignStatus(HomePagerView view) {
            mRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            // The query is skipped if the view was collected before the two-second delay ended.
            if (null != mRef.get()) {
                mRef.get().getSignStatus();
            }
        }
    }

    /**
     * The callback holds this view strongly until the reply arrives, unlike the delayed task
     * before it.
     */
    private void getSignStatus() {
        if (LogUtil.isDebug()) {
            LogUtil.logDebug("redPoint", "getSignStatus isSign = " + ReminderAlarm.isRedPointToday());
        }
        ApiRequests.getSignInMsg(getContext(), new SignStatusCallback(this));
    }

    @Override
    protected int getLayout() {
        return R.layout.view_home;
    }

    /**
     * Tab views are children of the strip's first child, indexed by position. A null game leaves
     * the tab text unchanged and skips the width step. The red point and arrow are toggled only if
     * that tab's layout contains them. A game for which GlobalGame.isDiff returns true triggers
     * updateTextWidth with isSwitch set.
     */
    public void updateTabBar(int position, BaseGame game, boolean showRedPoint, boolean showArrowView) {
        ViewGroup container = (ViewGroup) getPagerSlidingTabStrip();
        ViewGroup linearLayout = (ViewGroup) container.getChildAt(0);
        if (null != game) {
            TextView recentTextView = (TextView) linearLayout.getChildAt(position).findViewById(R.id.tabBarTextView);
            recentTextView.setText(BaseGame.getSplitText(game.getGName()));
        }
        View redPointView = linearLayout.getChildAt(position).findViewById(R.id.redPointView);
        if (redPointView != null) {
            redPointView.setVisibility(showRedPoint ? VISIBLE : GONE);
        }
        View arrowImageView = linearLayout.getChildAt(position).findViewById(R.id.arrowImageView);
        if (arrowImageView != null) {
            arrowImageView.setVisibility(showArrowView ? VISIBLE : GONE);
        }
        if (null != game && GlobalGame.getInstance().isDiff(game.getGId())) {
            updateTextWidth(position, true);
        }
    }

    /**
     * Runs its body once, guarded by the cached text view. It always caches the text of tab 0 and
     * the arrow of tab 1, whatever the position, so the strip needs at least two tabs. Position
     * only reaches mProxy, and the arrow starts hidden.
     */
    private void initTabBarViews(int position) {
        if (mRecommendTabBarTextView == null) {
            ViewGroup container = (ViewGroup) getPagerSlidingTabStrip();
            ViewGroup linearLayout = (ViewGroup) container.getChildAt(0);
            mRecommendTabBarTextView = (TextView) linearLayout.getChildAt(0).findViewById(R.id.tabBarTextView);
            mArrowImageView = linearLayout.getChildAt(1).findViewById(R.id.arrowImageView);
            mProxy.init(position, mArrowImageView);
            mArrowImageView.setVisibility(GONE);
        }
    }

    public void updateTextWidth(int position) {
        updateTextWidth(position, false);
    }

    /**
     * Only makes sure the tab views are cached through initTabBarViews; isSwitch does not change
     * the outcome.
     */
    public void updateTextWidth(int position, boolean isSwitch) {
        initTabBarViews(position);
    }

}
