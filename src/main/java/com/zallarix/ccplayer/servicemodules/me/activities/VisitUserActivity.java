/*
 * Shows a user's profile page, either another user's or the signed-in user's own. The page has a
 * zoomable header with the profile, a row of count tabs, a grid of photo-wall images and, for
 * other users, a bottom button that adds the user as a contact or opens a private chat. Intent
 * extras seed visitUser; reloadData then binds what is known and fills it in from the chat cache
 * or a background load, followed by a server request whose result replaces visitUser and is
 * written back to the local caches. Photos come first from the local cache through a background
 * task, then from the server using the last photo's id as the cursor. EventBus events about friend
 * requests, remarks, logins and group invites update or close the page, and the static start
 * methods pick the target class from the uid and pack the extras that getIntentData reads.
 */
package com.zallarix.ccplayer.servicemodules.me.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.app.NetworkManager;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseListAdapter;
import com.zallarix.ccplayer.base.TitleBarActivity;
import com.zallarix.ccplayer.common.AccountUtils;
import com.zallarix.ccplayer.common.ChatDataManager;
import com.zallarix.ccplayer.prefs.PlayerPreferences;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.http.RequestCallback;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.community.activities.ArticleCommentActivity;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginPanelActivity;
import com.zallarix.ccplayer.servicemodules.login.events.LoginEvent;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.login.models.VisitUser;
import com.zallarix.ccplayer.servicemodules.me.events.MeStateEvent;
import com.zallarix.ccplayer.servicemodules.photowall.activities.PhotoWallActivity;
import com.zallarix.ccplayer.servicemodules.reports.ReportActivity;
import com.zallarix.ccplayer.servicemodules.search.views.SearchFriendActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.SettingBindAcctActivity;
import com.zallarix.ccplayer.servicemodules.setting.activities.personalInfo.SettingRemarkActivity;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupArmyMemUpdateNameActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.GroupMemUpdateNameActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.PersonalWhisperActivity;
import com.zallarix.ccplayer.servicemodules.session.activities.SysAccountInfoActivity;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAcceptEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendAddResultEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendDeletedEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendListRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRefreshEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRemarkEvent;
import com.zallarix.ccplayer.servicemodules.session.events.FriendRequestEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupInviteEvent;
import com.zallarix.ccplayer.servicemodules.session.events.GroupMemberNickEvent;
import com.zallarix.ccplayer.servicemodules.session.models.FriendNew;
import com.zallarix.ccplayer.servicemodules.session.models.WhisperPos;
import com.zallarix.ccplayer.servicemodules.trends.activities.PersonalTrendsActivity;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendAddProtocol2;
import com.zallarix.ccplayer.socket.protocol.subprotocol.friend.FriendSyncProtocol;
import com.zallarix.lib.showlargeimage.showimage.DisplayUtil;
import com.zallarix.lib.showlargeimage.showimage.ImageInfo;
import com.zallarix.widget.CommonDialog;
import com.zallarix.lib.showlargeimage.showimage.ShowImageWindowActivity;
import com.zallarix.util.ButtonStyler;
import com.zallarix.util.ConfigHelper;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.Logger2;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.util.ShapeUtil;
import com.zallarix.util.TimeUtil;
import com.zallarix.util.cache.CacheManager;
import com.zallarix.widget.GridViewWithHeaderAndFooter;
import com.zallarix.widget.ProfileTabLayout;
import com.zallarix.widget.ScaleImageView;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentTitleBar;
import com.zallarix.widget.UserProfileView;
import com.zallarix.widget.popup.ActionItem;
import com.zallarix.widget.popup.ActionListPopup;
import com.zallarix.widget.pullzoom.PullToZoomGridView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Fields fall into two groups: state copied from the launch intent (visitUid, msgType, groupId,
 * groupType, groupMemNick, backToSessionPage), which onNewIntent re-reads, and views built once in
 * findView.
 */
public class VisitUserActivity extends TitleBarActivity implements BaseActivity.ActivityCallback
{

    /**
     * Starts as an empty VisitUser, so it is not null before data arrives. getIntentData seeds it,
     * and loadVisitUser, handleMessage, setVisitUser and refreshFromCache each replace it with a
     * fuller object.
     */
    protected VisitUser visitUser = new VisitUser();
    protected Button bottomButton;
    /**
     * Pending friend request for visitUid, loaded only by updateFriendButton when msgType is 10.
     * addContact and the FriendRequestEvent handler treat null as no pending request.
     */
    protected FriendNew friendNew;
    protected int visitUid;
    /**
     * Defaults to -1 when the extra is absent; only the value 10 changes how updateFriendButton
     * labels the bottom button.
     */
    protected int msgType;
    /**
     * Remark for the visited user. It is set from the server profile, the local user map, a cached
     * VisitUser or a successful FriendRemarkEvent.
     */
    String userRemark = "";
    UserProfileView profileView;
    private ObjectAnimator arrowAnimator;
    /**
     * When true, leaving through the left title button may post an edited group nickname for
     * groupId.
     */
    private boolean isGroupMaster;
    private int groupId;
    private View bottomLayout;
    private PullToZoomGridView zoomGridView;
    private GridViewWithHeaderAndFooter gridView;
    private PhotoAdapter photoAdapter;
    private View emptyHeader;
    private ProfileTabLayout tabLayout;
    /**
     * Parallel to tabItems: index i holds the type of the tab at position i. The type picks which
     * open method a tap calls: 0 album, 1 article comments, 2 trends, 3 posts, 4 followed games.
     */
    private List<ProfileTabLayout.TabItem> tabItems;
    private List<Integer> tabTypes;
    protected final int firstType = 1;
    protected final int secondType = 2;
    protected final int thirdType = 3;
    private View footerView;
    private TextView viewMoreText;
    private String name;
    private String avatar;
    private TranslucentTitleBar titleBar;
    private int groupType;
    private String groupMemNick;
    private View blankView;
    /**
     * Set by the BackToSession starters and always by startFromFriend. When true, a successful
     * FriendAcceptEvent closes this page whatever uid it is for.
     */
    private boolean backToSessionPage;
    /**
     * Built lazily by showMoreMenu and reused while its group (1 for a friend, 0 otherwise) still
     * matches.
     */
    ActionListPopup moreMenu;

    /**
     * Left empty; the status bar is handled instead by the FLAG_TRANSLUCENT_STATUS flag that
     * onCreate sets on API 19 and above.
     */
    @Override
    protected void setStatusBar()
    {
    }

    /**
     * Takes the TitleBar wrapped inside the translucent bar as mTitleBar, shows the "more" image
     * only when visiting someone else, and on API 19+ gives it a top-anchored gradient built from
     * title_bg_color2.
     */
    private void initTitleBar()
    {
        titleBar = (TranslucentTitleBar) findViewById(R.id.titlebar);
        mTitleBar = titleBar.getTitleBar();
        if (visitUid != AppContext.getInstance().getAccount().getUid())
        {
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
            mTitleBar.setRightImage(R.drawable.top_icon_more);
        }
        else
        {
            // One's own profile gets RIGHT_EMPTY, so the menu opened by handleRightButtonClicked
            // is meant for other users.
            mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_EMPTY);
        }

