/*
 * A custom layout that shows one photo wall post with its likes and comments in a pull-to-refresh
 * list, and lets the user comment, reply, delete, report, like and unlike. setData stores and
 * binds the post, then loadWall reads a cached copy on a background task. CommentHandler merges
 * that copy, rebinds and calls fetchWallDetail, whose FetchWallCallback replaces comments and
 * favors with the server copy through onWallLoaded. Likes, deletes and new comments change the
 * local model and redraw before the request goes out. The helper listeners in this package reach
 * its package-private fields directly.
 */
package com.zallarix.ccplayer.servicemodules.photowall.customviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BanChecker;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.DialogProxy;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.browserimages.BrowserLargeImagesActivity;
import com.zallarix.ccplayer.servicemodules.customuserinfoviews.OnlyTitleUserInfoView;
import com.zallarix.ccplayer.servicemodules.db.PhotoWallDao;
import com.zallarix.ccplayer.servicemodules.home.models.BanInfo;
import com.zallarix.ccplayer.servicemodules.photowall.adapters.PwCommentAdapter;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallFavorEvent;
import com.zallarix.ccplayer.servicemodules.photowall.events.PhotoWallUpdateEvent;
import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoWall;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwComment;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFavor;
import com.zallarix.ccplayer.settings.SettingsStore;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.BrowserImageConfig;
import com.zallarix.util.AgreementUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.HandlerHolder;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.LogUtil;
import com.zallarix.util.TimeFormatter;
import com.zallarix.widget.PwZanLayout;
import com.zallarix.widget.RelativeLayoutThatDetectsSoftKeyboard;
import com.zallarix.widget.SendView;
import com.zallarix.widget.util.ToastUtil;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;

/**
 * 照片墙传看详情
 */
public class PhotoDetailView extends KPSwitchRootFrameLayout implements BaseActivity.HandlerProvider {

    /**
     * Wrapper whose getListView() is the inner list that holds the header, the adapter and the
     * load-more mode.
     */
    XListView refreshListView;
    /**
     * Input bar shared with the package's listeners for hint, text, keyboard and panel control.
     */
    SendView sendView;
    RelativeLayoutThatDetectsSoftKeyboard rootView;

    /**
     * Header row for the photo, text and likes. Its tag holds the WallViewHolder set in findViews,
     * which bindData2 reads back.
     */
    View headView;

    /**
     * The post being shown. setData must run before bindData2, fetchWallDetail, loadComments or
     * any like or comment call, since they all dereference it.
     */
    PhotoWall photoWall;
    PwCommentAdapter commentAdapter;
    LayoutInflater inflater;

    /**
     * Paging cursor passed to getRidReplies. While it is 0, loadComments makes no request. It is
     * re-read from photoWall after each page or wall load.
     */
    private int lastCommentId = 0;
    /**
     * Comments sent from this view. They are taken out before a page merge and added back after
     * it, and the list is emptied when the full wall is reloaded.
     */
    ArrayList<PwComment> newComments = new ArrayList<>();

    /**
     * Comment being replied to, set by PhotoCommentListener and cleared after each send.
     */
    PwComment replyTarget;

    /**
     * Shows the comment menu and the ban dialog.
     */
    DialogProxy dialogHelper;

    /**
     * Labels of the currently shown comment menu, rebuilt by PhotoCommentListener and read by
     * position in CommentMenuListener.
     */
    ArrayList<String> menuItems;

    public PhotoDetailView(Context context) {
        super(context);
        initView(context);
    }

