/*
 * Shows a collection's intro, its reward list and a catalogue of entries split into tabs of
 * twenty. onCreate reads the arguments, findView binds the views, bindData attaches the tab pager,
 * and requestData fills everything through bindDetail. Later, updateCollections and the EventBus
 * handlers change detailModel or catalogueList in place, then call buildTabs to rebuild the tabs.
 * All tabs share catalogueList, because createFragment hands each tab a twenty-entry slice of it.
 * For the owner the list ends with an add row whose URL is empty, and the numbering and removal
 * code skip that row.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.collections.holders.CatalogueReadEvent;
import com.zallarix.ccplayer.servicemodules.collections.holders.CategoryHolder;
import com.zallarix.ccplayer.servicemodules.collections.holders.CategoryListHolder;
import com.zallarix.ccplayer.servicemodules.collections.holders.CollectionJoinEvent;
import com.zallarix.ccplayer.servicemodules.collections.holders.IdTitleBox;
import com.zallarix.ccplayer.servicemodules.collections.holders.IdTitlePair;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionDetailTag;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.models.Reward;
import com.zallarix.ccplayer.servicemodules.collections.widgets.RewardListView;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.widget.PagerSlidingTabStripViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.text.ExpandLongTextView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDetailAndContentFragment extends BaseFragment implements TabViewPagerHelper.CollectionFragment,
        TabViewPagerHelper.CategoryFragment,
        TabViewPagerHelper.PagerCallback,
        HeaderScrollHelper.ScrollableContainer {

    private ScrollView scrollView;
    private PagerSlidingTabStripViewPager viewPager;
    private RewardListView rewardListView;
    ExpandLongTextView introTextView;
    TextView shrinkTextView;

    private TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 0, 6);
    private List<CollectionCategoryModel> catalogueList = new ArrayList<CollectionCategoryModel>();
    /**
     * Index of the last selected tab, set by onPageSelected and handed to tabHelper in loadTabs so
     * that a rebuild asks for the tab the user last had open.
     */
    private int currentPosition;
    /**
     * Catalogue index taken from the latest CatalogueReadEvent for this collection; it is only
     * read back through getTabIndex.
     */
    private int tabIndex = 0;

    private ICategory category;
    int itemId;
    CollectionsDetailModel detailModel;

    /**
     * Packs the category, the collection id and the detail model into the arguments, which
     * onCreate reads back under the same keys; both objects go in through putSerializable.
     */
    public static CollectionDetailAndContentFragment newInstance(ICategory category, int id, CollectionsDetailModel collectionsDetailModel) {
        final CollectionDetailAndContentFragment fragment = new CollectionDetailAndContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putInt("id", id);
        bundle.putSerializable("collectionsDetailModel", collectionsDetailModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (ICategory) bundle.getSerializable("category");
            itemId = bundle.getInt("id");
            detailModel = (CollectionsDetailModel) bundle.getSerializable("collectionsDetailModel");
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_collection_detail;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        scrollView = (ScrollView) view.findViewById(R.id.rootScrollView);
        viewPager = (PagerSlidingTabStripViewPager) view.findViewById(R.id.pagerSlidingTabStripViewPager);
        introTextView = (ExpandLongTextView) view.findViewById(R.id.collectionIntroTv);
        // The intro is laid out against the screen's shorter side and starts collapsed at three
        // lines.
        introTextView.setLayoutWidth(ScreenUtils.getShorterSide());
        introTextView.setMaxLines(3);
        shrinkTextView = (TextView) view.findViewById(R.id.shrinkTv);
        rewardListView = (RewardListView) view.findViewById(R.id.rewardListView);
    }

    @Override
    protected void bindData() {
        super.bindData();

        initTabs();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Fills the views from the model given to newInstance; later changes arrive through
        // updateCollections or the event handlers.
        bindDetail(detailModel);
    }

    @Override
    protected void setListener() {
        super.setListener();

        // EventBus throws if the same subscriber registers twice, so the check lets setListener
        // run again without failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rewardListView.setOnUserHsvMoreClick(new RewardMoreClickListener(this));

        introTextView.setExpandListener(new ExpandIntroClickListener(this));

        shrinkTextView.setOnClickListener(new CollapseIntroClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    protected void startTrace() {

    }


    @Override
    public void listToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void setPullRefreshEnable(boolean isEnable) {

    }

    @Override
    public void refresh(int position, ICategory category, boolean force, boolean isVisible) {

    }

    @Override
    public void updateCollections(ICategory category, List<CollectionCategoryModel> catalogueList,
                                  CollectionsDetailModel detailModel) {
        // Only the fragment whose category id matches takes the new model; the passed
        // catalogueList is ignored because bindDetail reads the catalogue from the model itself.
        if (category.getId() == this.category.getId()) {
            this.detailModel = detailModel;
            bindDetail(this.detailModel);
        }
    }

    @Override
    public void initData(int currentIndex, ICategory category, boolean isFavorite) {

    }

    @Override
    public ICategory getCategory() {
        return this.category;
    }

    protected void initTabs() {
        tabHelper.bindViewPager(viewPager, getChildFragmentManager());
        tabHelper.setLayoutRes(R.layout.tab_top);
    }

    protected void loadTabs(List<ICategory> tabs, List<CollectionCategoryModel> catalogueList, CollectionsDetailModel detailModel) {
        tabHelper.setCurrentIndex(currentPosition);
        tabHelper.updateCategories(tabs, catalogueList, detailModel, true);
        tabHelper.syncIndicator();
    }

    @Override
    public CategoryFragment getFragmentFromCache(ICategory category, List<Fragment> fragments) {
        CategoryFragment fragment = null;
        // Takes the first cached fragment that has no category yet or already shows this
        // category's id, and removes it from the list so it cannot be handed out twice; returns
        // null when none fits.
        for (int x = 0; x < fragments.size(); x++) {
            fragment = (CategoryFragment) fragments.get(x);
            if (fragment.getCategory() == null || fragment.getCategory().getId() == category.getId()) {
                fragments.remove(x);
                return fragment;
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        // Tab id x covers entries (x-1)*20 up to x*20, clipped to the list size: with 45 entries
        // tab 3 gets indexes 40 to 44. The slice is a subList view of catalogueList, not a copy.
        final int fromIndex = (category.getId() - 1) * 20;
        final int toIndex = Math.min(category.getId() * 20, catalogueList.size());
        return CatalogueListFragment.newInstance(category, catalogueList.subList(fromIndex, toIndex), detailModel);
    }

    @Override
    public void onPageSelected(ICategory module, CategoryFragment fragment, boolean isSwipeRight, int position) {
        currentPosition = position;
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {

    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    public void bindDetail(CollectionsDetailModel collection) {
        detailModel = collection;
        introTextView.setExpandableText(detailModel.getIntro(), "");
        rewardListView.setData(detailModel.getRewardListResult());

        // From here catalogueList holds whatever list the model returns, and all later inserts,
        // removals and renames act on that list.
        catalogueList = detailModel.getCatalogueList();

        // A non-owner with no entries gets no catalogue at all, while the owner always gets the
        // pager, since buildTabs gives an empty owner list its add row.
        if (catalogueList.isEmpty() && !detailModel.isMine()) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);

            buildTabs();
        }
    }

    protected void buildTabs() {
        // The add row is appended for the owner when the list is empty or its last entry has a
        // URL; a last entry with an empty URL is taken to be the existing add row, so repeated
        // rebuilds do not add a second one.
        if (detailModel.isMine() && (catalogueList.isEmpty() || !TextUtils.isEmpty(catalogueList.get(catalogueList.size() - 1).getUrl()))) {
            CollectionCategoryModel model = new CollectionCategoryModel();
            model.setUrl("");
            model.setName("+ 添加");
            catalogueList.add(model);
        }

        int size = catalogueList.size();
        CollectionDetailTag tag;
        ArrayList<ICategory> tabs = new ArrayList<ICategory>();
        // Makes one tab per started block of twenty: 45 entries give tabs 1 to 3 labelled 1~20话,
        // 21~40话 and 41~60话. The last label uses the full block end even when fewer entries
        // remain, and an empty list gives no tabs.
        for (int x = 1; size > 0; x++) {
            tag = new CollectionDetailTag();
            tag.setId(x);
            tag.setName(String.format(Locale.getDefault(), "%d~%d话", (x - 1) * 20 + 1, x * 20));
            tabs.add(tag);
            size = size - 20;
        }

        loadTabs(tabs, catalogueList, detailModel);

        // Posted so that CollectionDetailRefreshTask runs later on the UI thread, after the tab
        // update above.
        viewPager.post(new CollectionDetailRefreshTask(this));
    }

    /**
     * Sets the pager height from the number of catalogue rows, at most five rows.
     */
    protected void adjustPagerHeight() {
        if (catalogueList == null || catalogueList.isEmpty()) {
            return;
        }

        int size = catalogueList.size();

        // Four entries per row, so 10 entries give (10+3)/4 = 3 rows; above twenty entries the
        // count is fixed at five.
        int count = size > 20 ? 5 : (size + 3) / 4;//总行数

        // The pager is 68.5dp plus 41dp per row, so three rows give 191.5dp.
        int height = ScreenUtils.dp2px(68.5f + 41 * count);

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoryListHolder categoryListHolder) {
        if (categoryListHolder == null) {
            return;
        }

        if (categoryListHolder.getSortOrder() == 0) {//尾插入
            List<CollectionCategoryModel> categories = categoryListHolder.getCategories();
            // New entries are numbered after the existing ones. The owner's size already counts
            // the add row, so it is the next number, while other users need size + 1. An owner
            // with three entries plus the add row therefore names two new ones 04话 and 05话.
            int n = detailModel.isMine() ? catalogueList.size() : catalogueList.size() + 1;
            for (CollectionCategoryModel category : categories) {
                category.setName(String.format(Locale.getDefault(), "%02d话", n));
                n = n + 1;
            }

            // For the owner, inserting before the last row keeps the add row at the end.
            catalogueList.addAll(detailModel.isMine() ? catalogueList.size() - 1 : catalogueList.size(), categories);

        } else if (categoryListHolder.getSortOrder() == 1) {
            // getTypeId is used as the insertion index, and afterwards every entry with a URL is
            // renamed from its position. Inserting two entries at index 1 into A, B and the add
            // row gives A, the two new ones and B the names 01 to 04.
            catalogueList.addAll(categoryListHolder.getTypeId(), categoryListHolder.getCategories());
            int size = catalogueList.size();
            CollectionCategoryModel category;
            for (int x = 0; x < size; x++) {
                category = catalogueList.get(x);
                if (TextUtils.isEmpty(category.getUrl())) {
                    continue;
                }
                category.setName(String.format(Locale.getDefault(), "%02d话", x + 1));
            }
        }

        // Rebuilt for any sort order, even one that neither branch handles.
        buildTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CategoryHolder categoryHolder) {
        if (categoryHolder == null) {
            return;
        }
        // Copies the auth type onto the first catalogue entry with the same id; the tabs are not
        // rebuilt here.
        CollectionCategoryModel category = categoryHolder.getCategory();
        int size = catalogueList.size();
        ForEach:
        for (int x = 0; x < size; x++) {
            CollectionCategoryModel model = catalogueList.get(x);
            if (category.getId() == model.getId()) {
                model.setAuthType(category.getAuthType());
                break ForEach;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdTitlePair idTitlePair) {
        // Removes a catalogue entry; the pair's title is matched against entry URLs, not names.
        if (idTitlePair == null || idTitlePair.getId() != detailModel.getId()) {
            return;
        }

        // The owner's add row is left out of the search.
        int size = detailModel.isMine() ? catalogueList.size() - 1 : catalogueList.size();
        int x;
        // Searches from the end, so when URLs repeat the last match is the one removed.
        for (x = size - 1; x >= 0; x--) {
            if (TextUtils.equals(catalogueList.get(x).getUrl(), idTitlePair.getTitle())) {
                break;
            }
        }
        if (x >= 0) {
            CollectionCategoryModel model;
            // Each later entry with a URL is renamed to its index j, one lower than its current
            // number: removing index 1 of five entries renames indexes 2 to 4 to 02, 03 and 04.
            // With no match nothing is removed, but the tabs are still rebuilt.
            for (int j = size - 1; j > x; j--) {
                model = catalogueList.get(j);
                if (TextUtils.isEmpty(model.getUrl())) {
                    continue;
                }
                model.setName(String.format(Locale.getDefault(), "%02d话", j));
            }
            catalogueList.remove(x);
        }


        buildTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectionJoinEvent collectionJoinEvent) {
        if (collectionJoinEvent == null || collectionJoinEvent.getId() != detailModel.getId()) {
            return;
        }

        // Adds the joined amount to the signed-in user's reward, matched by uid; the stored amount
        // is a string, so it is parsed, summed and formatted back.
        List<Reward> rewards = detailModel.getRewardListResult().getUserList();
        boolean joinded = false;
        for (Reward reward : rewards) {
            if (reward.getUser().getUid() == AppContext.getInstance().getAccountUid()) {
                int num = com.nostra13.universalimageloader.b.StringHelper.toInt(reward.getNum()) + collectionJoinEvent.getNum();
                reward.setNum(String.format(Locale.getDefault(), "%d", num));
                joinded = true;
                break;
            }
        }

        // A user not yet listed gets a new reward entry, and the list's total count goes up by
        // one.
        if (!joinded) {
            Reward reward = new Reward();
            reward.setUserInfo(AppContext.getInstance().getAccount());
            reward.setNum(String.format(Locale.getDefault(), "%d", collectionJoinEvent.getNum()));
            rewards.add(reward);
            detailModel.getRewardListResult().setCount(detailModel.getRewardListResult().getCount() + 1);
        }

        // Reordered with RewardNumComparator after the change, before the view is refreshed.
        Collections.sort(rewards, new RewardNumComparator(this));

        rewardListView.setData(detailModel.getRewardListResult());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdTitleBox idTitlePair) {
        if (idTitlePair == null || idTitlePair.getId() != detailModel.getId()) {
            return;
        }

        // Replaces only the shown intro; detailModel keeps its old intro, so a later bindDetail
        // with the same model shows the old text again.
        introTextView.setExpandableText(idTitlePair.getTitle(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CatalogueReadEvent catalogueReadEvent) {
        if (catalogueReadEvent == null || catalogueReadEvent.getId() != detailModel.getId()) {
            return;
        }

        tabIndex = catalogueReadEvent.getIndex();
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