        if (Build.VERSION.SDK_INT >= 19)
        {
            mTitleBar.setBackground(ShapeUtil.createGradientDrawable(ContextCompat.getColor(this, R.color.title_bg_color2), 2, Gravity.TOP));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19)
        {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_visit_user);
        // Every onEventMainThread handler below depends on this registration, and onDestroy
        // removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Copies the launch extras into fields and into visitUser. A missing int becomes -1 and a
     * missing boolean becomes false, so a plain start(context, uid) yields no group, no msgType
     * and a non-friend. name, avatar and id are read through getIntent() while the rest come from
     * the argument, so both must be the same intent.
     */
    @Override
    protected void getIntentData(Intent intent)
    {
        super.getIntentData(intent);
        name = getIntent().getStringExtra("name");
        avatar = getIntent().getStringExtra("avatar");
        visitUid = getIntent().getIntExtra("id", -1);
        isGroupMaster = intent.getBooleanExtra("isGroupMaster", false);
        groupId = intent.getIntExtra("gid", -1);
        msgType = intent.getIntExtra("msgType", -1);
        groupMemNick = intent.getStringExtra("group_mem_nick");
        groupType = intent.getIntExtra("group_type", -1);
        backToSessionPage = intent.getBooleanExtra("isBackToSessionPage", false);
        boolean isFriend = intent.getBooleanExtra("isFriend", false);
        visitUser.setNickname(name);
        visitUser.setAvatar(avatar);
        visitUser.setUid(visitUid);
        visitUser.setFriend(isFriend);
    }

    /**
     * Reached when a SINGLE_TOP starter targets this page while it is on top. The page is reused
     * and reloaded with the new user instead of a new instance being created.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // This must run before getIntentData, which reads name, avatar and id through getIntent().
        // Without it those three values would still come from the previous intent.
        setIntent(intent);
        getIntentData(intent);
        reloadData();
    }

    /**
     * Looks up the layout views and builds the views that are added in code: the grid, the profile
     * header, the tab row, the empty header and the "view more" footer. initBottomButton runs here
     * because it styles bottomButton right after it is found.
     */
    @Override
    protected void findView()
    {
        initTitleBar();
        bottomLayout = findViewById(R.id.bottom_layout);
        bottomButton = (Button) findViewById(R.id.bottom_btn);
        blankView = findViewById(R.id.blank_view);
        initBottomButton();
        // Inflated with no parent; bindData gives it to zoomGridView as the scrolling root view.
        gridView = (GridViewWithHeaderAndFooter) LayoutInflater.from(this).inflate(R.layout.activity_user_details_root_grid_view, null);
        zoomGridView = (PullToZoomGridView) findViewById(R.id.zoom_grid_view);
        profileView = new UserProfileView(this);
        tabLayout = new ProfileTabLayout(this);
        tabLayout.setItemBackgroundResource(R.drawable.session_item_press_bg);
        emptyHeader = LayoutInflater.from(this).inflate(R.layout.grid_view_empty_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.activity_user_details_footer_view, null);
        viewMoreText = (TextView) footerView.findViewById(R.id.view_more_tv);
    }

    /**
     * Must follow findView, since it wires the views created there. It builds the tab lists first,
     * stacks the profile header, the tab row and the empty header above the grid, and adds the
     * footer below. It then gives each column a third of the screen width, attaches an empty
     * adapter, shows the bottom bar and starts loading.
     */
    @Override
    protected void bindData()
    {
        initTabs();
        tabLayout.setTabs(tabTypes, tabItems);
        // Integer division: on a 1080-pixel-wide screen each column is 360 pixels, and any
        // remainder is dropped.
        int gridItemWidth = (DisplayUtil.getScreenWidth()) / 3;
        zoomGridView.setRootView(gridView);
        zoomGridView.setHeaderView(profileView);
        ((GridViewWithHeaderAndFooter) zoomGridView.getPullRootView()).addHeaderView(tabLayout);
        // Added straight to gridView; showPhotoWalls makes it visible when a server page comes
        // back empty.
        gridView.addHeaderView(emptyHeader);
        ((GridViewWithHeaderAndFooter) zoomGridView.getPullRootView()).addFooterView(footerView);
        ((GridViewWithHeaderAndFooter) zoomGridView.getPullRootView()).setColumnWidth(gridItemWidth);
        // Starts empty. loadVisitUser clears it, then refills it from the cache and from the
        // server.
        photoAdapter = new PhotoAdapter(this, new ArrayList<PhotoWall>());
        zoomGridView.setAdapter(photoAdapter);

        // Runs before reloadData so the button already reflects the isFriend extra while the full
        // user is still loading.
        updateBottomBar();
        reloadData();
    }


    /**
     * Styles the bottom button with 4dp corners, the configured theme color, its darkened variant
     * while pressed, and cl_cc when disabled.
     */
    private void initBottomButton()
    {
        int cornerRadius = DisplayUtil.dp2px(4);
        int normalColor = ConfigHelper.getInstance().getThemeColor();
        int pressColor = ConfigHelper.getInstance().getDarkenThemeColor();
        int disableColor = ContextCompat.getColor(this, R.color.cl_cc);
        ButtonStyler.applyStyle(bottomButton, cornerRadius, normalColor, pressColor, disableColor);
    }

    /**
     * Rebuilds both parallel lists. Album, trends and posts always appear; article comments appear
     * only when the config enables them, and followed games only when visiting someone else.
     * Example: with the config off and another user's page, the types are 0, 2, 3, 4, so a tap on
     * position 1 opens trends. updateViews must build its count array in this same order and
     * length.
     */
    private void initTabs()
    {
        tabItems = new ArrayList<>();
        tabTypes = new ArrayList<>();
        tabItems.add(new ProfileTabLayout.TabItem(getString(R.string.photo_album)));
        tabTypes.add(0);
        if (ConfigHelper.getInstance().enableArticleComment())
        {
            tabItems.add(new ProfileTabLayout.TabItem(getString(R.string.article_comment)));
            tabTypes.add(1);
        }

        tabItems.add(new ProfileTabLayout.TabItem(getString(R.string.dynamic)));
        tabTypes.add(2);

        tabItems.add(new ProfileTabLayout.TabItem(getString(R.string.tiezi)));
        tabTypes.add(3);
        if (visitUid != AppContext.getInstance().getAccount().getUid())
        {
            tabItems.add(new ProfileTabLayout.TabItem(getString(R.string.follow_games)));
            tabTypes.add(4);
        }
    }

    /**
     * Binds what is already known first, so the header is filled at once, then starts the cache
     * and network loads that replace it.
     */
    private void reloadData()
    {
        bindProfile();
        loadVisitUser();
    }

