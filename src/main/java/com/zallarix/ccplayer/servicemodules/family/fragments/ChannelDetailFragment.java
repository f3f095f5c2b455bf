/*
 * Shows one channel's detail screen: a header with icon, name, counts, description, follow button,
 * a row of module shortcuts and an optional contract banner, above tabbed post lists inside a
 * pull-to-refresh header pager. The channel Game travels in the arguments to
 * ChannelDetailPresenter in onCreate. The presenter, built with this fragment as its ChannelView,
 * is what the showChannelDetail, showError, showResult and setLoading callbacks belong to.
 * tabHelper builds the tab pages through createFragment and getFragmentFromCache, and child lists
 * call pushItems to move posts into a sibling tab. EventBus registration happens in setListener
 * and is undone in onDestroy.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.activities.PreviewPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.eventbuses.EBExitCommunity;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.community.models.ModuleConfig;
import com.zallarix.ccplayer.servicemodules.community.widget.ModuleHorizontalScrollView;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.family.contract.ChannelView;
import com.zallarix.ccplayer.servicemodules.family.models.ChannelDetailModel;
import com.zallarix.ccplayer.servicemodules.family.presenter.ChannelDetailPresenter;
import com.zallarix.ccplayer.servicemodules.fans.widgets.StateTextView;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshHeadViewPager;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.ImageUrlBuilder;
import com.zallarix.widget.FixedPagerSlidingTabStripViewPager;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.roundedimageview.RoundedImageView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelDetailFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback,ChannelView
        , ShareHelper.ShareListener,PullToRefreshBase.OnRefreshListener {
    private EmptyView emptyView;
    private PullToRefreshHeadViewPager pullToRefreshView;
    FixedPagerSlidingTabStripViewPager tabViewPager;
    HeaderViewPager headerViewPager;
    private ImageView iconImage;
    private TextView channelNameText;
    private TextView numText;
    private TextView descText;
    private ModuleHorizontalScrollView configModuleScrollView;
    private View middleView;
    private View familyContributionButton;
    private View personContributionButton;
    private View familyContractView;
    private TextView familyContractText;
    private StateTextView followText;
    private ImageView publishImage;

    /**
     * Built with this fragment as its PagerCallback, so tab pages come from createFragment and
     * getFragmentFromCache, and page switches arrive in onPageSelected.
     */
    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    /**
     * Built with this fragment as its ChannelView; its current Game is read back by the click
     * handlers, createFragment and the share message.
     */
    ChannelDetailPresenter presenter = new ChannelDetailPresenter(this);



    /**
     * The Game goes under "channelModel" in the arguments, and those arguments are what onCreate
     * hands to the presenter.
     */
    public static ChannelDetailFragment newInstance(Game channelModel) {
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelModel", channelModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the presenter the arguments built by newInstance; every later action reads the
        // channel back through presenter.getGame().
        presenter.initWithBundle(getArguments());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_channel_detail;
    }

    @Override
    protected void findView(View rootView) {
        super.findView(rootView);
        emptyView = (EmptyView) rootView.findViewById(R.id.emptyView);
        pullToRefreshView = (PullToRefreshHeadViewPager) rootView.findViewById(R.id.contentView);
        tabViewPager = (FixedPagerSlidingTabStripViewPager) rootView.findViewById(R.id.tabViewPager);

        // The HeaderViewPager is owned by the pull-to-refresh wrapper, so it is taken from there
        // rather than looked up by id; vertical orientation stacks the header above the tab pager.
        headerViewPager = pullToRefreshView.getRefreshableView();
        headerViewPager.setOrientation(LinearLayout.VERTICAL);

        iconImage = rootView.findViewById(R.id.iconIv);
        channelNameText = rootView.findViewById(R.id.channelNameTv);
        numText = rootView.findViewById(R.id.numTv);
        descText = rootView.findViewById(R.id.descTv);
        configModuleScrollView = rootView.findViewById(R.id.configModuleHsv);
        middleView = rootView.findViewById(R.id.middleView);
        familyContributionButton = rootView.findViewById(R.id.familyContributionBtn);
        personContributionButton = rootView.findViewById(R.id.personContributionBtn);
        familyContractView = rootView.findViewById(R.id.familyContractView);
        familyContractText = rootView.findViewById(R.id.familyContractTv);
        RoundedImageView familyContractImage = rootView.findViewById(R.id.familyContractIv);
        familyContractImage.setOval(true);
        followText = rootView.findViewById(R.id.followTv);
        followText.setTextSize(11);
        followText.setProgressBarPadding(ScreenUtils.dip2px(4.0F));
        publishImage = rootView.findViewById(R.id.publishIv);

        // contract banner is one eighth of the screen width high
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) familyContractView.getLayoutParams();
        // On a 1080 px wide screen this gives a 135 px high banner.
        params.height = ScreenUtils.getScreenWidth() / 8;
        familyContractView.setLayoutParams(params);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // Tapping this image lands in handleRightButtonClicked, which opens the share panel.
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_ONE_IMAGE);
        mTitleBar.setRightImage(R.drawable.top_icon_more);

        // Using the child fragment manager makes each tab page a child of this fragment, which
        // ChannelUnifyListFragment checks through getParentFragment before reacting to events.
        tabHelper.bindViewPager(tabViewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.tab_top);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The check keeps a repeated call from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pullToRefreshView.setOnRefreshListener(this);
        headerViewPager.setOnTouchListener(new ChannelDetailTouchListener(ChannelDetailFragment.this));
        // Each view registered here has a matching id case in handleOnClick.
        familyContributionButton.setOnClickListener(this);
        personContributionButton.setOnClickListener(this);
        followText.setOnClickListener(this);
        publishImage.setOnClickListener(this);
        familyContractView.setOnClickListener(this);

        configModuleScrollView.setOnColumnItemClick(new ChannelDetailColumnClickListener(ChannelDetailFragment.this));
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        // Every action needs the loaded channel, so taps made before the presenter has a Game do
        // nothing here.
        Game channelModel = presenter.getGame();
        if(channelModel != null) {
            switch (view.getId()) {
                case R.id.publishIv:
                    PreviewPublishActivity.startToMe(getContext(), channelModel, false);
                    break;
                case R.id.followTv:
                    // State 1 is set at once, before the request; setLoading and showResult
                    // replace it later.
                    followText.setState(1);
                    presenter.followGame();
                    break;
                case R.id.familyContributionBtn: {
                    // A channel without this link simply ignores the tap, as do the two cases
                    // below.
                    LinkModel linkModel = channelModel.getFamilyContributionLink();
                    if (linkModel != null) {
                        linkModel.linkTo(getContext());
                    }
                    break;
                }
                case R.id.personContributionBtn: {
                    LinkModel linkModel = channelModel.getPersonalContributionLink();
                    if (linkModel != null) {
                        linkModel.linkTo(getContext());
                    }
                    break;
                }
                case R.id.familyContractView: {
                    LinkModel linkModel = channelModel.getFamilyLinkModel();
                    if (linkModel != null) {
                        linkModel.linkTo(getContext());
                    }

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void handleRightButtonClicked() {
        // The share panel gets this fragment as its ShareListener, so its content comes from
        // getShareMsg.
        new ShareHelper((BaseActivity) getActivity(), ShareHelper.SHARE_TYPE, this).show();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The first load passes 0 as needShowHint; pull-to-refresh passes 1.
        loadPage(0);
    }

    /**
     * Single path into loading: the initial request, the error retry in resetTab and
     * pull-to-refresh all end here.
     */
    private void loadPage(int needShowHint) {
        presenter.loadChannel(needShowHint);
    }

    /**
     * The retry of a failed load: back to the given tab, and the channel loaded again.
     */
    void resetTab(int index) {
        tabHelper.setCurrentIndex(index);
        loadPage(0);
    }

    private void setModules(List<ModuleConfig> moudleList) {
        configModuleScrollView.setData(moudleList);
    }

    @Override
    public void showMessage(String text) {
        // bindChannel writes the channel's follow and post count text here.
        numText.setText(text);
    }

    @Override
    public void showMessageWithFlag(String text, boolean selected) {
        followText.setVisibility(View.VISIBLE);
        followText.setTextAndState(text, !selected);
    }

    /**
     * channelModel and its icon URL are dereferenced without checks, so both must be non-null. The
     * icon is requested at 69 dp with the HEADER picture type and drawn 69 dp square, with
     * img_default as placeholder.
     */
    private void bindChannel(final Game channelModel) {
        ImageUrlBuilder.loadImage(iconImage, channelModel.getGIconPicUrl(), channelModel.getGIconPicUrl().getUrlBySize(ScreenUtils.dip2px(69.0F), ImageUrlBuilder.PicType.HEADER), R.drawable.img_default, ScreenUtils.dip2px(69.0F), ScreenUtils.dip2px(69.0F));
        mTitleBar.setTitle(channelModel.getChannelDetailTitleText());
        channelNameText.setText(channelModel.getGName());
        descText.setText(channelModel.getGIntro());

        String channelPostNumStr = channelModel.getChannelFollowAndPostText();
        showMessage(channelPostNumStr);
        String followDesc = channelModel.getFollowedDesc();
        boolean isFollowed = channelModel.isFollowed();
        showMessageWithFlag(followDesc, isFollowed);


        // middleView is shown on every bind; the contract banner appears only for a non-empty
        // contract string, so null or "" hides it.
        middleView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(channelModel.getChannelContract())) {
            familyContractView.setVisibility(View.GONE);
        } else {
            familyContractView.setVisibility(View.VISIBLE);
            familyContractText.setText(channelModel.getChannelContract());
        }
    }

    private void setTabs(List<LinkTabModel> categories) {
        // Copied because the helper takes ICategory elements, and a List<LinkTabModel> cannot be
        // passed as a List<ICategory>.
        List<TabViewPagerHelper.ICategory> categories2 = new ArrayList<>();
        categories2.addAll(categories);

        // rebuild the tabs when there are none yet or they differ, otherwise only refresh the first one
        if (tabHelper.isEmpty2() || isTabsChanged(categories2)) {
            tabHelper.initFragmentsByGroup(0, categories2, true);
            tabHelper.syncIndicator();
        } else {
            tabHelper.refresh2(0, true);
        }
    }


    /**
     * Compares by position only: equal length and equal id at each index means unchanged. Current
     * ids [1,2,3] against new ids [1,3,2] counts as changed, while new titles with the same ids do
     * not.
     */
    private boolean isTabsChanged(List<TabViewPagerHelper.ICategory> categories) {
        List<TabViewPagerHelper.ICategory> categories1 = tabHelper.getCategories();
        if (categories1.size() != categories.size()) {
            return true;
        }
        for (int i = 0; i < categories1.size(); i++) {
            if (categories1.get(i).getId() != categories.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showError(String hint) {
        // Also ends the pull-to-refresh spinner, so a failed pull does not keep spinning; the
        // listener passed in is the retry action.
        emptyView.showEmptyState(2, 0, hint, new ChannelDetailTabResetClickListener(ChannelDetailFragment.this));
        pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void showChannelDetail(ChannelDetailModel channelDetailModel) {
        bindChannel(channelDetailModel.getChannelModel());
        setModules(channelDetailModel.getModuleConfigList());
        setTabs(channelDetailModel.getLinkTabModelList());
        pullToRefreshView.setVisibility(View.VISIBLE);
        pullToRefreshView.onRefreshComplete();
    }

    @Override
    public void showResult(boolean result, String msg) {
        followText.setTextAndState(msg, !result);
    }

    @Override
    public void setLoading(boolean isloading) {
        // Loading true gives state 2, false gives 0.
        followText.setState(isloading?2:0);
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        TabViewPagerHelper.CategoryFragment fragment = null;
        LinkTabModel linkTabModel = (LinkTabModel) category;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (linkTabModel.getType() == 1) {
                if (f instanceof com.zallarix.ccplayer.servicemodules.family.fragments.ChannelSendPostUnifyListFragment) {
                    fragment = (TabViewPagerHelper.CategoryFragment) f;
                    fragments.remove(i);
                    break;
                }
            } else {
                if (f instanceof com.zallarix.ccplayer.servicemodules.family.fragments.ChannelUnifyListFragment) {
                    fragment = (TabViewPagerHelper.CategoryFragment) f;
                    fragments.remove(i);
                    break;
                }
            }
        }
        return fragment;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        TabViewPagerHelper.CategoryFragment fragment;

        LinkTabModel linkTabModel = (LinkTabModel) category;
        LinkModel linkModel = linkTabModel.getLinkModel();
        // Mutates the tab's own LinkModel, so the mode set here stays on the category object that
        // is kept.
        linkModel.setMode(2);
        if (linkTabModel.getType() == 1) {
            Game game = presenter.getGame();
            // With no Game loaded yet the send-post list gets gId 0 and then reacts only to posts
            // whose game id is 0.
            int gId = game != null ? game.getGId() : 0;
            fragment = ChannelSendPostUnifyListFragment.newInstance(category, linkModel, gId);
        } else {
            fragment = ChannelUnifyListFragment.newInstance(category, linkModel);
        }

        return fragment;
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean useCache, int index) {
        headerViewPager.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragment);
        // When the header is not stuck to the top the new list is scrolled to its start, so header
        // and list stay aligned before the refresh.
        if (!headerViewPager.isStickied()) {
            fragment.listToTop();
        }
        fragment.refresh(0, category, false, true);
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        // Guards calls made before findView has set headerViewPager.
        if (headerViewPager != null) {
            headerViewPager.setCurrentScrollableContainer(scrollableContainer);
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshing();
        }
        loadPage(1);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener; the check avoids unregistering a subscriber
        // that was never registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public String getAnalyticsTitle() {
        return "\u9891\u9053\u8be6\u60c5";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBExitCommunity ebEvent) {
        presenter.onExitCommunity(ebEvent);
    }

    @Override
    public ShareMsg getShareMsg(int id) {
        return presenter.getShareMsg(id);
    }

    public void pushItems(List<RecommendItem> items, int type) {
        // A throwaway LinkTabModel with only its type set is the lookup key for findFragment.
        LinkTabModel linkTabModel = new LinkTabModel();
        linkTabModel.setType(type);
        TabViewPagerHelper.CategoryFragment fragment = tabHelper.findFragment(linkTabModel);
        // Items are added only when the target tab exists and is a ChannelUnifyListFragment (the
        // send-post subclass included); otherwise they are dropped.
        if(fragment != null && fragment instanceof ChannelUnifyListFragment) {
            ((ChannelUnifyListFragment)fragment).addItems(items);
        }
    }
}
