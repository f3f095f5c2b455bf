/*
 * Shows a collection's detail screen: a scrolling header with cover, name, author, tags and
 * collect count above a tab pager. Category id 1 gets the detail/content fragment and every other
 * category gets the comment list. DetailPresenter loads the data and answers through the
 * DetailView callbacks: showDetailWithCategories fills the header and tabs, showDetail refreshes
 * collect state, showComment reacts to a new comment, and showMessage and showError report
 * problems. The presenter's current detail model is shared state that clicks, sharing, tab
 * fragments, activity results and EventBus handlers all read or change. Those paths assume a
 * detail has already loaded. The activity registers with EventBus in setListener for login and
 * follow events, and posts its own change events for other subscribers.
 */
package com.zallarix.ccplayer.servicemodules.collections.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.RewardDialogController;
import com.zallarix.ccplayer.servicemodules.collections.callbacks.DetailView;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionCommentListFragment;
import com.zallarix.ccplayer.servicemodules.collections.fragments.CollectionDetailAndContentFragment;
import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionChangeEvent;
import com.zallarix.ccplayer.servicemodules.collections.holders.CommentHolder;
import com.zallarix.ccplayer.servicemodules.collections.holders.IdTitleBox;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionDetailTag;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CommentModel;
import com.zallarix.ccplayer.servicemodules.collections.presenters.DetailPresenter;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CollectView;
import com.zallarix.ccplayer.servicemodules.comic.customviews.TagsView;
import com.zallarix.ccplayer.servicemodules.community.PostBarControlUtil;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.models.TransmitModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.fans.events.FollowChangeEvent;
import com.zallarix.ccplayer.servicemodules.login.activities.LoginControlActivity;
import com.zallarix.ccplayer.servicemodules.login.eventbuses.EBLogin;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.ChatKeyBoard;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionsDetailActivity extends BaseTitleBarActivity implements BaseActivity.HandlerProvider, TabViewPagerHelper.PagerCallback, DetailView,
        ShareHelper.ShareMsgProvider, ShareHelper.CommunityShareCallback, ShareHelper.ShareListener {
    private HeaderViewPager headerViewPager;
    private PagerSlidingTabStripViewPager tabViewPager;
    private RoundedImageView coverImage;
    private TextView nameText;
    private TextView authorText;
    private TagsView tagsView;
    private CollectView collectView;
    private TextView collectCountText;
    ChatKeyBoard chatKeyBoard;
    private EmptyView emptyView;
    RewardDialogController rewardDialogController;
    int collectionId;
    private List<TabViewPagerHelper.ICategory> categories;
    /**
     * The helper is built at field init with this activity as its PagerCallback, so
     * getFragmentFromCache, createFragment and onPageSelected below are called by it.
     */
    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 0, 2);
    DetailPresenter detailPresenter = new DetailPresenter(this);

    public static void start(Context context, int collectionId) {
        Intent intent = new Intent(context, CollectionsDetailActivity.class);
        intent.putExtra("collectionId", collectionId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Defaults to 0 when the extra is missing; the id is then used for the reward controller,
        // detail loads and tab fragments.
        collectionId = intent.getIntExtra("collectionId", 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_collection_detail);
    }

    @Override
    protected void findView() {
        super.findView();
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        headerViewPager = (HeaderViewPager) findViewById(R.id.headerViewPager);
        headerViewPager.setOrientation(LinearLayout.VERTICAL);
        tabViewPager = (PagerSlidingTabStripViewPager) headerViewPager.findViewById(R.id.tabViewPager);
        // Swiping between pages is turned off, so pages change only through the tab strip or
        // setCurrentIndex calls.
        tabViewPager.setViewPagerCanScroll(false);
        coverImage = (RoundedImageView) findViewById(R.id.collectionCoverIv);
        coverImage.setRounded(true);
        nameText = (TextView) findViewById(R.id.collectionNameTv);
        authorText = (TextView) findViewById(R.id.collectionAuthorTv);
        tagsView = (TagsView) findViewById(R.id.tagView);
        collectView = (CollectView) findViewById(R.id.collectView);
        collectCountText = (TextView) findViewById(R.id.collectNumTv);
        chatKeyBoard = (ChatKeyBoard) findViewById(R.id.chatKeyBoard);
        // The keyboard shows the reward button and hides the face picker.
        chatKeyBoard.setRewardViewVisible(View.VISIBLE);
        chatKeyBoard.setFaceImageVisible(View.GONE);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Tints the right "more" icon black, with grey for its disabled and selected states.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(AppContext.getInstance(), mTitleBar.getRightImage(), R.drawable.top_icon_more,
                AppInfoUtil.getColor(R.color.black), null, null, AppInfoUtil.getColor(R.color.text_grey));
        // The tabs are bound to the pager before the load starts, so showTabs has a bound helper
        // when the detail arrives.
        setupTabs();
        // Built here rather than at field init because it needs collectionId, which is only read
        // in getIntentData.
        rewardDialogController = new RewardDialogController(this, detailPresenter, collectionId);
        // The empty view covers the screen until showDetailWithCategories hides it.
        emptyView.showEmpty(1, 0, null);
        detailPresenter.loadDetail(this, collectionId);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered here and unregistered in onDestroy; the isRegistered check there skips the
        // call if registration never happened.
        EventBus.getDefault().register(this);
        collectView.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        chatKeyBoard.setKeyBoardListener(new DetailKeyBoardListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);
        switch (v.getId()) {
            case R.id.collectionCoverIv:
                // Opens the image viewer on a one-item list holding the cover; this needs a loaded
                // detail and its user.
                List<PicUrl> urlList = new ArrayList<>();
                urlList.add(detailPresenter.getDetail().getCoverPicUrl());
                PostBarControlUtil.toShowImageWindowActivity(getContext(), coverImage, 0, urlList, detailPresenter.getDetail().getUser().getUid(), 0, true, 0);
                break;
            case R.id.collectView:
                // Only a logged-in user gets here; the processing dialog stays up until showDetail
                // hides it.
                if (!LoginControlActivity.checkLoginRequired(getContext())) {
                    showProcessingDialog(true);
                    detailPresenter.loadFullDetail(this, collectionId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleRightButtonClicked() {
        CollectionsDetailModel detail = detailPresenter.getDetail();
        String[] targets = ShareHelper.defaultTargets;
        int length = targets.length;
        // Arrays.copyOf copies into a new array padded with null, so ShareHelper.defaultTargets
        // itself is left unchanged; with 4 defaults the copy has 5 slots and index 4 is the extra
        // entry.
        targets = Arrays.copyOf(targets, length + 1);
        // the management entry is left empty for the user's own collections
        targets[length] = detail.isMine() ? null : "COLLECTION_MANAGER";
        new ShareHelper(this, targets, this, this, this).show();
    }

    protected void setupTabs() {
        tabHelper.bindViewPager(tabViewPager, getSupportFragmentManager());
        tabHelper.setLayoutRes(R.layout.item_collections_tab_num_view);
    }

    protected void showTabs(List<TabViewPagerHelper.ICategory> categories, CollectionsDetailModel model) {
        this.categories = categories;
        // Each new set of categories resets the pager to the first tab before updating and syncing
        // the indicator.
        tabHelper.setCurrentIndex(0);
        tabHelper.updateCategories(categories, null, model, true);
        tabHelper.syncIndicator();
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> cacheList) {
        // This is a linear search by category id. A match is removed from the cache so it cannot
        // be handed out twice, and null tells the helper to call createFragment. Every cached
        // fragment is cast, so all must be CategoryFragments.
        for (int i = 0; i < cacheList.size(); i++) {
            Fragment fragment = cacheList.get(i);
            if (((TabViewPagerHelper.CategoryFragment) fragment).getCategory().getId() == category.getId()) {
                cacheList.remove(i);
                return (TabViewPagerHelper.CategoryFragment) fragment;
            }
        }
        return null;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // The detail fragment receives the presenter's current model, so a model loaded before the
        // tabs are built is required here.
        if (category.getId() == 1) {
            return CollectionDetailAndContentFragment.newInstance(category, collectionId, detailPresenter.getDetail());
        }

        return CollectionCommentListFragment.newInstance(category, collectionId);
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean isUserChoose, int position) {
        // When the header is collapsed to the top, the newly shown page's list is scrolled to its
        // top. The header then tracks that page's scrolling; the cast requires every tab fragment
        // to be a ScrollableContainer.
        if (headerViewPager.isHeadTop()) {
            fragment.listToTop();
        }

        headerViewPager.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragment);
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        headerViewPager.setCurrentScrollableContainer(container);
    }

    @Override
    public void showDetailWithCategories(CollectionsDetailModel detail, List<TabViewPagerHelper.ICategory> categories) {
        // Hides the loading empty view, then fills the title and header. The cover image uses a
        // URL sized for 125dp and is displayed at 91dp by 125dp.
        emptyView.setVisibility(View.GONE);
        mTitleBar.setTitle(detail.getName());
        nameText.setText(detail.getName());
        authorText.setText(detail.getAuthorText());
        collectView.setCollect(detail.isCollected());
        collectCountText.setText(detail.getCollectNumText());
        tagsView.bindTags(detail.getTags(), detail.getTags().size(), 5);
        ImageUrlBuilder.displayImage(coverImage, detail.getCoverPicUrl(),
                detail.getCoverPicUrl().getUrlBySize(ScreenUtils.dp2px(125f), ImageUrlBuilder.PicType.SESSION), R.drawable.img_default, ScreenUtils.dp2px(91f),
                ScreenUtils.dp2px(125f));
        showTabs(categories, detail);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showMessage(String msg) {
        // Shows the message inside the empty view with a click listener that retries the detail
        // load.
        emptyView.showEmptyState(2, 0, msg, new DetailLoadClickListener(this));
    }

    @Override
    public void showDetail(CollectionsDetailModel detail) {
        hideProcessingDialog();
        collectView.setCollect(detail.isCollected());
        collectCountText.setText(detail.getCollectNumText());
        // After collect state is refreshed, the new state is posted so other screens showing this
        // collection can update.
        EventBus.getDefault().post(new CollectionChangeEvent(detail.getId(), detail.getIsMyCollect()));
    }

    @Override
    public void showComment(CommentModel comment) {
        // Runs after a comment is sent: it closes the dialog, clears the keyboard and switches to
        // the tab at index 1.
        hideProcessingDialog();
        chatKeyBoard.reset();
        tabHelper.setCurrentIndex(1);
        if (categories != null) {
            ((CollectionDetailTag) categories.get(1)).setCount(comment.getCommentCount());
            tabHelper.notifyIndicatorChanged();
        }

        // Posts the new comment on the bus for any subscriber.
        EventBus.getDefault().post(new CommentHolder(comment));
    }

    @Override
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data is handled. Each field of the returned model
        // is compared with the current one, and only changed fields are copied and redrawn.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            CollectionsDetailModel model = detailPresenter.getDetail();
            CollectionsDetailModel result = (CollectionsDetailModel) data.getSerializableExtra("data");
            if (!TextUtils.equals(model.getName(), result.getName())) {
                model.setName(result.getName());
                mTitleBar.setTitle(model.getName());
                nameText.setText(model.getName());
            }

            // Tags are compared through their id text, so a reordering that changes that text also
            // counts as a change.
            if (!TextUtils.equals(model.getTagIdsText(), result.getTagIdsText())) {
                model.setTags(result.getTags());
                tagsView.bindTags(model.getTags(), model.getTags().size(), 5);
            }

            if (!TextUtils.equals(model.getCover(), result.getCover())) {
                model.setCover(result.getCover());
                // The cover string and its PicUrl are updated together, because the image load and
                // sharing read the PicUrl while getShareMsg reads the cover string.
                model.setCoverPicUrl(PicUrl.newPicUrl(model.getCover()));
                ImageUrlBuilder.displayImage(coverImage, model.getCoverPicUrl(),
                        model.getCoverPicUrl().getUrlBySize(ScreenUtils.dp2px(125f), ImageUrlBuilder.PicType.SESSION), R.drawable.img_default,
                        ScreenUtils.dp2px(91f), ScreenUtils.dp2px(125f));
            }

            if (model.getCategoryModel().getId() != result.getCategoryModel().getId()) {
                model.setCategoryModel(result.getCategoryModel());
            }

            if (!TextUtils.equals(model.getIntro(), result.getIntro())) {
                model.setIntro(result.getIntro());
                // The new intro is also posted with the collection id for any subscriber.
                EventBus.getDefault().post(IdTitleBox.create(model.getId(), model.getIntro()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBLogin ebLogin) {
        // Only a login event carrying the default request code triggers a detail reload.
        if (ebLogin != null && ebLogin.getRequestCode() == EBLogin.defaultFlag) {
            detailPresenter.loadDetail(this, collectionId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowChangeEvent event) {
        if (event != null) {
            int uid = event.user.getUid();
            CollectionsDetailModel mModel = detailPresenter.getDetail();
            // Only a follow change for this collection's owner is copied into the cached user's
            // relation.
            if (mModel.getUser().getUid() == uid) {
                mModel.getUser().setRelation(event.user.getRelation());
            }
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return "合集详情";
    }

    @Override
    public ShareMsg getShareMsg(int action) {
        ShareMsg shareMsg = new ShareMsg();
        CollectionsDetailModel model = detailPresenter.getDetail();
        shareMsg.icon = model.getCover();
        shareMsg.url = model.getShareUrl();
        shareMsg.type = 5;
        shareMsg.title = model.getName();
        shareMsg.content = model.getIntro();
        // The intro is cut to width 100 with a "..." suffix before it becomes the share text.
        shareMsg.content = com.nostra13.universalimageloader.b.StringHelper.cutToWidth(shareMsg.content, 100, "...");
        shareMsg.action = action;
        return shareMsg;
    }

    @Override
    public void shareToCommunity() {
        CollectionsDetailModel detail = detailPresenter.getDetail();
        PicUrl picUrl = detail.getCoverPicUrl();
        // The collection is passed to the community publish screen as a TransmitModel carrying its
        // uni id, cover, name, intro and share URL, together with the last posted game.
        TransmitModel transmitModel = new TransmitModel(detail.getUniId(), 2, picUrl, detail.getName(), detail.getIntro(), detail.getShareUrl(), detail);
        WebCommunityPublishActivity.startToMe(getContext(), GlobalGame.getInstance().getLastPostGame(), transmitModel);
    }

    @Override
    public void publish() {
        // Opens the publish screen for a result, passing the current detail model.
        CollectionPublishActivity.startForResult(this, detailPresenter.getDetail(), null);
    }
}
