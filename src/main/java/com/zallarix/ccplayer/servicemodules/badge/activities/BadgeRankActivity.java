/*
 * Shows the badge leaderboard in a pull-to-zoom list. The header features the top-ranked user over
 * their zoomable background, followed by the ranked users, and a separate row holds the current
 * user's rank. bindData attaches BadgeRankAdapter and calls loadRank, and BadgeRankCallback
 * returns each result to onRankLoaded. onRankLoaded either replaces the list and fills the header
 * and my-rank row, or appends a further batch. Helper classes handle the back button, the title
 * bar's initial transparency, scrolling and load-more.
 */
package com.zallarix.ccplayer.servicemodules.badge.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.servicemodules.ToolbarAlphaHelper;
import com.zallarix.ccplayer.servicemodules.badge.adapter.BadgeRankAdapter;
import com.zallarix.ccplayer.servicemodules.badge.models.BadgeRankResult;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.login.models.IUser;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.pullzoom.PullToZoomListView;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 徽章排行
 */
public class BadgeRankActivity extends BaseActivity {

    protected PullToZoomListView listView;
    protected LoadMoreListView rankListView;
    protected TitleBar titleBarView;
    protected TranslucentTitleBar translucentTitleBar;
    protected EmptyView emptyView;
    protected View myRankView;

    private AvatarPendantView firstUserAvatarView;

    private TextView firstUserNameView;
    private TextView myRankNumView;
    private AvatarPendantView myAvatarView;
    private TextView myNameView;
    private TextView myBadgeCountView;
    private ImageView zoomImageView;

    private BadgeRankAdapter rankAdapter;
    ToolbarAlphaHelper moreMenu;

    /**
     * Passed to the adapter at construction. Load-more batches are appended here before the
     * adapter is notified, and item taps index into it.
     */
    List<User> rankUsers = new ArrayList<>();

    /**
     * Holds the key returned by the last response; it is empty until the first result arrives.
     */
    String orderKey = "";

    int minHeaderHeight = ScreenUtils.dp2px(80.0F);