    public PhotoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors go through here. The layout must be inflated into this view before
     * findViews looks up its children.
     */
    private void initView(Context context) {
        dialogHelper = new DialogProxy(context);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_photo_detail, this, true);
        findViews();
    }

    /**
     * Binds the passed wall at once, then starts the cache load that ends in the server fetch.
     */
    public void setData(PhotoWall photoWall) {
        this.photoWall = photoWall;
        bindData2();
        loadWall(this.photoWall);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void findViews() {
        rootView = (RelativeLayoutThatDetectsSoftKeyboard) findViewById(R.id.root_view);
        refreshListView = (XListView) findViewById(R.id.refreshListView);
        sendView = (SendView) findViewById(R.id.sendview);

        // The context must be an Activity for this cast.
        sendView.bindActivity((Activity) getContext());

        // Inflated without attaching; the params are then replaced because a ListView header row
        // needs AbsListView.LayoutParams.
        headView = inflater.inflate(R.layout.photo_wall_head_view, sendView, false);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        refreshListView.addHeaderView(headView);

        refreshListView.setCircleImageViewBgColor(R.color.pure_white);
        refreshListView.getListView().setVerticalScrollBarEnabled(false);
        refreshListView.getListView().setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);

        // Stored as the header's tag so every bindData2 can rebind without looking the views up
        // again.
        WallViewHolder wallHolder = new WallViewHolder();
        wallHolder.bindViews(headView);
        headView.setTag(wallHolder);

        commentAdapter = new PwCommentAdapter(inflater.getContext(),
                new ArrayList<PwComment>());
        refreshListView.getListView().setAdapter(commentAdapter);

        // Load-more stays off until a non-empty comment page, or a wall reply with comments, turns
        // on PULL_FROM_END.
        refreshListView.getListView().setMode(PullToRefreshBase.Mode.DISABLED);
        refreshListView.getListView().setAutoLoadEnable(true);

        // The outer wrapper only hides the keyboard, while the inner list also closes the send
        // panel.
        refreshListView.setOnTouchListener(new SendViewTouchListener(this));
        refreshListView.getListView().setOnTouchListener(new InputResetTouchListener(this));
        sendView.setHint("评论", "");
    }


    /**
     * Called after every model change. Besides redrawing the header and list, it installs fresh
     * send, comment-action and refresh listeners each time.
     */
    public void bindData2()
    {
        ((WallViewHolder)headView.getTag()).bindWall(photoWall);
        commentAdapter.setComments(photoWall.getPwComments());
        sendView.setSendListenter(new SendCommentClickListener(this));
        commentAdapter.setOnCommentActionListener(commentListener);
        refreshListView.getListView().setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * The comment leaves both the wall and newComments and the list redraws before the request is
     * sent. The request is given no callback, so nothing happens on its reply.
     */
    void deleteComment(PwComment comment)
    {
        photoWall.removeComment(comment);
        newComments.remove(comment);
        commentAdapter.notifyDataSetChanged();
        ApiRequests.postItemRequest(getContext(), comment.getId(), null);
    }


    /**
     * bindViews runs once from findViews; bindWall runs on every bindData2.
     */
    class WallViewHolder {
        OnlyTitleUserInfoView userInfoView;
        ImageView photoView;
        TextView contentView;
        PwZanLayout zanLayout;
        ImageView zanView;
        final PhotoDetailView detailView = PhotoDetailView.this;

        private WallViewHolder() {}

        private void bindViews(View view) {
            userInfoView = (OnlyTitleUserInfoView) view.findViewById(R.id.onlyTitleUserInfoView);
            userInfoView.setHeadFrameVisible(true);
            photoView = (ImageView) view.findViewById(R.id.photo_iv);
            contentView = (TextView) view.findViewById(R.id.content_tv);
            zanLayout = (PwZanLayout) view.findViewById(R.id.zan_list);
            zanView = (ImageView) view.findViewById(R.id.zan_iv);
        }

        @SuppressLint("ClickableViewAccessibility")
        private void bindWall(PhotoWall wall) {
            userInfoView.setUserHeadAPV(wall.getUserInfo());
            // The span covers the whole nickname, from 0 to its length, so the nickname must be
            // non-null.
            SpannableString ns = new SpannableString(String.format("%s", wall.getNickname()));
            ns.setSpan(new AgreementUtils.UserNameSpan(inflater.getContext(), wall.getUid(),
                            wall.getNickname(), wall.getAvatar()), 0,
                    wall.getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // plusV falls back to 0 when the wall has no user info.
            userInfoView.setSpannableTitle(ns, wall.getSex(), wall.getUserInfo() == null ? 0 : wall.getUserInfo().getPlusV());
            // The view takes the post's stored big width and height, and requestLayout applies the
            // changed params.
            photoView.getLayoutParams().width = wall.getBigWidth();
            photoView.getLayoutParams().height = wall.getBigHeight();
            photoView.requestLayout();
            zanLayout.setFavors(wall.getPwFavors(), wall.getFavorCount());
            // The screen-size URL is the default. When getIsOrigin() returns 0, the plain URL
            // replaces it.
            String url = wall.getPicUrl().getUrlByScreenSize(true, false);
            if (wall.getIsOrigin() == 0) {
                url = wall.getPicUrl().getUrl();
            }
            // The loader gets a PicUrl built from the plain URL together with the chosen url, and
            // lose_img as its fallback drawable.
            PicUrl pic = PicUrl.newPicUrl(wall.getPicUrl().getUrl());
            ImageUrlBuilder.loadImage(photoView, pic, url, R.drawable.lose_img,
                    wall.getBigWidth(), wall.getBigHeight(), false);

            if (wall.getContent() == null || wall.getContent().length() == 0) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setVisibility(VISIBLE);
                contentView.setText(wall.getContent());
            }

            // The like icon is chosen by isFavor(), which likePhoto and unlikePhoto set before
            // rebinding.
            if (wall.isFavor()) {
                zanView.setImageResource(R.drawable.photo_wall_icon_zan_s);
            } else {
                zanView.setImageResource(R.drawable.photo_wall_icon_zan_x);
            }

            // One listener serves the avatar, photo and like icon. A new one is made on each bind
            // so it holds the wall just bound.
            PhotoDetailClickListener detailClickListener = new PhotoDetailClickListener(this, wall);

            zanLayout.setOnItemClickListener(new PhotoDetailItemClickListener(this, wall));

            userInfoView.setOnUserHeadAPVClickListener(detailClickListener);
            photoView.setOnClickListener(detailClickListener);
            zanView.setOnClickListener(detailClickListener);

            photoView.setOnTouchListener(new PhotoDetailTouchListener(this));
        }

        /**
         * Opens BrowserLargeImagesActivity for this wall's single picture, passing v's bounds and
         * the owner uid.
         */
        final void openLargeImages(View v, PhotoWall wall) {
            new BrowserImageConfig.Builder()
                    .setCols(1)
                    .setBrowserClass(BrowserLargeImagesActivity.class)
                    .setViewBounds(v)
                    .setUid(wall.getUid())
                    .buildFromPic(wall.getPicUrl())
                    .show(inflater.getContext());
        }
    }


    /**
     * Created during field initialization, before any constructor body runs, and installed on the
     * adapter by each bindData2.
     */
    private PwCommentAdapter.OnCommentActionListener commentListener =
            new PhotoCommentListener(this);


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseHandler();
    }


    private void releaseHandler() {
        if (messageHandler != null) {
            messageHandler.release();
        }
    }

    /**
     * Background task started by loadWall through AppContext.executeTask. It returns the
     * PhotoWallDao copy for the same id, or the passed wall when nothing is stored, so its result
     * is not null for a non-null input.
     */
    private static class LoadWallTask extends BaseActivity.TaskRunnable {

        private PhotoWall wall;

        LoadWallTask(int taskType, PhotoDetailView view, PhotoWall wall) {
            super(taskType, view);
            this.wall = wall;
        }

        @Override
        protected Object executeTask() {
            return loadCachedWall();
        }

        protected PhotoWall loadCachedWall() {
            PhotoWall wall2 = PhotoWallDao.getPhotoWall(wall.getId());
            if (wall2 == null) {
                wall2 = wall;
            }
            return wall2;
        }
    }

    public void loadWall(PhotoWall wall)
    {
        // Type 1 matches the only case CommentHandler handles.
        AppContext.getInstance().executeTask(new LoadWallTask(1, this, wall));
    }

    /**
     * Set during field initialization, so getHandler works as soon as the view exists. It is
     * released in onDetachedFromWindow.
     */
    private HandlerHolder messageHandler = new CommentHandler(this);

    @Override
    public Handler getHandler() {
        return messageHandler.getHandler();
    }


    /**
     * The reply reaches onWallLoaded or onWallFailed through FetchWallCallback.
     */
    final void fetchWallDetail() {
        ApiRequests.getPhotoWall(getContext(), photoWall.getId(), new FetchWallCallback(this));
    }

    /**
     * With lastCommentId 0, for example before any wall with comments has loaded, only the
     * spinners stop. Otherwise the next replies are requested with that id and handled by
     * PhotoDetailCommentCallback.
     */
    final void loadComments() {
        if(lastCommentId == 0) {
            stopRefreshing();
        } else {
            ApiRequests.getRidReplies(getContext(), 2, photoWall.getId(), 1, lastCommentId, new PhotoDetailCommentCallback(this));
        }
    }

    /**
     * Order matters. With newComments [A] and a page [p1, p2], A is first removed and p1 and p2
     * are added. The cursor is then read while A is absent, and only after that is A added back.
     * Sent comments therefore do not feed the cursor and stay after the loaded page.
     */
    void onCommentsLoaded(ArrayList<PwComment> comments) {
        stopRefreshing();
        if(refreshListView != null && refreshListView.getListView() != null) {
            // An empty page turns load-more off; any non-empty page turns it on.
            if (comments.size() > 0) {
                refreshListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                refreshListView.getListView().setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        photoWall.removeComments(newComments);
        photoWall.addComment(comments);
        lastCommentId = photoWall.getLastCommentId();
        for(PwComment comment : newComments) {
            photoWall.addComment(comment);
        }
        commentAdapter.notifyDataSetChanged();
    }

    final void onCommentsFailed() {
        stopRefreshing();
    }

    /**
     * Empties newComments, so later page merges no longer re-add comments sent earlier. The
     * server's comments and favors then replace the local ones. Load-more is only switched on
     * here, never off.
     */
    void onWallLoaded(PhotoWall newWall) {
        stopRefreshing();
        newComments.clear();

        photoWall.clearComment();
        photoWall.addComment(newWall.getPwComments());
        photoWall.clearFavor();
        photoWall.addFavor(newWall.getPwFavors());
        if(newWall.getPwComments().size() > 0 && refreshListView != null && refreshListView.getListView() != null) {
            refreshListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        lastCommentId = photoWall.getLastCommentId();
        bindData2();
    }

    final void onWallFailed() {
        stopRefreshing();
    }

    /**
     * 发表评论
     *
     */
    public void sendComment(PwComment comment) {
        // The comment's pid, target uid, target id, content and key are sent.
        // PhotoDetailFavorCallback receives the reply together with the local comment object.
        ApiRequests.sendComment(getContext(), 1, comment.getPid(), comment.getToUid(), comment.getToId(),
                comment.getContent(), comment.getKey(), new PhotoDetailFavorCallback(this, comment));
    }

    public void showCommentFailToast() {
        ToastUtil.show(getContext(), AppInfoUtil.getStringSafe(R.string.comment_fail));
    }


    /**
     * 传看点赞
     */
    public void likePhoto() {
        // A favor for the current account is built locally and added to the wall before the server
        // is asked.
        PwFavor fc = new PwFavor();
        fc.setPid(photoWall.getId());
        fc.setUserInfo(AppContext.getInstance().getAccount());
        fc.setAvatar(AppContext.getInstance().getAccount().getAvatar());
        fc.setUid(AppContext.getInstance().getAccount().getUid());
        // 临时本地id，请求成功后由服务器返回的id替换
        fc.setId(-photoWall.getId());
        // The liked flag is set before addFavor. When addFavor returns false, the header is still
        // rebound, but no event is posted and no request is made.
        photoWall.setFavor(true);
        boolean flag = photoWall.addFavor(fc);
        bindData2();
        if (flag) {
            // PhotoWallUpdateEvent subscribers learn of the like before the request goes out.
            // AddFavorCallback later writes the server id into fc.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoWallUpdateEvent(new PhotoWallFavorEvent(photoWall.getId(), true)));
            ApiRequests.putPwFC(getContext(), fc.getPid(), 1, new AddFavorCallback(this, fc));
        }
    }

    /**
     * 传看取消点赞
     */
    public void unlikePhoto() {
        // removeFavor yields the removed favor or null, and on null nothing changes. The pid is
        // set because both the request and RemoveFavorCallback's local delete read it.
        PwFavor fc = photoWall.removeFavor();
        if (fc != null) {
            fc.setPid(photoWall.getId());
            photoWall.setFavor(false);
            bindData2();
            org.greenrobot.eventbus.EventBus.getDefault().post(new PhotoWallUpdateEvent(new PhotoWallFavorEvent(photoWall.getId(), false)));
            ApiRequests.postPwFCRecord(getContext(), fc.getPid(), 1, new RemoveFavorCallback(this, fc));
        }
    }

    /**
     * Clears the wrapper's spinner and the inner list's refresh and load-more states. Every wall
     * and comment load outcome ends here.
     */
    private void stopRefreshing() {
        if(refreshListView != null) {
            refreshListView.setRefreshing(false);
            if(refreshListView.getListView() != null) {
                refreshListView.getListView().stopRefresh();
                refreshListView.getListView().stopLoadMore();
            }
        }
    }


    /**
     * True tells the send listener to stop before building a comment.
     */
    protected boolean checkBanned() {
        boolean banned = false;
        // A flag of 0 skips all checks. Otherwise the result is true whenever the stored JSON
        // is not blank, even when the elapsed time already exceeds mBanTime and no dialog
        // is shown.
        if (SettingsStore.getBanFlag() != 0) {
            String jsonInfo = SettingsStore.getBanInfoJson();
            BanInfo banInfo = new BanInfo(jsonInfo);
            if(!com.nostra13.universalimageloader.b.StringHelper.isBlank(jsonInfo)) {
                // A ban time of -1 is passed to the dialog as it is.
                if(banInfo.mBanTime == -1) {
                    dialogHelper.show(BanChecker.createBanDialog(getContext(), banInfo.mBanTime));
                } else {
                    long curTime = TimeFormatter.currentTime();
                    if(LogUtil.isDebug()) {
                        LogUtil.logDebug("禁言时间查", "curTime=" + curTime);
                    }
                    if (curTime - banInfo.mCreateTime < banInfo.mBanTime) {
                        // Example: created at 1000 with a ban time of 600 and now 1300, the
                        // elapsed time is 300, which is below 600, so the dialog shows 600 - 300 =
                        // 300.
                        long bannedTime = banInfo.mBanTime - (curTime - banInfo.mCreateTime);
                        if(LogUtil.isDebug()) {
                            LogUtil.logDebug("禁言时间查", banInfo.mBanTime + "   " + curTime + "   " + banInfo.mCreateTime);
                            LogUtil.logDebug("禁言时间查", String.valueOf(bannedTime));
                        }
                        dialogHelper.show(BanChecker.createBanDialog(getContext(), bannedTime));
                    }
                }
                banned = true;
            }
        }
        return banned;
    }
}
