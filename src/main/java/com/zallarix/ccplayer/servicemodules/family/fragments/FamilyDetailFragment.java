/*
 * Shows one family's detail screen: a pull-to-zoom header, a tabbed pager of list fragments, a
 * title bar that fades in as the header scrolls, and a join button. The LinkModel read from the
 * arguments drives FamilyDetailPresenter.loadFamilyByLink in bindData, and the presenter answers
 * through showFamilyDetail or onError. showFamilyDetail stores familyDetail, which the share,
 * options, join, clock-in and event handlers read afterwards. TabViewPagerHelper builds the tabs
 * through the PagerCallback methods createFragment and getFragmentFromCache, which pick a fragment
 * class by tab type. EventBus registration happens in setListener and is undone in onDestroy, and
 * FamilyDetailHolder events patch the stored detail and header in place.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.StatusBarAlphaController;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.community.models.PostTabModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.family.contract.FamilyDetailView;
import com.zallarix.ccplayer.servicemodules.family.customviews.FamilyMainHeadView;
import com.zallarix.ccplayer.servicemodules.family.customviews.OptionsDialog;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailHolder;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.unification.models.CommonChildrenModel;
import com.zallarix.ccplayer.servicemodules.family.presenter.FamilyDetailPresenter;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.shares.ShareHelper;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.ccplayer.servicemodules.unification.FamilyMemberPresenter;
import com.zallarix.ccplayer.servicemodules.unification.UnificationCallback;
import com.zallarix.ccplayer.servicemodules.unification.UnificationFragment;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.unification.models.OptionsModel;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.util.StateDrawableUtil;
import com.zallarix.widget.AvgTagViewPager;
import com.zallarix.widget.HeadTitleBar;
import com.zallarix.widget.TitleBar;
import com.zallarix.widget.TranslucentHeadTitleBar;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.headerViewPager.ScrollableHelper.ScrollableContainer;
import com.zallarix.widget.pullzoom.PullToZoomHeaderViewpager;
import com.jaeger.library.StatusBarUtil;
import com.cyrovel.youxin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays four roles with one instance: pager callback for tabHelper, view for familyPresenter,
 * listener for ShareHelper and callback for the FamilyMemberPresenter, so each of those objects
 * calls back into this fragment.
 */
