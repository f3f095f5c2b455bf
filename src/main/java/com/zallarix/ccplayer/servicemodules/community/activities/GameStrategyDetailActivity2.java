package com.zallarix.ccplayer.servicemodules.community.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseWebViewActivty2;
import com.zallarix.ccplayer.servicemodules.community.GameStrategyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.community.IGameStrategyDetailView;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.lib.showlargeimage.ImageViewerHost;
import com.zallarix.widget.TitleBar;
import com.cyrovel.youxin.R;

/**
 * An article page (strategy, recommended article, video): the page in a web view, under it a
 * bar to comment, collect and share. The page's requests and actions go through
 * GameStrategyDetailPresenter.
 */
public class GameStrategyDetailActivity2 extends BaseWebViewActivty2 implements IGameStrategyDetailView {

    protected int gid;
    protected int sid;
    protected int mCollectId;
    protected String title;
    protected String imgUrl;
    protected String url;
    protected String shareUrl;
    protected String brief;
    protected int defaultColor;
    protected int titleColor;
    /** The kind of page for the presenter: 1 an article. */
    protected int type = 1;
    protected GameStrategyDetailPresenter mGameStrategyDetailPresenter;

    protected View mCommentLayout;
    protected TextView mCommentNumTv;
    protected ImageView mCollectIv;
    protected String mPlayLink;
    protected String mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityView();
    }

    protected void setActivityView() {
        setContentView(R.layout.activity_game_strategy_detail);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        sid = intent.getIntExtra("sid", 0);
        gid = intent.getIntExtra("gid", 0);
        title = intent.getStringExtra("title");
        imgUrl = intent.getStringExtra("imageUrl");
        url = intent.getStringExtra("url");
        brief = intent.getStringExtra("brief");
        mCollectId = intent.getIntExtra("collectId", 0);
        shareUrl = intent.getStringExtra("shareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mCommentLayout = findViewById(R.id.comment_layout);
        mCommentNumTv = (TextView) findViewById(R.id.comment_num_tv);
        mCollectIv = (ImageView) findViewById(R.id.shoucang_iv);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // One right button: VideoDetailActivity hides it by width and keeps its place.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setTitle(title == null ? "" : title);
        if (mGameStrategyDetailPresenter == null) {
            mGameStrategyDetailPresenter = new GameStrategyDetailPresenter(gid, sid, mCollectId, title, imgUrl, url,
                    shareUrl, brief, defaultColor, titleColor, this, type);
        }
        updateTitle(mCollectId);
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.comment_tv).setOnClickListener(this);
        findViewById(R.id.comment_list_rl).setOnClickListener(this);
        findViewById(R.id.shoucang_fl).setOnClickListener(this);
        findViewById(R.id.share_fl).setOnClickListener(this);
    }

    /**
     * The comment, collect and share buttons are the presenter's.
     */
    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        if (mGameStrategyDetailPresenter != null) {
            mGameStrategyDetailPresenter.onClick(view);
        }
    }

    /**
     * The text written in CommentActivity (request 100, started by the presenter) is sent as the
     * comment.
     */
    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && data != null && mGameStrategyDetailPresenter != null) {
            mGameStrategyDetailPresenter.sendComment(data);
        }
    }

    /**
     * The page's image viewer is ready: the presenter takes the page's requests through it.
     */
    public void init(ImageViewerHost host) {
        if (mGameStrategyDetailPresenter == null) {
            mGameStrategyDetailPresenter = new GameStrategyDetailPresenter(gid, sid, mCollectId, title, imgUrl, url,
                    shareUrl, brief, defaultColor, titleColor, this, type);
        }
        mGameStrategyDetailPresenter.init(host);
    }

    /**
     * A page without a title of its own keeps the title the screen was opened with.
     */
    public void onReceivedTitle(WebView view, String receivedTitle) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(receivedTitle)) {
            mTitleBar.setTitle(receivedTitle);
        }
    }

    protected void setCommentLayoutVisibility(boolean visible) {
        if (mCommentLayout != null) {
            mCommentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateTitle(int collectId) {
        mCollectId = collectId;
        if (mCollectIv != null) {
            mCollectIv.setImageResource(collectId > 0 ? R.drawable.icon_strategy_collected : R.drawable.icon_strategy_collect);
        }
    }

    @Override
    public void updateFavor(int favor, int favorNum, int commentNum) {
        updateTitle(mCollectId);
    }

    @Override
    public void refreshCommentNumView(int num) {
        if (mCommentNumTv != null) {
            mCommentNumTv.setText(num > 0 ? String.valueOf(num) : "");
        }
    }

    @Override
    public void updatePlayLink(String playLink) {
        mPlayLink = playLink;
    }

    @Override
    public void setViews(String views) {
        mViews = views;
    }

    @Override
    public void showShareDialog(String[] tags) {
        new ShareHelper(this, tags, this).show();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Comments of a video page are shown in the page; here the count is updated.
     */
    @Override
    public void videoComment(int position) {
        refreshCommentNumView(position);
    }

    @Override
    public void setImage(String imageUrl, String share) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imgUrl = imageUrl;
        }
    }

    @Override
    public void setTitle(String pageTitle) {
        title = pageTitle;
        mTitleBar.setTitle(pageTitle == null ? "" : pageTitle);
    }

    @Override
    public void onGetCommentNumSuccess() {
        setCommentLayoutVisibility(true);
    }

    /**
     * The page has a dictionary entry: the page itself shows it, the screen keeps its bar.
     */
    @Override
    public void showDict() {
        setCommentLayoutVisibility(true);
    }

    @Override
    public int getWebScrollY() {
        return mWebView == null ? 0 : mWebView.getScrollY();
    }

    @Override
    public ShareHelper.ShareListener getOnShareMsg() {
        return this;
    }

    /**
     * An article page has no carousel of a special topic.
     */
    @Override
    public void updateInformationSpecialCarouselInfo(boolean isShow, int carouselInfoId) {
    }

    /**
     * What a share of the page sends: its title, brief, address and image.
     */
    @Override
    public ShareMsg getShareMsg(int action) {
        ShareMsg msg = new ShareMsg();
        msg.title = title;
        msg.content = TextUtils.isEmpty(brief) ? title : brief;
        msg.url = shareUrl;
        msg.icon = imgUrl;
        msg.action = action;
        msg.type = ShareMsg.SHARE_MSG_TYPE_GL;
        msg.gId = gid;
        msg.mPlayLink = mPlayLink == null ? "" : mPlayLink;
        return msg;
    }

    /**
     * Opened from the splash screen: the caller was closed, so back leaves for the home.
     */
    protected static void finishIfFromSplash(android.content.Context context, int fromSplash) {
        if (fromSplash > 0 && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGameStrategyDetailPresenter != null) {
            mGameStrategyDetailPresenter.releaseResourceView();
        }
    }
}