    @Override
    protected void setListener()
    {
        super.setListener();
        mTitleBar.setBackgroundResource(R.color.transparent);
        // One-shot pre-draw hook on the hidden head image. Before the first draw it adds 24dp to
        // the header height for one's own profile, then removes itself so it never runs again.
        profileView.getInvisibleHeadImage().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {

            @Override
            public boolean onPreDraw()
            {
                if (visitUid == AppContext.getInstance().getAccount().getUid())
                {
                    updateHeaderHeight(DisplayUtil.dp2px(24));
                }
                profileView.getInvisibleHeadImage().getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this drawing pass, so the frame is drawn again with the
                // new header height rather than shown once with the old one.
                return false;
            }
        });
        // The activity is the shared click listener for grid items, the portrait, the group
        // nickname, the "view more" text and the bottom button; handleOnClick sorts them by view
        // id.
        zoomGridView.setOnItemClickListener(this);
        profileView.getPortraitView().setOnClickListener(this);
        profileView.getGroupNickTv().setOnClickListener(this);
        tabLayout.setOnTabClickListener(new ProfileTabLayout.OnTabClickListener()
        {
            @Override
            public void onTabClick(int position)
            {
                // Maps the tapped position to a type through tabTypes, because positions shift
                // when optional tabs are hidden.
                int pos = tabTypes.get(position);
                switch (pos)
                {
                    case 0:
                        openPhotoWall();
                        break;
                    case 1:
                        openArticleComment();
                        break;
                    case 2:
                        openTrends();
                        break;
                    case 3:
                        openTieZi();
                        break;
                    case 4:
                        openFollowGames();
                        break;
                    default:
                        break;
                }
            }
        });
        viewMoreText.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
    }

    /**
     * With a cached chat user, merges it into visitUser, refreshes without recalculating the
     * header and asks the server for the full profile. Otherwise a UserLoadTask with seq 0 loads
     * the user in the background. In both cases the photo grid is cleared and a PhotoWallLoadTask
     * with seq 255 reads cached photo walls. These seq values are the what codes that
     * handleMessage branches on.
     */
    private void loadVisitUser()
    {
        User userSaved = ChatDataManager.getInstance().getCachedUser(visitUid);
        if (userSaved == null)
        {
            AppContext.getInstance().executeTask(new UserLoadTask(visitUid, 0, this));
        }
        else
        {
            visitUser = visitUser.getUser(userSaved);
            refreshViews(false);
            loadFriendInfo();
        }
        // Clearing here means a reload from onNewIntent or a LoginEvent starts the grid over
        // instead of appending to the old list.
        photoAdapter.clearItems();
        AppContext.getInstance().executeTask(new PhotoWallLoadTask(visitUser.getUid(), 255, this));
    }

    /**
     * Cache read used by PhotoWallLoadTask when it executes.
     */
    private List<PhotoWall> loadPhotoWalls(int uid)
    {
        return CacheManager.getPhotoWalls(uid);
    }


    /**
     * Handles the background task results. what 0 carries the loaded User or null and always goes
     * on to loadFriendInfo, so the server is asked even when the local load found nothing. what
     * 255 carries the cached photo walls, which are added before loadMorePhotos requests the next
     * server page.
     */
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg.what == 0)
        {
            User user = (User) msg.obj;
            if (user != null)
            {
                visitUser = visitUser.getUser(user);
                refreshViews(false);
            }
            loadFriendInfo();
        }
        else if (msg.what == 255)
        {
            if (msg.obj != null)
            {
                photoAdapter.addItems((List<PhotoWall>) msg.obj);
            }
            loadMorePhotos();
        }
    }


    /**
     * Asks the server for the full profile. A non-null result goes through setVisitUser, a network
     * failure falls back to the cached VisitUser, and a null result changes nothing.
     */
    private void loadFriendInfo()
    {
        HttpRequests.requestUserInfo(this, visitUser.getUid(), new RequestCallback<VisitUser>()
        {
            @Override
            public void onSuccess(VisitUser result)
            {
                if (result != null)
                {
                    setVisitUser(result);
                }
            }

            @Override
            public void onFailure(VolleyError result)
            {
                refreshFromCache();
            }
        });
    }


    /**
     * 查看照片流
     */
    private void loadMorePhotos()
    {
        // The cursor is the id of the last photo in the adapter, or 0 when the adapter is empty.
        // Example: cached photos ending with id 42 lead to requestPhotoPage(42, uid, 15).
        int lastPage;
        if (photoAdapter.getData().isEmpty())
        {
            lastPage = 0;
        }
        else
        {
            lastPage = photoAdapter.getPhoto(this.photoAdapter.getData().size() - 1).getId();
        }
        requestPhotoPage(lastPage, visitUser.getUid(), 15);
    }

    /**
     * Successful pages go to showPhotoWalls, which also decides whether the "view more" footer
     * shows.
     */
    private void requestPhotoPage(int lastPage, int uid, int pageSize)
    {
        HttpRequests.requestPhotoWalls(this, lastPage, uid, pageSize, new RequestCallback<List<PhotoWall>>()
        {
            @Override
            public void onSuccess(List<PhotoWall> walls)
            {
                showPhotoWalls(walls);
            }

            @Override
            public void onFailure(VolleyError result)
            {

            }
        });
    }


    /**
     * A value of true schedules a header-height recalculation after the next layout. The
     * chat-cache and background-load paths pass false; the server and cache-fallback paths pass
     * true through refreshAll.
     */
    private void refreshViews(boolean isNeedPullGame)
    {
        updateBottomBar();
        updateViews(isNeedPullGame);
    }

    /**
     * Builds one count per visible tab in the order initTabs used, copies the counts into the tab
     * items, redraws the tabs and rebinds the profile header. Example: with article comments
     * enabled on another user's page there are five counts: photos, article comments, trends,
     * posts, games.
     */
    private void updateViews(boolean isNeedPullGame)
    {
        boolean enableArticle = ConfigHelper.getInstance().enableArticleComment();
        boolean isMySelf = visitUser.getUid() == AppContext.getInstance().getAccountUid();
        int[] nums;

        // The four branches must match initTabs case for case, because nums needs exactly one
        // entry per tab item, in tab order.
        if (enableArticle && !isMySelf)
        {
            nums = new int[]{
                    visitUser.getPhotoNum(),
                    visitUser.getArticalComment(),
                    visitUser.getDynamicNum(),
                    visitUser.getPostNum(),
                    visitUser.getGameNum()
            };
        }
        else if (enableArticle && isMySelf)
        {
            nums = new int[]{
                    visitUser.getPhotoNum(),
                    visitUser.getArticalComment(),
                    visitUser.getDynamicNum(),
                    visitUser.getPostNum()
            };
        }
        else if (!enableArticle && !isMySelf)
        {
            nums = new int[]{
                    visitUser.getPhotoNum(),
                    visitUser.getDynamicNum(),
                    visitUser.getPostNum(),
                    visitUser.getGameNum()
            };
        }
        else
        {
            nums = new int[]{
                    visitUser.getPhotoNum(),
                    visitUser.getDynamicNum(),
                    visitUser.getPostNum()
            };
        }
        // Relies on nums having at least tabItems.size() entries; a shorter array would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < tabItems.size(); i++)
        {
            tabItems.get(i).count = nums[i];
        }
        tabLayout.refresh();
        profileView.bindUser(visitUser);
        if (isNeedPullGame)
        {
            // One-shot: once the profile header has been laid out with the new data, the header
            // area is resized to its measured height and the listener removes itself, using the
            // older method name below API 16.
            profileView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                @SuppressWarnings("deprecation")
                public void onGlobalLayout()
                {
                    // No extra is added on this path; only updateRemarkHeight and the own-profile
                    // pre-draw hook add extra height.
                    int remarkHeight = 0;
                    updateHeaderHeight(remarkHeight);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        profileView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    else
                    {
                        profileView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Sets the zoom header's height to the profile view's measured height plus the given extra,
     * then asks the header grid adapter to refresh its headers so the new height is used. Example:
     * a measured 600 px plus a 24dp extra that comes to 72 px gives a 672 px header.
     */
    private void updateHeaderHeight(int remarkHeight)
    {
        int headerHeight = profileView.getMeasuredHeight() + remarkHeight;
        if (Logger2.isLoggable())
        {
            Logger2.log("HomeActivity", getClassSimpleName() + " headerHeight = " + headerHeight + " "
                    + profileView.getHeight());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, headerHeight);
        zoomGridView.setHeaderLayoutParams(params);
        ((GridViewWithHeaderAndFooter.HeaderViewGridAdapter) ((GridViewWithHeaderAndFooter) zoomGridView.getPullRootView())
                .getAdapter()).refreshHeaders();
    }

    /**
     * On one's own profile, hides the bottom bar and blank view and removes the grid padding. For
     * anyone else, the first time the bar becomes visible it slides up 56dp over 1.2 seconds.
     * Later calls skip the animation because the bar is already visible, and only refresh the
     * button text.
     */
    protected void updateBottomBar()
    {
        if (visitUser.getUid() == AppContext.getInstance().getAccount().getUid())
        {
            bottomLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.GONE);
            zoomGridView.setPadding(0, 0, 0, 0);
        }
        else
        {
            if (bottomLayout.getVisibility() == View.GONE)
            {
                bottomLayout.setVisibility(View.VISIBLE);
                int moveY = DisplayUtil.dp2px(56);
                // Kept in a field so onDestroy can cancel it while it runs.
                arrowAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, -moveY);
                arrowAnimator.setDuration(1200L);
                arrowAnimator.start();
            }
            updateFriendButton();
        }
    }

    /**
     * A friend gets "send message" and anyone else "add to contacts". With msgType 10 and a
     * non-friend, the pending request decides: if it exists and its result is neither OPERATE_VALI
     * nor OPERATE_ADD_UN, the text becomes "pass validation", otherwise it stays "add to
     * contacts". This is also the only place friendNew is loaded.
     */
    protected void updateFriendButton()
    {
        bottomButton.setText(visitUser.isFriend() ? R.string.send_message : R.string.add_to_contacts);
        if (10 == msgType)
        {//验证请求
            friendNew = ChatDataManager.getInstance().getFriendNew(visitUid);
            if (!visitUser.isFriend())
            {
                if (friendNew != null
                        && friendNew.result != FriendNew.ResultType.OPERATE_VALI.getValue()
                        && friendNew.result != FriendNew.ResultType.OPERATE_ADD_UN.getValue())
                {
                    bottomButton.setText(R.string.pass_validation);
                }
                else
                {
                    bottomButton.setText(R.string.add_to_contacts);
                }
            }

        }
    }

    /**
     * open private whisper page
     */
    final void openWhisper()
    {
        // Opens the private chat for visitUid under the name from the intent or the latest server
        // profile. A MeStateEvent with state 0 is posted before the chat page starts.
        Intent intent = PersonalWhisperActivity.createIntent(this, visitUid, name, 3, PersonalWhisperActivity.class);
        MeStateEvent meStateEvent = new MeStateEvent();
        meStateEvent.state = 0;
        EventBus.getDefault().post(meStateEvent);
        startActivity(intent);
    }

    private void bindProfile()
    {
        // Binds with the group nickname and group type from the intent, unlike the plain bindUser
        // call in updateViews.
        profileView.bindUserWithGroup(visitUser, groupMemNick, groupType);
    }

    /**
     * Sets the remark and nickname text and grows the header by one line height when the text
     * wraps to more than one line; a single line adds nothing. Example: lineCount 2 with a 40 px
     * line height adds 40 px to the header.
     */
    private void updateRemarkHeight(String remark, String nickname)
    {
        int lineCount = profileView.setRemarkAndNickname(remark, nickname);
        int remarkHeight = 0;
        if (lineCount > 1)
        {
            remarkHeight = profileView.getRemarkAndNicknameTv().getLineHeight();
        }
        updateHeaderHeight(remarkHeight);
    }

    @Override
    protected void handleLeftButtonClicked()
    {
        super.handleLeftButtonClicked();
        // For a group master, posts the edited group nickname only when it is non-empty and
        // differs from the one passed in. Example: passed "A", now "B" posts; nothing passed, now
        // "B" posts; now empty posts nothing. The page finishes in every case.
        if (isGroupMaster)
        {
            String name = profileView.getGroupOrArmyNickname();
            if ((TextUtils.isEmpty(groupMemNick) || !groupMemNick.equals(name)) && !TextUtils.isEmpty(name))
            {
                EventBus.getDefault().post(GroupMemberNickEvent.create(groupId, visitUid, name));
            }
        }
        finish();
    }

    @Override
    protected void handleRightButtonClicked()
    {
        // Opens the friend-dependent menu anchored to the right title button.
        showMoreMenu();
    }

    @Override
    public void handleOnClick(View view)
    {
        // Routes clicks by view id; the base handler still runs afterwards for every id.
        switch (view.getId())
        {
            case R.id.user_head_image:
                showAvatar(view);
                break;
            case R.id.bottom_btn:
                onBottomButtonClicked();
                break;
            case R.id.view_more_tv:
                openPhotoWall();
                break;
            case R.id.group_nick_tv:
                // groupType 2 opens the army member rename page, every other value the ordinary
                // group member rename page, each given the nickname currently shown.
                if (groupType == 2)
                {
                    GroupArmyMemUpdateNameActivity.start(this, profileView.getGroupOrArmyNickname(), groupId, visitUid);
                }
                else
                {
                    GroupMemUpdateNameActivity.start(this, visitUid, groupId, profileView.getGroupOrArmyNickname());
                }

                break;
            default:
                break;
        }
        super.handleOnClick(view);
    }

    /**
     * A confirm dialog whose two buttons both close it and tell the listener which was pressed.
     * It shows no check box (checkText is not shown), so check is always false.
     */
    void showCommonDialog(String title, String message, String negativeText, String checkText,
                          String positiveText, final CommonDialogCloseListener listener)
    {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(title, message, negativeText, positiveText);
        dialog.setClickListener(new CommonDialog.CommonDialogClickListener()
        {
            @Override
            public void onPositiveBtnClicked(CommonDialog dialog)
            {
                dialog.dismiss();
                listener.onDialogClick(dialog, true, false);
            }

            @Override
            public void onNegativeBtnClicked(CommonDialog dialog)
            {
                dialog.dismiss();
                listener.onDialogClick(dialog, false, false);
            }
        });
        dialog.show();
    }

    final void openArticleComment()
    {
        // Opens article comments for this user, passing visitUser itself and its user name.
        ArticleCommentActivity.startToMe(this, visitUser.getUid(), visitUser, visitUser.getUserName());
    }

    final void openPhotoWall()
    {
        // Starts the photo wall at index 0; a tap on a grid cell passes that cell's position
        // instead.
        PhotoWallActivity.start(this, visitUser.getUid(), 0);
    }

    final void openTrends()
    {
        // Each value falls back to the intent extra only when visitUser is null; any non-zero vip
        // value counts as VIP.
        String name = visitUser != null ? visitUser.getNickname() : this.name != null ? this.name : null;
        String url = visitUser != null ? visitUser.getAvatar() : this.avatar != null ? this.avatar : null;
        boolean isVip = visitUser != null && visitUser.getVip() != 0;
        PersonalTrendsActivity.start(this, visitUid, name, url, isVip, 0);
    }

    final void openTieZi()
    {
        // Sex is -1 when visitUser is null; VIP means any non-zero vip value.
        int sex = visitUser == null ? -1 : visitUser.getSex();
        boolean isVip = visitUser != null && visitUser.getVip() != 0;
        MyTieZiActivity.start(this, visitUid, sex, isVip);
    }

    final void openFollowGames()
    {
        // A game count of 0 returns early, so an empty follow list is never opened.
        if (visitUser.getGameNum() == 0)
        {
            return;
        }
        VisitUserFollowsActivity.start(this, visitUid, visitUser.getSex());
    }

    /**
     * Opens the large-image viewer for the avatar. ImageInfo gets the full avatar URL, a small URL
     * sized for 55dp and a cache key for an 80dp square. If no bitmap is stored under that key,
     * the bitmap already drawn in the clicked view is stored there unless it is recycled. view
     * must be an ImageView, because its drawable is read.
     */
    protected void showAvatar(View view)
    {
        if (visitUser != null)
        {
            ImageInfo info = new ImageInfo();
            info.setUrl(visitUser.getAvatar());
            info.setObjId(visitUid);
            PicUrl picUrl = visitUser.getPicUrl();
            String picUrlStr = picUrl.getUrlBySize(DisplayUtil.dp2px(55), ImageUrlBuilder.PicType.HEADER);
            picUrlStr = com.nostra13.universalimageloader.b.StringHelper.imageUri(picUrlStr, 0);
            info.setSmallUrl(picUrlStr);
            // The result of cacheKey is both the cache URL stored on ImageInfo and the key used
            // with NetworkManager just below.
            picUrlStr = com.nostra13.universalimageloader.b.StringHelper.cacheKey(picUrlStr, false, DisplayUtil.dp2px(80), DisplayUtil.dp2px(80));
            info.setCacheUrl(picUrlStr);
            Bitmap thumbBitmap = NetworkManager.getInstance().getBitmap(picUrlStr);
            if (thumbBitmap == null)
            {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null && (drawable instanceof BitmapDrawable))
                {
                    thumbBitmap = ((BitmapDrawable) drawable).getBitmap();
                }
                if (thumbBitmap != null && !thumbBitmap.isRecycled())
                {
                    NetworkManager.getInstance().putBitmap(picUrlStr, thumbBitmap);
                }
            }
            ShowImageWindowActivity.start(this, BrowserLargeImagesActivity.class, view, info);
        }
    }

    /**
     * For a friend opens the chat, otherwise tries to add the contact. In both cases the action
     * runs only when the visitor check returns false. The add case passes TYPE_ADD_FRIEND, the
     * login type that the LoginEvent handler reacts to.
     */
    protected void onBottomButtonClicked()
    {
        if (visitUser.isFriend())
        {
            if (!LoginPanelActivity.showLoginIfVisitorTo(this, PersonalWhisperActivity.class))
            {
                openWhisper();
            }
        }
        else
        {
            if (!LoginPanelActivity.showLoginIfVisitorWithIntent(this, null, LoginEvent.TYPE_ADD_FRIEND))
            {
                addContact();
            }
        }
    }

    /**
     * Posts a FriendRefreshEvent for from when the avatar or the nickname differs between the two
     * users. setVisitUser passes the new server data as from and the earlier local entry as to.
     */
    private void notifyUserChanged(User from, User to)
    {
        if (!from.getAvatar().equals(to.getAvatar()) || !from.getNickname().equals(to.getNickname()))
        {
            EventBus.getDefault().post(FriendRefreshEvent.create(from));
        }
    }

    /**
     * Replaces visitUser with the cached VisitUser, if there is one, and refreshes all views. The
     * processing dialog is hidden whether or not a cached copy existed.
     */
    public void refreshFromCache()
    {
        VisitUser cachedUser = CacheManager.getVisitUser(visitUser.getUid());
        if (cachedUser != null)
        {
            visitUser = cachedUser;
            userRemark = visitUser.getUserRemark();
            refreshAll();
        }
        hideProcessingDialog();
    }

    /**
     * Adopts the server profile. A non-empty server remark wins; otherwise the remark from the
     * local user map is copied in. The user is saved through ChatDataManager, its name and avatar
     * are updated there and a FriendRefreshEvent is posted. Views then refresh with header
     * recalculation, and the copy is stored in CacheManager, where refreshFromCache reads it.
     */
    public void setVisitUser(VisitUser visitUser)
    {
        this.visitUser = visitUser;
        name = this.visitUser.getNickname();
        if (!TextUtils.isEmpty(this.visitUser.getUserRemark()))
        {
            userRemark = this.visitUser.getUserRemark();
        }
        else
        {
            User local = ChatDataManager.getInstance().userMap.get(this.visitUser.getUid());
            if (local != null)
            {
                userRemark = local.getUserRemark();
                this.visitUser.setUserRemark(userRemark);
            }
        }
        // Read before saveUser is called, so notifyUserChanged compares against the entry found
        // before this save.
        User userLocal = ChatDataManager.getInstance().userMap.get(this.visitUser.getUid());
        ChatDataManager.getInstance().saveUser(this.visitUser);
        ChatDataManager.getInstance().updateUserInfo(visitUid, this.visitUser.getUserName(), this.visitUser.getAvatar());
        EventBus.getDefault().post(FriendRefreshEvent.create(this.visitUser));
        if (userLocal != null)
        {
            notifyUserChanged(this.visitUser, userLocal);
        }
        refreshAll();
        hideProcessingDialog();
        CacheManager.saveVisitUser(this.visitUser, this.visitUser.getUid());
    }

    private void refreshAll()
    {
        refreshViews(true);
    }

    /**
     * A page of 15 or more photos shows the "view more" footer and a shorter page hides it.
     * Example: 15 photos show it, 7 hide it. A null or empty page leaves the footer as it is and
     * shows the empty header instead.
     */
    private void showPhotoWalls(List<PhotoWall> photoWalls)
    {
        if (photoWalls != null && !photoWalls.isEmpty())
        {
            if (photoWalls.size() >= 15)
            {
                footerView.setVisibility(View.VISIBLE);
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }
            photoAdapter.addItems(photoWalls);
        }
        else
        {
            emptyHeader.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String message)
    {
        ToastUtil.show(this, message);
    }

    /**
     * Counts friend-list refreshes per account and prompts non-visitors who have neither a phone
     * nor an email bound to bind one. The counter starts at 1, so the prompt comes on the first
     * event and then on every multiple of 15 (15, 30, 45). A successful direct add handled below
     * posts this event, so adds made from this page raise the count.
     */
    public void onEventMainThread(FriendListRefreshEvent event)
    {
        Account account = AppContext.getInstance().getAccount();
        if (account.isVisitor())
        {
            return;
        }
        //弹出保护安全的窗口
        int uid = account.getUid();
        // The key includes the uid, so each account keeps its own counter.
        String key = String.format(Locale.getDefault(), "addfriendtime%d", uid);
        int addFriendTime = PlayerPreferences.getInt(key, 1);
        // The stored value is incremented before the check, so the next event sees addFriendTime +
        // 1.
        PlayerPreferences.putInt(key, addFriendTime + 1);

        //添加第一个提示绑定,添加第15个提示绑定
        if (addFriendTime == 1 || addFriendTime % 15 == 0)
        {
            boolean phoneNoMore = TextUtils.isEmpty(account.getPhone());
            boolean emailNoMore = TextUtils.isEmpty(account.getMail());
            if (phoneNoMore && emailNoMore)
            {
                String title = getString(R.string.hint_account_safe);
                String detail = getString(R.string.hint_account_safe_detail);
                String negative = getString(R.string.cancel);
                String positive = getString(R.string.bind);
                CommonDialogCloseListener listener = new CommonDialogCloseListener()
                {
                    @Override
                    public void onDialogClick(CommonDialog dialog, boolean isPositiveButtonClick, boolean check)
                    {
                        if (isPositiveButtonClick)
                        {
                            SettingBindAcctActivity.start(VisitUserActivity.this, 1);
                        }
                    }
                };
                showCommonDialog(title, detail, negative, null, positive, listener);
            }
        }
    }

    /**
     * Only results for visitUid matter, and they hide the processing dialog shown by addContact.
     * errType 0 means success and triggers a friend-list refresh; 1 and 4 show an error toast; 2
     * shows a toast and closes the page. Any other value only hides the dialog.
     */
    public void onEventMainThread(FriendAddResultEvent event)
    {
        int otherUid = event.getUid();
        int errType = event.getErrorType();
        if (otherUid == visitUid)
        {
            hideProcessingDialog();
            if (errType == 0)
            {
                String content = getString(R.string.friend_direct_add_suc);
                ToastUtil.showWithIcon(content, this, R.drawable.tieba_sccg);
                EventBus.getDefault().post(FriendListRefreshEvent.create());
            }
            else if (1 == errType)
            {
                String content = getString(R.string.friend_direct_add_err1);
                ToastUtil.showWithIcon(content, this, R.drawable.chat_popup_tishi);
            }
            else if (2 == errType)
            {
                String content = getString(R.string.friend_direct_add_err2);
                ToastUtil.showWithIcon(content, this, R.drawable.chat_popup_tishi);
                finish();
            }
            else if (4 == errType)
            {
                String content = getString(R.string.friend_direct_add_err4);
                ToastUtil.showWithIcon(content, this, R.drawable.chat_popup_tishi);
            }
        }
    }

    /**
     * 好友添加结果
     */
    public void onEventMainThread(FriendAcceptEvent event)
    {
        // Codes 0 and 2 are handled as success. With backToSessionPage set the page closes for any
        // uid; otherwise only a matching uid refreshes the bottom bar. Other codes only hide the
        // dialog.
        hideProcessingDialog();
        int code = event.getCode();
        int uid = event.getUid();
        if ((code == 0 || code == 2) && backToSessionPage)
        {
            finish();
        }
        else if (uid == visitUid && (code == 0 || code == 2))
        {
            updateBottomBar();
        }
    }

    public void onEventMainThread(FriendRequestEvent event)
    {
        int uid = event.getUid();
        // Acts only when friendNew was loaded (msgType 10) and the event is for its uid. If the
        // request is still stored, a friend sync is requested, and the request is marked
        // OPERATE_ADD/YES when the uid is already in friendMap. The page then closes.
        if (friendNew != null && uid == friendNew.uid)
        {
            FriendNew friendNewInfo = ChatDataManager.getInstance().getFriendNew(uid);
            if (friendNewInfo != null)
            {
                //刷新好友列表
                FriendSyncProtocol.getInstance().requestSync();
                boolean isFriend = false;
                if (ChatDataManager.getInstance().friendMap != null && ChatDataManager.getInstance().friendMap.get(friendNewInfo.uid) != null)
                {
                    isFriend = true;
                }
                if (isFriend)
                {
                    ChatDataManager.getInstance().updateFriendResult(friendNewInfo.uid, FriendNew.ResultType.OPERATE_ADD, FriendNew.ResultType.YES);
                }
                finish();
            }
        }

    }

    public void onEventMainThread(GroupInviteEvent groupInviteEvent)
    {
        // Only type 6 is handled; a non-zero code for this page's group shows the event message as
        // a toast.
        if (groupInviteEvent.getType() == 6)
        {
            int code = groupInviteEvent.getCode();
            int groupId = groupInviteEvent.getGroupId();
            String data = groupInviteEvent.getMessage();

            if (groupId == this.groupId && code != 0)
            {
                ToastUtil.showMessage(data);
            }
        }
    }

    public void onEventMainThread(FriendRemarkEvent event)
    {
        // A successful remark change for visitUid updates the header; an empty remark is ignored,
        // so the old text stays.
        if (event.isSuccess())
        {
            int uid = event.getUid();
            if (uid != visitUid)
            {
                return;
            }
            String remark = event.getRemark();
            if (!TextUtils.isEmpty(remark))
            {
                userRemark = remark;
                updateRemarkHeight(remark, visitUser.getNickname());
            }
        }
    }

    public void onEventMainThread(LoginEvent loginEvent)
    {
        // After a login started from the add-friend button, the same uid reloads the user, the
        // cache and the photos. A different uid waits 1000 ms on the title bar's handler, then
        // refreshes from the cached VisitUser.
        if (loginEvent.type == LoginEvent.TYPE_ADD_FRIEND)
        {
            if (loginEvent.uid == visitUid)
            {
                loadVisitUser();
            }
            else
            {
                mTitleBar.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        refreshFromCache();
                    }
                }, 1000l);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the bottom-bar animation only while it is running, then unregisters from
        // EventBus to match the registration in onCreate.
        if (arrowAnimator != null && arrowAnimator.isRunning())
        {
            arrowAnimator.cancel();
            arrowAnimator = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no pending request, or one of type 2, sends a direct add through FriendAddProtocol2 and
     * shows a processing dialog, which the FriendAddResultEvent handler hides. With another
     * pending request, its age decides: more than 3 whole days offers a user search instead,
     * otherwise FriendAddProtocol accepts the request and the local record is updated.
     */
    protected void addContact()
    {
        if (friendNew == null || 2 == friendNew.type)
        {
            showProcessingDialog(getString(R.string.operating), false);
            FriendAddProtocol2.getInstance().send(visitUid, 0, this);
        }
        else
        {//验证消息
            boolean invalidate = false;
            int now = TimeUtil.currentTimeSeconds();
            // diff is in seconds and toDays truncates. 345599 seconds (3 days 23:59:59) counts as
            // 3, so the request is still valid; 345600 counts as 4, so it is stale.
            long diff = now - friendNew.updateTime;
            if (TimeUnit.SECONDS.toDays(diff) > 3)
            {
                invalidate = true;
            }
            if (invalidate)
            {
                String message = getString(R.string.friend_request_is_invalidate_please);
                showCommonDialog(message, null, getString(R.string.cancel), null,
                        "添加", new CommonDialogCloseListener()
                        {
                            @Override
                            public void onDialogClick(CommonDialog dialog, boolean isPositiveButtonClick,
                                                      boolean check)
                            {
                                if (isPositiveButtonClick)
                                {
                                    // The search is seeded with the name from the intent or the
                                    // latest server profile.
                                    Intent intent = new Intent(VisitUserActivity.this, SearchFriendActivity.class);
                                    intent.putExtra("searchKey", VisitUserActivity.this.name);
                                    startActivity(intent);
                                }
                            }
                        });
            }
            else
            {
                FriendAddProtocol.getInstance().send(friendNew.uid, (byte) 0);
                showProcessingDialog(getString(R.string.adding_contacts), false);
                // An OPERATE_UN result is kept; any other result becomes OPERATE_ADD on the
                // in-memory record.
                FriendNew.ResultType finalResult = FriendNew.ResultType.OPERATE_UN.getValue() == friendNew.result ? FriendNew.ResultType.OPERATE_UN : FriendNew.ResultType.OPERATE_ADD;
                friendNew.result = finalResult.getValue();
                // Marks the request details as read, both on the record and in ChatDataManager;
                // the store call is skipped when the record is already marked.
                if (FriendNew.ResultType.DETAIL_YES.getValue() != friendNew.read_detail)
                {
                    friendNew.read_detail = FriendNew.ResultType.DETAIL_YES.getValue();
                    ChatDataManager.getInstance().updateReadDetail(friendNew.uid, FriendNew.ResultType.DETAIL_YES);
                }
            }
        }
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Request code 20004 carries a changed group nickname, applied only when its group id and
        // member id match this page.
        switch (requestCode)
        {
            case 20004:
                if (resultCode == Activity.RESULT_OK)
                {
                    String name = data.getStringExtra("nick");
                    int gId = data.getIntExtra("gid", -1);
                    int memId = data.getIntExtra("uid", -1);
                    if (gId == this.groupId && this.visitUid == memId)
                    {
                        profileView.bindUserWithGroup(this.visitUser, name, this.groupType);
                    }
                }
                break;
        }
    }

    protected void showMoreMenu()
    {
        // Rebuilds the menu only when none exists or its group no longer matches the friend state.
        // A friend gets remark, report and delete in that order, because remark is inserted at
        // index 0; anyone else gets report only. The click listener is set again on every call,
        // and the popup is anchored to the right title view, shifted 7dp left.
        boolean isFriend = visitUser.isFriend();
        int group = isFriend ? 1 : 0;
        if (moreMenu == null || !moreMenu.isGroup(group))
        {
            List<ActionItem> actionItems = new ArrayList<ActionItem>();
            actionItems.add(new ActionItem(2, getString(R.string.report), ContextCompat.getDrawable(this, R.drawable.list_icon_jubao), 0));
            if (visitUser.isFriend())
            {
                actionItems.add(0, new ActionItem(1, "设置备注", ContextCompat.getDrawable(this, R.drawable.list_icon_beizhu), 0));
                actionItems.add(new ActionItem(3, getString(R.string.delete), ContextCompat.getDrawable(this, R.drawable.list_icon_del), 0));
            }
            moreMenu = new ActionListPopup(this, 1);
            moreMenu.setGroup(group);
            moreMenu.setItems(actionItems);
        }
        moreMenu.setOnItemClickListener(new ActionListPopup.ActionItemClickListener<ActionItem>()
        {
            @Override
            public void onItemClick(ActionItem item, int position, float x, float y)
            {
                int id = item.getId();
                switch (id)
                {
                    case 1:
                        SettingRemarkActivity.start(VisitUserActivity.this, visitUser.getRemark(), visitUid);
                        break;
                    case 2:
                        // visitUid fills both id arguments of the report page.
                        ReportActivity.start(VisitUserActivity.this, 1, visitUid, visitUid);
                        break;
                    case 3:
                        showCommonDialog(null, getString(R.string.delete_session_and_contact), getString(R.string.cancel), null, getString(R.string.delete), new CommonDialogCloseListener()
                        {
                            @Override
                            public void onDialogClick(CommonDialog dialog, boolean isPositiveButtonClick, boolean check)
                            {
                                if (isPositiveButtonClick)
                                {
                                    // Only a true response posts FriendDeletedEvent for visitUid
                                    // and closes the page.
                                    HttpRequests.requestDeleteFriend(VisitUserActivity.this, visitUid, new RequestCallback<Boolean>()
                                    {
                                        @Override
                                        public void onSuccess(Boolean data)
                                        {
                                            if (data)
                                            {
                                                EventBus.getDefault().post(FriendDeletedEvent.create(visitUid));
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(VolleyError result)
                                        {

                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }
        });
        moreMenu.show(mTitleBar.getRightView(), -DisplayUtil.dp2px(7), 0);
    }

    public static void start(Context context, int uid)
    {
        // Passes only the uid, so name and avatar start as null until data loads.
        Intent intent = new Intent(context, getVisitClass(uid));
        intent.putExtra("id", uid);
        context.startActivity(intent);
    }

    public static void startToMe(Context context, int uid, String name, String url)
    {
        // Same as the four-argument start.
        startWithInfo(context, uid, name, url);
    }

    public static void start(Context context, int uid, String name, String url)
    {
        startWithInfo(context, uid, name, url);
    }

    public static void startWithInfo(Context context, int uid, String name, String url)
    {
        // Sets no launch flags, so each call starts a new instance; the SINGLE_TOP starters below
        // can reuse a top instance through onNewIntent.
        Intent intent = new Intent(context, getVisitClass(uid));
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        context.startActivity(intent);
    }

    public static void startBackToSession(Context context, int uid, String name, String url, boolean isBackToSessionPage)
    {
        // Like startWithInfo plus isBackToSessionPage, which lets a successful FriendAcceptEvent
        // close the page.
        Intent intent = new Intent(context, getVisitClass(uid));
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        intent.putExtra("isBackToSessionPage", isBackToSessionPage);
        context.startActivity(intent);
    }

    public static void startFromFriend(Context context, int uid, String name, String url)
    {
        // Uses SINGLE_TOP and sets isFriend, so the bottom button reads "send message" before any
        // data loads; isBackToSessionPage is always true here.
        Class clazz = getVisitClass(uid);
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        intent.putExtra("isBackToSessionPage", true);
        intent.putExtra("isFriend", true);
        context.startActivity(intent);
    }

    private static Class getVisitClass(int uid)
    {
        // System users get SysAccountInfoActivity; other users get VisitUserActivity in the player
        // version and StrategyVisitUserActivity otherwise.
        return WhisperPos.isSystemUser(uid) ? SysAccountInfoActivity.class : AccountUtils.isPlayerVersion() ? VisitUserActivity.class : StrategyVisitUserActivity.class;
    }

    public static void startGroupMember(Context context, int uid, String name, String url, String remark, final Integer memberType,
                                        Boolean isGroupMaster, Integer gid, Integer msgType)
    {
        // Each boxed parameter becomes an extra only when it is non-null, and an empty remark is
        // left out. A left-out gid or msgType makes getIntentData use -1.
        Class clazz = getVisitClass(uid);
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        if (!TextUtils.isEmpty(remark))
        {
            intent.putExtra("back", remark);
        }
        if (memberType != null)
        {
            intent.putExtra("memberType", memberType);
        }
        if (isGroupMaster != null)
        {
            intent.putExtra("isGroupMaster", isGroupMaster.booleanValue());
        }
        if (gid != null)
        {
            intent.putExtra("gid", gid);
        }
        if (msgType != null)
        {
            intent.putExtra("msgType", msgType);
        }

        context.startActivity(intent);
    }

    public static void startGroupMemberBackToSession(Context context, int uid, String name, String url, String remark,
                                                     final Integer memberType,
                                                     Boolean isGroupMaster, Integer gid, Integer msgType, boolean isBackToSessionPage)
    {
        // Same as startGroupMember plus isBackToSessionPage.
        Class clazz = getVisitClass(uid);
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        if (!TextUtils.isEmpty(remark))
        {
            intent.putExtra("back", remark);
        }
        if (memberType != null)
        {
            intent.putExtra("memberType", memberType);
        }
        if (isGroupMaster != null)
        {
            intent.putExtra("isGroupMaster", isGroupMaster.booleanValue());
        }
        if (gid != null)
        {
            intent.putExtra("gid", gid);
        }
        if (msgType != null)
        {
            intent.putExtra("msgType", msgType);
        }
        intent.putExtra("isBackToSessionPage", isBackToSessionPage);

        context.startActivity(intent);
    }

    public static void startFromActivity(Activity activity, int uid, String name, String url, String remark,
                                         final Integer memberType, Boolean isGroupMaster, Integer gid, Integer msgType,
                                         String groupMemNick, Integer groupType)
    {
        // Also adds the group member nickname and the group type, which fill the group nickname
        // row and choose the rename page in handleOnClick.
        Class clazz = getVisitClass(uid);
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        if (!TextUtils.isEmpty(remark))
        {
            intent.putExtra("back", remark);
        }
        if (memberType != null)
        {
            intent.putExtra("memberType", memberType);
        }
        if (isGroupMaster != null)
        {
            intent.putExtra("isGroupMaster", isGroupMaster.booleanValue());
        }
        if (gid != null)
        {
            intent.putExtra("gid", gid);
        }
        if (msgType != null)
        {
            intent.putExtra("msgType", msgType);
        }
        if (groupMemNick != null)
        {
            intent.putExtra("group_mem_nick", groupMemNick);
        }
        if (groupType != null)
        {
            intent.putExtra("group_type", groupType);
        }
        activity.startActivity(intent);
    }

    public static void startFromActivityBackToSession(Activity activity, int uid, String name, String url, String remark,
                                                      final Integer memberType, Boolean isGroupMaster, Integer gid, Integer msgType,
                                                      String groupMemNick, Integer groupType, boolean isBackToSession)
    {
        // Same as startFromActivity plus isBackToSessionPage.
        Class clazz = getVisitClass(uid);
        Intent intent = new Intent(activity, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", uid);
        intent.putExtra("name", name);
        intent.putExtra("avatar", url);
        if (!TextUtils.isEmpty(remark))
        {
            intent.putExtra("back", remark);
        }
        if (memberType != null)
        {
            intent.putExtra("memberType", memberType);
        }
        if (isGroupMaster != null)
        {
            intent.putExtra("isGroupMaster", isGroupMaster.booleanValue());
        }
        if (gid != null)
        {
            intent.putExtra("gid", gid);
        }
        if (msgType != null)
        {
            intent.putExtra("msgType", msgType);
        }
        if (groupMemNick != null)
        {
            intent.putExtra("group_mem_nick", groupMemNick);
        }
        if (groupType != null)
        {
            intent.putExtra("group_type", groupType);
        }
        intent.putExtra("isBackToSessionPage", isBackToSession);
        activity.startActivity(intent);
    }

    /**
     * Background task whose result is the cached photo list for uid; loadVisitUser builds it with
     * seq 255.
     */
    private static class PhotoWallLoadTask extends BaseActivity.BaseTask
    {
        private int uid;

        @Override
        protected Object executeTask()
        {
            return loadPhotos();
        }

        public PhotoWallLoadTask(int uid, int seq, VisitUserActivity ref)
        {
            super(seq, ref);
            this.uid = uid;
        }

        protected List<PhotoWall> loadPhotos()
        {
            VisitUserActivity ref = (VisitUserActivity) getRef();
            return ref.loadPhotoWalls(uid);
        }
    }

    /**
     * Grid adapter over PhotoWall items; each cell gets one square image view added in code.
     */
    private class PhotoAdapter extends BaseListAdapter<PhotoWall>
    {
        private int padding = DisplayUtil.dp2px(7.5f);
        /**
         * Square side: screen width minus four 7.5dp gaps, split three ways. Example: if
         * dp2px(7.5f) gives 22 on a 1080-pixel screen, (1080 - 88) / 3 = 330 px.
         */
        private int itemSize = (DisplayUtil.getScreenWidth() - (4 * DisplayUtil.dp2px(7.5f))) / 3;

        public PhotoAdapter(Context context, List<PhotoWall> l)
        {
            super(context, l);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PhotoViewHolder photoViewHolder;
            // initView runs only for freshly inflated cells; recycled cells only go through
            // bindImage.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_user_photo, parent, false);
                photoViewHolder = new PhotoViewHolder();
                photoViewHolder.initView((ViewGroup) convertView, position);
                convertView.setTag(photoViewHolder);
            }
            else
            {
                photoViewHolder = (PhotoViewHolder) convertView.getTag();
            }
            photoViewHolder.bindImage(position);
            return convertView;
        }

        /**
         * A null or empty list changes nothing and triggers no redraw.
         */
        private void addItems(List<PhotoWall> walls)
        {
            if (walls != null && !walls.isEmpty())
            {
                this.list.addAll(walls);
                notifyDataSetChanged();
            }
        }

        private void clearItems()
        {
            this.list.clear();
            notifyDataSetChanged();
        }

        /**
         * List.get throws for an out-of-range position; loadMorePhotos only passes the last index
         * of a non-empty list.
         */
        private PhotoWall getPhoto(int position)
        {
            return list.get(position);
        }

        class PhotoViewHolder
        {

            private ScaleImageView photoView;
            /**
             * Updated on every bind, so the click listener set once in initView opens the photo
             * wall at the cell's current position.
             */
            private int currentPosition;

            private PhotoViewHolder()
            {

            }

            public void initView(ViewGroup parent, int position)
            {
                photoView = new ScaleImageView(context);
                LinearLayout.LayoutParams surfaceParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only a top margin is set; horizontal spacing comes from the column translation
                // set in bindImage.
                surfaceParams.setMargins(0, padding, 0, 0);
                photoView.setLayoutParams(surfaceParams);
                photoView.setScaleEnabled(true);
                photoView.setCornerRadius(0);
                photoView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        PhotoWallActivity.start(VisitUserActivity.this, visitUser.getUid(), currentPosition);
                    }
                });
                // The image goes inside the inflated cell, and bindImage shifts that cell's
                // column.
                parent.addView(photoView);
            }

            public void bindImage(int position)
            {
                currentPosition = position;
                // Example: position 5 is column 2 (5 % 3), so its cell moves left by padding;
                // position 4 is the middle column and stays put.
                View parent = (View) photoView.getParent();
                // shift the outer columns so the three columns sit evenly spaced
                switch (position % 3)
                {
                    case 0:
                        parent.setTranslationX(padding);
                        break;
                    case 2:
                        parent.setTranslationX(-padding);
                        break;
                    default:
                        parent.setTranslationX(0);
                        break;
                }
                PhotoWall photoWall = list.get(position);
                PicUrl picUrl = photoWall.getPicUrl();
                // Requests an image URL sized for itemSize; home_default_img01 is the placeholder
                // given to the loader.
                String url = picUrl.getUrlBySize(itemSize, ImageUrlBuilder.PicType.YELLOW);
                ImageUrlBuilder.loadImage(photoView, picUrl, url, R.drawable.home_default_img01, itemSize, itemSize);
            }
        }
    }

    /**
     * Background load of the user through ChatDataManager; loadVisitUser builds it with seq 0,
     * which handleMessage reads as a User.
     */
    private static class UserLoadTask extends BaseActivity.BaseTask
    {
        int uid;

        @Override
        protected Object executeTask()
        {
            return loadUser();
        }

        public UserLoadTask(int uid, int seq, VisitUserActivity ref)
        {
            super(seq, ref);
            this.uid = uid;
        }

        protected User loadUser()
        {
            return ChatDataManager.getInstance().loadUser(uid);
        }
    }

    /**
     * Title reported for analytics: the person info page string.
     */
    @Override
    public String getAnalyticsTitle()
    {
        return getString(R.string.person_info_page);
    }
}