public class FamilyDetailFragment extends BaseTitleBarFragment implements TabViewPagerHelper.PagerCallback,
        FamilyDetailView, ShareHelper.ShareListener, UnificationCallback<CommonChildrenModel>{

    /**
     * The helper is created at field initialisation and set to null in onDestroy, which is why
     * handleOnSaveInstanceState and onViewStateRestored check it for null before use.
     */
    protected TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    AvgTagViewPager tabViewPager;
    LinkModel linkModel;

    FamilyDetail familyDetail;
    HeaderViewPager headerViewPager;
    FamilyMainHeadView headView;

    private View applyForJoinView;
    private TextView applyForJoinTv;

    /**
     * Set to null in onDestroy. bindData loads with request type 0, and clearFamily reloads with
     * request type 1.
     */
    FamilyDetailPresenter familyPresenter = new FamilyDetailPresenter(this);
    FamilyMemberPresenter linkPresenter;

    PullToZoomHeaderViewpager pullToZoomHeader;
    View zoomView;
    private EmptyView emptyView;
    /**
     * Set when onViewStateRestored gets a saved bundle and never cleared, so every later setupTabs
     * call takes the full initFragmentsByGroup path, even when the helper already holds
     * categories.
     */
    private boolean tabsRestored;

    /**
     * Stores the link under the key "link", which getIntentData reads back.
     */
    public static FamilyDetailFragment newInstance(LinkModel linkModel) {
        FamilyDetailFragment fragment = new FamilyDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("link", linkModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        if (bundle != null) {
            linkModel = (LinkModel) bundle.getSerializable("link");
        }
        // Built here rather than at field initialisation because linkModel is only known once the
        // arguments are read. With a null bundle, linkModel stays null and is passed as null.
        linkPresenter = new FamilyMemberPresenter(this, null, linkModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_detail, container, false);
    }

    @Override
    protected void findView(View contentView) {
        TranslucentHeadTitleBar translucentHeadTitleBar = contentView.findViewById(R.id.titleBar);
        // On KitKat and below the wrapper's translucent mode is switched off. mTitleBar then
        // points at the inner TitleBar that the base class and the scroll listener work with.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            translucentHeadTitleBar.disableTranslucent();
        }
        mTitleBar = translucentHeadTitleBar.getTitleBar();
        pullToZoomHeader = contentView.findViewById(R.id.pullToZoomHeaderViewPager);
        // The pull-to-zoom view wraps a HeaderViewPager. Its first child is cast to FrameLayout
        // and receives the head view, so the layout must keep a FrameLayout at index 0.
        headerViewPager = (HeaderViewPager)pullToZoomHeader.getPullRootView();

        FrameLayout headView_parent = (FrameLayout) headerViewPager.getChildAt(0);
        headView = new FamilyMainHeadView(getActivity());
        headView_parent.addView(headView);

        // zoom_view is inside FamilyMainHeadView, so it can only be looked up after the head view
        // is created and added; it is then registered as the zoom target.
        zoomView = headView.findViewById(R.id.zoom_view);
        pullToZoomHeader.setZoomView(zoomView);

        tabViewPager = headerViewPager.findViewById(R.id.tabViewPager);
        applyForJoinView = contentView.findViewById(R.id.applyForJoinView);
        applyForJoinTv = contentView.findViewById(R.id.applyForJoinTv);
        emptyView = contentView.findViewById(R.id.emptyView);
        tabViewPager.setDividerLineHeight(ScreenUtils.dp2px(10.0F));
        tabViewPager.setDividerLineColor(ContextCompat.getColor(getContext(), R.color.divider_line2));
    }

    @Override
    protected void bindData() {
        super.bindData();
        // FamilyDetailTitleRunnable is posted so that it runs after the title bar has been laid
        // out, not during bindData.
        mTitleBar.post(new FamilyDetailTitleRunnable(this));
        pullToZoomHeader.setGravity(Gravity.TOP);
        pullToZoomHeader.setHeadHeight(ScreenUtils.dp2px(228.0F));
        mTitleBar.setViewType(TitleBar.TitleBarViewType.RIGHT_TWO_PICS);
        mTitleBar.setRightImage(R.drawable.btn_share_nor);
        mTitleBar.setRightImageView2Resource(R.drawable.top_icon_more);

        // All three title bar icons get the same tint pair, pure white first and text grey last,
        // with the two middle states left null.
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getLeftIv(), R.drawable.top_icon_back, AppInfoUtil.getColor(R.color.pure_white),null, null, AppInfoUtil.getColor(R.color.text_grey));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getRightImage(), R.drawable.btn_share_nor, AppInfoUtil.getColor(R.color.pure_white),null, null, AppInfoUtil.getColor(R.color.text_grey));
        StateDrawableUtil.setImageTintWithDisabledAndSelected(getContext(), mTitleBar.getRightImage2(), R.drawable.top_icon_more, AppInfoUtil.getColor(R.color.pure_white),null, null, AppInfoUtil.getColor(R.color.text_grey));

        headerViewPager.setOrientation(LinearLayout.VERTICAL);

        // The helper is bound to the pager before the load starts, so setupTabs, called later from
        // showFamilyDetail, works on a helper that is already attached.
        tabHelper.bindViewPager(tabViewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.item_tab_num_view);
        tabHelper.setPadding(ScreenUtils.dp2px(20.0F), 0);
        familyPresenter.loadFamilyByLink(0, linkModel);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        super.setListener();
        // The isRegistered check keeps registration to one time if setListener runs again, because
        // EventBus throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FamilyDetailFragment.ScrollListener scrollListener  = new ScrollListener(this);
        headerViewPager.setOnScrollListener(scrollListener);

        int scaledTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        // The system touch slop, the pixel distance a touch must move before it counts as a
        // scroll, is handed to the pager's touch listener.
        tabViewPager.getViewPager().setOnTouchListener(new FamilyDetailHeaderTouchListener(this, scaledTouchSlop));
        // Called once so the status bar matches the unscrolled state before any scroll event
        // arrives.
        scrollListener.reset();
        headerViewPager.setOnTouchListener(new FamilyDetailSwitchTouchListener(this));
        headView.setViewOnClickListener(this);
        applyForJoinView.setOnClickListener(this);
    }


    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        if (tabHelper != null) {
            tabHelper.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Tab state is restored only when a saved bundle exists; a fresh start leaves tabsRestored
        // false.
        if (savedInstanceState != null && tabHelper != null){
            tabsRestored = true;
            tabHelper.restoreState(savedInstanceState);
        }
    }

    @Override
    public TabViewPagerHelper.CategoryFragment getFragmentFromCache(TabViewPagerHelper.ICategory category, List<Fragment> fragments) {
        PostTabModel postTabModel = (PostTabModel) category;
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
             if (postTabModel.getType() == 1 && fragment instanceof FamilyUnifyListFragment) {
                 return (TabViewPagerHelper.CategoryFragment)fragment;
             } else if (postTabModel.getType() == 2 && fragment instanceof FamilyUnifyListFragment) {
                 return (TabViewPagerHelper.CategoryFragment)fragment;
             } else if (postTabModel.getType() == 3 && fragment instanceof UnificationFragment) {
                 return (TabViewPagerHelper.CategoryFragment)fragment;
             } else if (postTabModel.getType() == 4 && fragment instanceof UnificationFragment) {
                 return (TabViewPagerHelper.CategoryFragment)fragment;
             } else if (postTabModel.getType() == 5 && fragment instanceof FamilyBonusFragment) {
                 return (TabViewPagerHelper.CategoryFragment)fragment;
             }
        }
        return null;
    }

    @Override
    public TabViewPagerHelper.CategoryFragment createFragment(TabViewPagerHelper.ICategory category) {
        // Sets mode 2 on the tab's own LinkModel before handing it on, so the tab object is
        // changed too. Type 4 differs from type 3 only by the extra 10dp argument. Any type
        // outside 1 to 5 returns null.
        LinkTabModel linkTabModel = (LinkTabModel) category;
        LinkModel model = linkTabModel.getLinkModel();
        model.setMode(2);
        TabViewPagerHelper.CategoryFragment fragment = null;
        switch (linkTabModel.getType()) {
            case 1:
            case 2:
                fragment = FamilyUnifyListFragment.newInstance(category, model, familyDetail);
                break;
            case 3:
                fragment =  UnificationFragment.newInstance(model, category, false);
                break;
            case 4:
                fragment =  UnificationFragment.newInstance(model, category, false, ScreenUtils.dp2px(10.0F));
                break;
            case 5:
                fragment =  FamilyBonusFragment.newInstance(familyDetail, linkTabModel);
                break;

        }
        return fragment;
    }

    @Override
    public void onPageSelected(TabViewPagerHelper.ICategory category, TabViewPagerHelper.CategoryFragment fragment, boolean pageIdle, int position) {
        // Pull-to-refresh is turned off on every selected page. The cast on the next line requires
        // each page fragment to implement HeaderScrollHelper.ScrollableContainer. The new page's
        // list is moved to its top only while the header has not stuck.
        fragment.setPullRefreshEnable(false);
        headerViewPager.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragment);
        if (!headerViewPager.isStickied()) {
            fragment.listToTop();
        }
        if (applyForJoinView != null) {
            LinkTabModel tabModel = (LinkTabModel) category;
            // The join button is shown only on the tab of type 1 and hidden on all others.
            applyForJoinView.setVisibility(tabModel.getType() == 1? View.VISIBLE: View.GONE);
        }
    }

    @Override
    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        headerViewPager.setCurrentScrollableContainer(scrollableContainer);
    }


    @Override
    public void handleRightButtonClicked() {
        // Sharing waits until a detail has loaded, because getShareMsg reads familyDetail without
        // its own check.
        if (familyDetail != null) {
            new ShareHelper((BaseActivity)getActivity(), ShareHelper.SHARE_OTHERS, this).share();
        }
    }

    @Override
    public void handleRightImageView2Clicked() {
        if (familyDetail != null) {
            // The dialog lists the options from the loaded detail, and a choice goes to
            // FamilyDetailOptionClickListener, which holds this fragment.
            final OptionsDialog dialog = new OptionsDialog(getContext());
            dialog.setOptions(familyDetail.getOptions(), new FamilyDetailOptionClickListener(this));
            setDialog(dialog);
            showDialog();
        }
    }

    /**
     * Holds the fragment through a WeakReference, so the listener stored on headerViewPager does
     * not keep the fragment reachable by itself; onScroll returns early once the fragment or its
     * activity is gone.
     */
    private static class ScrollListener implements HeaderViewPager.OnScrollListener {

            private WeakReference<FamilyDetailFragment> fragmentRef;
            private StatusBarAlphaController titleAlphaHelper;
            ScrollListener (FamilyDetailFragment fragment) {
                fragmentRef = new WeakReference<>(fragment);
                // The alpha controller gets the title bar, both right-hand icon drawables and the
                // fragment.
                titleAlphaHelper = new StatusBarAlphaController(fragment.getTitleBar(), R.drawable.btn_share_nor, R.drawable.top_icon_more, fragment);
            }

            // Fades the title bar in while the header scrolls under it
            @Override
            public void onScroll(int currentY, int maxY) {
                final FamilyDetailFragment fragment = fragmentRef.get();
                if (fragment == null || fragment.getActivity() == null) {
                    return;
                }
                // topHeight is the scroll distance the fade covers: header bottom minus title bar
                // height, minus the status bar height above API 19. For example, a bottom of
                // 600px, a bar of 150px and a status bar of 75px give 375, so currentY 150 yields
                // a fraction of 0.4.
                int topHeight = fragment.headView.getBottom() - fragment.mTitleBar.getHeight();
                if (Build.VERSION.SDK_INT > 19) {
                    topHeight -= StatusBarUtil.getStatusBarHeight(AppContext.getInstance());
                }
                 // Negative scroll values are clamped to 0, so the fraction never drops below 0.
                 currentY = Math.max(0, currentY);
                // When topHeight is 0 or less, currentY is never below it, so the else branch runs
                // and the division is skipped.
                if (currentY < topHeight) {
                    float value = 1.0f * currentY / topHeight;
                    titleAlphaHelper.onFractionChanged(value);
                    // While the bar is only partly opaque, the title text and head image stay
                    // hidden; they appear only at full opacity.
                    fragment.mTitleBar.getTitleTv().setVisibility(View.INVISIBLE);
                    ((HeadTitleBar)fragment.mTitleBar).setHeadImageVisible(View.INVISIBLE);

                } else {
                    titleAlphaHelper.onFractionChanged(1.0f);
                    fragment.mTitleBar.getTitleTv().setVisibility(View.VISIBLE);
                    ((HeadTitleBar)fragment.mTitleBar).setHeadImageVisible(View.VISIBLE);
                    // The bottom line is hidden only in the fully opaque state.
                    fragment.mTitleBar.hideBottomLine();
                }
            }

            /**
             * Asks the alpha controller to apply its current state to the status bar.
             */
            void reset() {
                titleAlphaHelper.updateStatusBar();
            }
    }

    @Override
    protected void handleOnClick(View view) {
        super.handleOnClick(view);
        switch (view.getId()) {
            // The join request goes out only after a detail has loaded and only while no audit is
            // pending. It uses the link's parent id.
            case R.id.applyForJoinView:
                if (familyDetail != null && !familyDetail.isJoinAudit()) {
                    familyPresenter.applyToJoinFamily(linkModel.getParentId());
                }
                break;
            case R.id.clockInTv:
                // Uses the clock-in tab's own LinkModel if it has one. Otherwise it takes the
                // configured link for the clock-in page and sets its "fid" parameter to the family
                // id. If both are null, the click does nothing.
                if (familyDetail != null && familyDetail.getClockInLinkTabModel() != null) {
                    LinkModel model = familyDetail.getClockInLinkTabModel().getLinkModel();
                    if (model == null) {
                        model = AppConfigManager.getInstance().getLink("/app/module/familyClockIn.html");
                        if (model != null) {
                            HashMap<String, String> params = new HashMap<>(2);
                            params.put("fid", String.valueOf(familyDetail.getId()));
                            model.setParams(params);
                        }
                    }
                    if (model != null) model.linkTo(getContext());
                }
                break;
        }
    }



    @Override
    public void showFamilyDetail(FamilyDetail familyDetail) {
        // A null result is ignored, which leaves whatever was shown before.
        if (familyDetail == null) {
            return;
        }

        // The field is set first because showTitle and updateMemberType read this.familyDetail
        // rather than the parameter.
        this.familyDetail = familyDetail;
        mTitleBar.setRightImageView2Visibility(familyDetail.hasOptions()? View.VISIBLE: View.GONE);
        showTitle(familyDetail.getJoinAuditState());
        headView.setData(familyDetail);
        mTitleBar.setTitle(familyDetail.getName());
        ((HeadTitleBar) mTitleBar).setGameHeadImg(familyDetail.getIconPicUrl());
        // Tabs are set up before updateMemberType because that method walks the categories the
        // helper has just received.
        setupTabs(familyDetail.getCategoryTabList());
        // FamilyDetailLayoutRunnable is posted so that it runs after the head view has laid out
        // the new data.
        headView.post(new FamilyDetailLayoutRunnable(this));
        pullToZoomHeader.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        updateMemberType(this.familyDetail.getMemberType());
    }

    @Override
    public void onError(String msg, Exception exception) {
        // Hides the content and shows an empty view whose retry goes through
        // FamilyDetailGroupClickListener.
        pullToZoomHeader.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmptyState(2, 0, msg, new FamilyDetailGroupClickListener(this));
    }

    /**
     * The first load, or any load after a state restore, rebuilds the tabs keyed by the link's
     * parent id and then syncs the indicator. A later load, such as the one from clearFamily, only
     * calls refresh(0, true), so tabList is used only in the first branch.
     */
    public void setupTabs(List<LinkTabModel> tabList) {
        List<TabViewPagerHelper.ICategory> categoryList = new ArrayList<>();
        categoryList.addAll(tabList);
        if (tabHelper.isEmpty() || tabsRestored) {
            tabHelper.initFragmentsByGroup(linkModel.getParentId(), categoryList, false);
            tabHelper.syncIndicator();
        }else {
            tabHelper.refresh(0, true);
        }
    }


    @Override
    public ShareMsg getShareMsg(int channel) {
        // The message type is fixed at 5. The intro is passed through cutToWidth with a limit of
        // 100 and an "..." marker before it becomes the content.
        ShareMsg msg = new ShareMsg();
        msg.icon = familyDetail.getIcon();
        msg.url = familyDetail.getShareUrl();
        msg.type = 5;
        msg.title = familyDetail.getName();
        msg.content = familyDetail.getIntro();
        msg.content = com.nostra13.universalimageloader.b.StringHelper.cutToWidth(msg.content, 100, "...");
        msg.action = channel;
        return msg;
    }

    @Override
    public void onItemChanged(CommonChildrenModel data) {

    }

    @Override
    public void onOptionsChanged(OptionsModel model) {
        if (TextUtils.equals(model.getType(), "familyExit")) {
            updateMemberType(-1);
            familyDetail.setShowJoinView(0);
            applyForJoinView.setVisibility(familyDetail.isShowJoinView()? View.VISIBLE: View.GONE);
            List<OptionsModel> models = familyDetail.getOptions();
            for (int i = 0; i < models.size(); i++) {
                if (!TextUtils.equals(models.get(i).getType(), "familyMember")) {
                     models.remove(i);
                     i --;
                 }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDetailHolder event) {
        // Show type and join type are always copied. Name, icon, cover and intro are copied only
        // when they differ, together with the header and title views that show them; the intro
        // changes only the model, which getShareMsg later reads.
        FamilyDetail newFamily = event.getDetail();
        familyDetail.setShowType(newFamily.getShowType());
        familyDetail.setJoinType(newFamily.getJoinType());
        if (!TextUtils.equals(familyDetail.getName(), newFamily.getName())) {
            familyDetail.setName(newFamily.getName());
            headView.setFamilyName(newFamily.getName());
            mTitleBar.setTitle(newFamily.getName());
        }

        if (!TextUtils.equals(familyDetail.getIcon(), newFamily.getIcon())) {
            familyDetail.setIcon(newFamily.getIcon());
            headView.setIcon(newFamily.getIconPicUrl());
            ((HeadTitleBar) mTitleBar).setGameHeadImg(newFamily.getIconPicUrl());
        }

        if (!TextUtils.equals(familyDetail.getCover(), newFamily.getCover())) {
            familyDetail.setCover(newFamily.getCover());
            headView.setCover(newFamily.getCoverPicUrl());
        }

        if (!TextUtils.equals(familyDetail.getIntro(), newFamily.getIntro())) {
            familyDetail.setIntro(newFamily.getIntro());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in setListener. Nulling the helper and
        // presenter afterwards is what the null checks in the state methods guard against.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        tabHelper = null;
        familyPresenter = null;
    }


    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void showTitle(int joinState) {
        familyDetail.setJoinAuditState(joinState);
        applyForJoinView.setVisibility(familyDetail.isShowJoinView()? View.VISIBLE: View.GONE);
        applyForJoinTv.setText(familyDetail.getApplyForJoinText());
        applyForJoinTv.setEnabled(!familyDetail.isJoinAudit());
        applyForJoinTv.setBackgroundResource(familyDetail.isJoinAudit()? R.drawable.bg_apply_for_join_in_enable:
                R.drawable.bg_selector_apply_for_join_in);

    }

    @Override
    public void clearFamily() {
            // Reloads with request type 1. The result comes back through showFamilyDetail, where a
            // non-empty helper takes the refresh branch of setupTabs.
            familyPresenter.loadFamilyByLink(1, linkModel);
    }

    /**
     * Stores the member type, then gives the updated detail to each loaded tab whose category id
     * is 5, cast to FamilyBonusFragment. Tabs whose fragment does not exist yet are skipped.
     */
    private void updateMemberType(int memberType) {
        this.familyDetail.setMemberType(memberType);
        List<TabViewPagerHelper.ICategory> categoryList = tabHelper.getCategories();
        for (int i = categoryList.size() -1; i >= 0; i--) {
            TabViewPagerHelper.ICategory category = categoryList.get(i);
            if (category.getId() != 5) continue;
            final FamilyBonusFragment fragment = (FamilyBonusFragment) tabHelper.findFragment(category);
            if (fragment != null) {
                fragment.setDetail(familyDetail);
            }
        }
    }

    /**
     * Builds a probe LinkTabModel with only its type set to index and asks the helper for the
     * matching fragment. Items are added only when that fragment is a FamilyUnifyListFragment.
     */
    public void insertItemsIntoTab(List<RecommendItem> items, int index) {
        LinkTabModel tab = new LinkTabModel();
        tab.setType(index);
        TabViewPagerHelper.CategoryFragment fragment = tabHelper.findFragment(tab);
        if (fragment != null && fragment instanceof FamilyUnifyListFragment) {
            ((FamilyUnifyListFragment)fragment).addTrendsItems(items);
        }
    }

}