    /**
     * Opens the leaderboard; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BadgeRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badge_rank);
        setImmersiveStatusBar();
    }


    @Override
    protected void findView() {
        super.findView();

        emptyView = (EmptyView) findViewById(R.id.emptyView);
        myRankView=findViewById(R.id.myRankView);
        listView = (PullToZoomListView) findViewById(R.id.pullToZoomListView);
        // The list inside the zoom container holds the rows, the adapter and the refresh listener.
        // PULL_FROM_END limits pulling to the bottom end.
        rankListView = (LoadMoreListView) listView.getPullRootView();
        rankListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        rankListView.setDivider(null);
        rankListView.setBackgroundColor(AppInfoUtil.getColor(R.color.bg_color));

        // The header and zoom views must exist before setHeaderSize sizes the header.
        initHeaderViews(listView);

        setHeaderSize(listView);

        translucentTitleBar = (TranslucentTitleBar) findViewById(R.id.titleBar);
        titleBarView = translucentTitleBar.getTitleBar();
        titleBarView.setViewType(TitleBar.TitleBarViewType.LEFT_ONE_IMAGE);


        // 标题栏背景设为透明
        titleBarView.post(new TitleBarInitRunnable(BadgeRankActivity.this));

        // Title text, size and colour are set here. The transparent background and hidden bottom
        // line are applied by the posted TitleBarInitRunnable after this method returns.
        titleBarView.setTitleInLeft(AppInfoUtil.getStringSafe(R.string.badge_rank_list));
        titleBarView.getTitleTv().setTextSize(17);
        titleBarView.getTitleTv().setTextColor(AppInfoUtil.getColor(R.color.pure_white));
        StateDrawableUtil.setStateTint(getContext(), titleBarView.getLeftIv(), R.drawable.top_icon_back,
                AppInfoUtil.getColor(R.color.pure_white), null, null, AppInfoUtil.getColor(R.color.text_grey));

        firstUserAvatarView = (AvatarPendantView) findViewById(R.id.firstUserHeadIv);

        firstUserNameView = (TextView) findViewById(R.id.firstUserNameTv);
        // This placeholder stays until showRankHeader writes the top user's name.
        firstUserNameView.setText(AppInfoUtil.getStringSafe(R.string.no_ranking_tips));
        myRankNumView = (TextView) findViewById(R.id.myRankNumTv);
        myAvatarView = (AvatarPendantView) findViewById(R.id.myUserHeadIv);

        myNameView = (TextView) findViewById(R.id.myUserNameTv);
        myBadgeCountView = (TextView) findViewById(R.id.myBadgeCountTv);


        moreMenu = new ToolbarAlphaHelper(titleBarView, R.drawable.more_icon_white, BadgeRankActivity.this, true);
    }

    @Override
    protected void bindData() {
        super.bindData();

        rankAdapter = new BadgeRankAdapter(this, rankUsers);
        ((ListView) listView.getPullRootView()).setAdapter(rankAdapter);

        // Initial request with type 0 and an empty order key; the type travels through
        // BadgeRankCallback back to onRankLoaded.
        loadRank(0, "");
    }

    @Override
    protected void setListener() {
        super.setListener();

        titleBarView.setLeftButtonClickListener(new BackClickListener(BadgeRankActivity.this));

        listView.setScrollYListener(new BadgeRankScrollListener(BadgeRankActivity.this));

        rankListView.setOnRefreshListener(new BadgeRankRefreshListener(BadgeRankActivity.this));

        // The activity itself handles row taps, through handleOnItemClickListener.
        rankListView.setOnItemClickListener(this);
    }

    protected void setImmersiveStatusBar() {
        // At or below KitKat, immersive mode is turned off on the title bar. Above it, the status
        // bar gets alpha 0 with dark font, and failures are logged only in debug builds.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            translucentTitleBar.disableImmersive();
        } else {
            try {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                com.gyf.barlibrary.ImmersionBar.with(this).statusBarDarkFont(true  , 0f).statusBarAlpha(0f).init();
            } catch (Exception e) {
                if (LogUtil.isDebug()) {
                    LogUtil.logThrowable(getClassSimpleName(), e);
                }
            }
        }
    }

    // 初始化排行榜顶部View
    private void initHeaderViews(PullToZoomListView listView) {
        // Both views are inflated without a parent; the zoom view's iv_zoom image later shows the
        // top user's background.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_badge_rank, null);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.badge_rank_zoom_view, null);
        listView.setHeaderView(headerView);
        listView.setZoomView(zoomView);

        // 缩放背景
        zoomImageView = (ImageView) zoomView.findViewById(R.id.iv_zoom);
    }

    private void setHeaderSize(PullToZoomListView listView) {
        // The header spans the screen's shorter side and is 220dp tall, the same size requested
        // for the zoom image in showRankHeader.
        AbsListView.LayoutParams localObject = new AbsListView.LayoutParams(ScreenUtils.getShorterSide(), ScreenUtils.dp2px(220.0F));
        listView.setHeaderLayoutParams(localObject);
    }

    @Override
    protected void handleOnItemClickListener(AdapterView<?> adapterView, View view, int position, long id) {
        // Header rows are subtracted so that position maps to a rankUsers index. With one header,
        // position 3 reads rankUsers.get(2), and taps that fall outside the range are ignored.
        int pos = position - rankListView.getHeaderViewsCount();

        if (pos >= 0 && pos < rankUsers.size()) {
            IUser user = rankUsers.get(pos);
            VisitUserDetailActivity.startVisitUserDetail(getContext(), user);
        }
    }

    // 获取徽章排行列表
    public void loadRank(int type, String orderKey) {
        // type is not sent to the server; BadgeRankCallback keeps it so onRankLoaded can tell a
        // refresh from a load-more.
        ApiRequests.fetchBadgeRank(this, orderKey, new BadgeRankCallback(this,type));
    }

    public void onRankLoaded(int type, BadgeRankResult data) {
        // The returned key replaces the stored one on every response, refresh or not.
        orderKey = data.getOrderKey();
        List<User> rankList = data.getUserList();

        // A refresh replaces the adapter data, hides the empty view and shows the my-rank row. On
        // load-more, an empty batch disables pulling entirely and a non-empty batch is appended.
        if (BaseXListViewActivity.isTypeRefresh(type)) {
            rankAdapter.setData(rankList);
            // With at least one user, the first becomes the header subject; with none, only the
            // current user's row is filled.
            if(rankList.size()>0){
                showRankHeader(rankList.get(0), data.getUser());
            }else{
                showMyRank(data.getUser());
            }
            emptyView.setVisibility(View.GONE);
            myRankView.setVisibility(View.VISIBLE);
        } else if (rankList.isEmpty()) {
            rankListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            rankUsers.addAll(rankList);
            rankAdapter.notifyDataSetChanged();
        }

        // Both indicators are stopped on every path. Load-more stays enabled only while the latest
        // batch was non-empty.
        rankListView.stopLoadMore();
        rankListView.setRefreshing(false);
        rankListView.setPullLoadEnable(rankList.size() > 0);

        rankListView.setBottomChildViewVisibility(rankList.size() > 0);
    }

    public void showRankHeader(User topOne,User myRank){
        // Nothing is shown unless both users are present, so a missing current user also leaves
        // the top-user header unfilled.
        if(topOne == null || myRank ==null){
            return;
        }

        ImageUrlBuilder.loadImage(zoomImageView, topOne.getBgPicUrl(), topOne.getBackGround(), R.drawable.my_badge_bg,
                ScreenUtils.getShorterSide(), ScreenUtils.dp2px(220.0F));
        firstUserAvatarView.setData(topOne);
        firstUserAvatarView.setBadgeRankImageResource(R.drawable.badge_gold);

        firstUserAvatarView.setPlusVIvVisible(View.INVISIBLE);

        firstUserNameView.setText(String.valueOf(topOne.getUserName() + "    " + AppInfoUtil.getStringSafe(R.string.occupy_cover)));
        // A rank of 0 or less shows "-": 0 gives "-" and 12 gives "12".
        myRankNumView.setText(myRank.getBadgeRankOrder() <= 0 ? "-" : String.valueOf(myRank.getBadgeRankOrder()));
        myAvatarView.setData(myRank);

        // Only top-three users get the rank badge on their avatar.
        if(myRank.isTopThree()){
            myAvatarView.setBadgeRank(myRank.getBadgeRankOrder());
        }

        myNameView.setText(myRank.getUserName());
        // The count is prefixed with a multiplication sign, so 7 gives "×7".
        myBadgeCountView.setText(String.valueOf("×" + myRank.getBadgeCount()));
    }

    /**
     * Used when a refresh returned no ranked users. The first-place avatar still gets the gold
     * badge image, and the current user's row is filled only if that user is present.
     */
    public void showMyRank(User myRank){
        firstUserAvatarView.setBadgeRankImageResource(R.drawable.badge_gold);

        firstUserAvatarView.setPlusVIvVisible(View.INVISIBLE);

        if (myRank == null) {
            return;
        }

        myRankNumView.setText(myRank.getBadgeRankOrder() <= 0 ? "-" : String.valueOf(myRank.getBadgeRankOrder()));

        myAvatarView.setData(myRank);

        myNameView.setText(myRank.getUserName());
        myBadgeCountView.setText(String.valueOf("×" + myRank.getBadgeCount()));
    }

    @Override
    public String getAnalyticsTitle() {
        // Returns whatever the title text view shows, which findView sets to the badge_rank_list
        // string.
        return titleBarView.getTitleTv().getText().toString();
    }
}
