/*
 * Lays out a horizontal row of equal-width tabs above a 10dp grey bottom divider. The row can be
 * filled in two ways. setData builds ProfileTabView tabs from config DiscoveryItems; their counts
 * come from a User through the inner TabCountUpdater, and taps are routed by type string through
 * TabClickHandler to activities. setTabs builds plain tabs, each with a count over a title, from
 * TabItems and reports taps by position. Both ways clear the same row, so the most recent call
 * decides what is shown. setData must be called before updateUserCounts, onTabClick,
 * updateFollowerCount or getDownloadCount, because it creates the helpers they use.
 */
package com.zallarix.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.servicemodules.RedPoint;
import com.zallarix.ccplayer.servicemodules.community.activities.ArticleCommentActivity;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.fans.views.FollowOrFanActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.me.activities.MyCollectionActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyDownloadActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.MyPostActivity;
import com.zallarix.ccplayer.servicemodules.me.activities.VisitUserFollowsActivity;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.WTContactsActivity;
import com.zallarix.ccplayer.servicemodules.trends.activities.PersonalTrendsActivity;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AnalyticsUtil;
import com.cyrovel.youxin.R;
import com.lzy.okserver.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class ProfileTabLayout extends LinearLayout {


    private LinearLayout tabContainer;

    private List<AppDynamicConfig.DiscoveryItem> discoveryItems;
    private List<ProfileTabView> tabViews;

    private Context context;

    private View divider;

    private int itemBackgroundResource;

    private boolean showDivider;

    TabClickHandler clickHandler;
    private TabCountUpdater countUpdater;

    public ProfileTabLayout(Context context) {
        this(context, null);
    }

    public ProfileTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);

        // tabContainer holds only the tabs and the dividers between them; the bottom divider is a
        // sibling added after it.
        tabContainer = new LinearLayout(this.context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabContainer.setLayoutParams(params);

        tabContainer.setOrientation(HORIZONTAL);

        addView(tabContainer);

        divider = new View(this.context);
        LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(10.0F));
        divider.setLayoutParams(dividerLp);
        divider.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cl_eb));

        addView(divider);
    }

    public void setData(List<AppDynamicConfig.DiscoveryItem> items, User user, boolean showDivider) {
        this.showDivider = showDivider;
        this.discoveryItems = items;
        // A null countUpdater marks the first call, which creates both helpers together. Later
        // calls keep the first handler and its context and only swap in the new user.
        if (countUpdater == null) {
            clickHandler = new TabClickHandler(getContext(), user);
            countUpdater = new TabCountUpdater();
        } else {
            clickHandler.setUser(user);
        }
        refreshTabs();
    }

    public void updateUserCounts(User user) {
        countUpdater.updateAll(user);
    }

    private void refreshTabs() {
        // A null or empty list clears the row and returns, leaving tabViews as it was.
        if (discoveryItems == null || discoveryItems.isEmpty()) {
            tabContainer.removeAllViews();
            return;
        }
        // tabViews gains one entry per non-null item in the same order, and the per-type methods
        // read it by the item's index. A null item adds no tab and would shift that pairing, so
        // items are expected to be non-null.
        tabViews = new ArrayList<>();
        tabContainer.removeAllViews();
        // The first pass only sets the flag, so dividers fall between tabs and never before the
        // first one. Three items give tab, divider, tab, divider, tab when showDivider is true.
        boolean needDivider = false;
        for (int i = 0; i < discoveryItems.size(); i++) {
            if (needDivider) {
                addDivider();
            } else {
                needDivider = true;
            }
            addTab(discoveryItems.get(i));
        }
    }


    private void addDivider() {
        // The flag comes from the latest setData call and is false until then, so setTabs gets
        // dividers only if an earlier setData turned them on.
        if (!showDivider) {
            return;
        }
        View divider = new View(context);
        // The divider is 1dp wide, fills the row's height, and has zero weight, so it takes no
        // share of the width left for the tabs.
        LayoutParams dividerLp = new LayoutParams(ScreenUtils.dp2px(1.0F), LayoutParams.MATCH_PARENT, 0f);
        divider.setBackgroundColor(ContextCompat.getColor(this.context, R.color.cl_e6));
        divider.setLayoutParams(dividerLp);
        tabContainer.addView(divider);
    }


    private void addTab(AppDynamicConfig.DiscoveryItem item) {
        if (item == null) {
            return;
        }
        ProfileTabView tabView = new ProfileTabView(context);

        // A width of 0 with weight 1 splits the row's free width equally among the tabs.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1f;
        tabView.setLayoutParams(lp);
        tabView.setTabItem(item);
        // setItemBackgroundResource must be called before the tabs are built, since existing tabs
        // keep the background they were given. The default of 0 means no background.
        tabView.setBackgroundResource(itemBackgroundResource);

        tabView.setOnClickListener(new ProfileTabClickListener(this, item));

        tabContainer.addView(tabView);
        tabViews.add(tabView);
    }



    public void setItemBackgroundResource(int drawableRes) {
        this.itemBackgroundResource = drawableRes;
    }

    /**
     * 隐藏底部divider
     */
    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    /**
     * 显示type类型红点
     *
     * @param type
     */
    public void showRedPoint(String type) {
        if (discoveryItems == null) {
            return;
        }
        int size = discoveryItems.size();
        for (int i = 0; i < size; i++) {
            // TextUtils.equals lets a null type match items with a null type, and every item of
            // the same type gets the dot, not just the first.
            if (TextUtils.equals(type, discoveryItems.get(i).getType())) {
                tabViews.get(i).showRedPoint();
            }
        }
    }

    /**
     * 隐藏type类型红点
     *
     * @param type
     */
    public void hideRedPoint(String type) {
        if (discoveryItems == null) {
            return;
        }
        int size = discoveryItems.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(type, discoveryItems.get(i).getType())) {
                tabViews.get(i).hideRedPoint();
            }
        }
    }

    public void onTabClick(String type){
        // Unknown types do nothing, and a null type makes the String switch throw a
        // NullPointerException.
        clickHandler.onTypeClick(type);
    }

    /** Shows the red point of the tabs of this type. */
    public void markUnread(String type) {
        showRedPoint(type);
    }

    /** Opens the tab of this type, as a tap on it would. */
    public void selectTab(String type) {
        onTabClick(type);
    }

    /** A tab of the simple form: a title under its count. */
    public static class TabItem {
        public final String title;
        /**
         * The count is mutable and appears only when refresh runs, which setTabs also calls.
         */
        public int count;

        public TabItem(String title) {
            this.title = title;
        }
    }

    /** Told the position of a tapped tab of the simple form. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private List<TabItem> simpleItems;
    private OnTabClickListener onTabClickListener;

    /**
     * Builds one tab per item, in order; types gives each tab's kind to the caller and is kept
     * with the items only by position.
     */
    public void setTabs(List<Integer> types, List<TabItem> items) {
        simpleItems = items;
        tabContainer.removeAllViews();
        // With null items the row stays empty and simpleItems is null, so refresh does nothing.
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // Adds a divider before every tab but the first, matching refreshTabs.
            if (i > 0) {
                addDivider();
            }
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(android.view.Gravity.CENTER);
            int padding = ScreenUtils.dp2px(10.0F);
            tab.setPadding(0, padding, 0, padding);
            tab.setBackgroundResource(itemBackgroundResource);
            android.widget.TextView countTv = new android.widget.TextView(context);
            countTv.setTextSize(16);
            countTv.setTextColor(ContextCompat.getColor(context, R.color.tab_title_color));
            tab.addView(countTv);
            android.widget.TextView titleTv = new android.widget.TextView(context);
            titleTv.setTextSize(12);
            titleTv.setText(items.get(i).title);
            tab.addView(titleTv);
            // The index is copied to a final local for the anonymous listener. The listener field
            // is read at tap time, so setOnTabClickListener may be called after setTabs.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            // The tag holds the count view, which lets refresh find it among the row's children
            // and skip the untagged dividers.
            tab.setTag(countTv);
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** Shows the current counts of the simple tabs. */
    public void refresh() {
        if (simpleItems == null) {
            return;
        }
        // Only tagged children advance item, so dividers never shift the pairing: the children
        // tab, divider, tab map to items 0 and 1. The loop stops when either the children or the
        // items run out.
        int item = 0;
        for (int i = 0; i < tabContainer.getChildCount() && item < simpleItems.size(); i++) {
            Object tag = tabContainer.getChildAt(i).getTag();
            if (tag instanceof android.widget.TextView) {
                ((android.widget.TextView) tag).setText(String.valueOf(simpleItems.get(item).count));
                item++;
            }
        }
    }

    /**
     * An inner class, so it reads and changes the layout's discoveryItems and tabViews directly.
     */
    private class TabCountUpdater {

        void updateAll(User user) {
            // Needs the non-null list from setData; the counts are written into the items first,
            // and only then are all tabs re-rendered.
            int size = discoveryItems.size();
            for (int i = 0; i < size; i++) {
                updateCount(user, discoveryItems.get(i));
            }
            refreshTabViews();
        }


        void updateCount(User user, AppDynamicConfig.DiscoveryItem item) {

            // The user and its AccountNum must be non-null. Types that no case matches keep their
            // count, and a null type throws in the switch.
            User.AccountNum accountNum = user.getAccountNum();
            switch (item.getType()) {
                case "myFriend":
                    item.setCount(accountNum.getFriends());
                    break;
                case "follower":
                    item.setCount(accountNum.getFollowUserFriends());
                    break;
                case "concern":
                    item.setCount(accountNum.getUserFollowFriends());
                    break;
                case "photowall":
                    item.setCount(accountNum.getPhotos());
                    break;
                case "mypostitem":
                    item.setCount(accountNum.getPosts());
                    break;
                case "myarticlecomment":
                    item.setCount(accountNum.getArtComment());
                    break;
                case "myTimeline":
                    item.setCount(accountNum.getCircles());
                    break;
                case "attention_games":
                    item.setCount(accountNum.getGames());
                    break;
                case "mycollection":
                    item.setCount(accountNum.getCollections());
                    break;
                case "myDownload":
                    // The download count comes from the local download manager, not from the user.
                    item.setCount(countDownloads());
                    break;
                case "candy":
                    item.setCount(user.getCandy());
                    break;
            }
        }


        private void refreshTabViews() {
            for (int i = 0; i < discoveryItems.size(); i++) {
                AppDynamicConfig.DiscoveryItem item = discoveryItems.get(i);
                ProfileTabView tabView = tabViews.get(i);
                // Re-renders each tab from its item, relying on tabViews having an entry at every
                // index of discoveryItems.
                tabView.setTabItem(item);
            }
        }

        /**
         * 获取下载任务数（不含补丁包）
         */
        private int countDownloads() {
            List<DownloadInfo> downloadInfos = com.lzy.okserver.download.DownloadManager.getInstance().getAllTask();
            int total = 0;
            if (downloadInfos != null) {
                int size = downloadInfos.size();
                for (int i = 0; i < size; i++) {
                    DownloadInfo downloadInfo = downloadInfos.get(i);
                    // Only download type 0 is counted, and tasks with a null URL or a URL
                    // containing /patchs/ are skipped. Three type 0 tasks where one is a patch
                    // give 2.
                    if (downloadInfo.getDownloadType() == 0) {
                        if (downloadInfo.getUrl() != null
                                &&
                                !downloadInfo.getUrl().contains("/patchs/")) { //不统计补丁包
                            total++;
                        }
                    }
                }
            }
            return total;
        }

        /**
         * Adds count as a change to the first follower item only, then passes count and rspFrom to
         * that tab's red point. The tab's number text is not redrawn until setTabItem runs again.
         */
        void updateFollower(int count, int rspFrom) {
            for (int i = 0; i < discoveryItems.size(); i++) {
                AppDynamicConfig.DiscoveryItem item = discoveryItems.get(i);
                ProfileTabView tabView = tabViews.get(i);
                if (TextUtils.equals(item.getType(), "follower")) {
                    item.setCount(item.getCount() + count);
                    tabView.updateRedPoint(count, rspFrom);
                    break;
                }
            }
        }
    }

    public int getDownloadCount(){
        // countUpdater is null until setData has run.
        return countUpdater.countDownloads();
    }

    public void updateFollowerCount(int count, int rspFrom) {
        countUpdater.updateFollower(count, rspFrom);
    }


    /**
     * The open methods are static, so other code can open these screens without a handler or a
     * user.
     */
    public static class TabClickHandler {
        private User user;
        private Context context;


        TabClickHandler(Context context, User user) {
            this.context = context;
            this.user = user;
        }

        void setUser(User user) {
            this.user = user;
        }

        void onItemClick(AppDynamicConfig.DiscoveryItem item) {
            onTypeClick(item.getType());
        }

        void onTypeClick(String type) {
            switch (type) {
                case "myFriend":
                    openFriends(context);
                    break;
                case "mycollection":
                    openCollections(context);
                    break;
                case "myDownload":
                    openDownloads(context);
                    break;
                case "photowall":
                // photowall and myAlbum both open the photo wall for the handler's user.
                case "myAlbum":
                    openPhotoWall(context, user);
                    break;
                case "mypostitem":
                    openPosts(context, user);
                    break;
                case "myTimeline":
                    openTrends(context, user);
                    break;
                case "myarticlecomment":
                    openComments(context, user);
                    break;
                case "attention_games":
                    openFollows(context, user);
                    break;
                case "follower":
                    // follower passes list type 1 and concern passes 2. Both use the logged-in
                    // account rather than the handler's user.
                    openFollowList(context, 1);
                    break;
                case "concern":
                    openFollowList(context, 2);
                    break;
            }
        }


        public static void openDownloads(Context context){
            AnalyticsUtil.onEvent(context, "me_download");
            // The download red point flag is cleared before the screen opens.
            AppContext.getInstance().getRedPointManage().setHasMyDownload(false);
            MyDownloadActivity.start(context);
        }

        public static void openFriends(Context context){
            // The screen opens only when interceptWithoutLogin returns false.
            if(!LoginControlActivity.interceptWithoutLogin(context)){
                AnalyticsUtil.onEvent(context, "me_friend");
                WTContactsActivity.start(context);
            }
        }

        public static void openPhotoWall(Context context,User user){
            PhotoWallActivity.start(context,
                    user.getUid(),
                    user.getSex(),
                    RedPoint.getRedPointCount(6));
        }
        public static void openComments(Context context,User user){
            ArticleCommentActivity.startToMe(context, user.getUid(), user, user.getUserName());
        }

        public static void openTrends(Context context,User user){
            PersonalTrendsActivity.start(context,
                    user.getUid(),
                    user.getNickname(),
                    user.getSex(),
                    user,
                    (user.getUid() == AppContext.getInstance().getAccountUid()) ? RedPoint.getRedPointCount(5): 0);
        }

        public static void openPosts(Context context,User user){
            MyPostActivity.start(context, user.getUid(), user.getSex(), user.isVPlus());
        }

        static void openFollows(Context context,User user){
            // For a visited user with no games nothing opens; in every other case the follows
            // screen starts.
            if (user instanceof VisitUser && user.getGameNum() == 0) {
            } else {
                VisitUserFollowsActivity.start(context, user.getUid(), user.getSex());
            }
        }
        public static void openCollections(Context context){
            AnalyticsUtil.onEvent(context, "me_collect");
            MyCollectionActivity.start(context);
        }
        public static void openFollowList(Context context,int type){
            if(!LoginControlActivity.interceptWithoutLoginFor(context, FollowOrFanActivity.class)){
                FollowOrFanActivity.start(context,
                        AppContext.getInstance().getAccount(),
                        type);
            }
        }
    }
}
