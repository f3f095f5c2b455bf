/*
 * Lets the user pick posts to insert into a collection, over tabbed pages of SelectPostFragment
 * built by TabViewPagerHelper. The arguments set the collection id, multi- or single-select, the
 * starting number, insert type and last tid, and each page gets all of them. Taps on posts arrive
 * as RecommendHolder events. The handler gives or clears each post's collection number (startIndex
 * plus its place in the selection), keeps selectedPosts, enables or disables the activity's right
 * button, and posts a RecommendPositionHolder. submitSelection turns the selection into
 * CollectionCategoryModel items and opens CollectionAuthSettingActivity.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CategoryFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.base.TabViewPagerHelper.PagerCallback;
import com.zallarix.ccplayer.servicemodules.collections.activities.CollectionAuthSettingActivity;
import com.zallarix.ccplayer.servicemodules.collections.activities.SelectPostActivity;
import com.zallarix.ccplayer.servicemodules.collections.holders.RecommendHolder;
import com.zallarix.ccplayer.servicemodules.collections.holders.RecommendPositionHolder;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.config.AppConfigManager;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyView;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvgTagViewPager;
import com.zallarix.widget.headerViewPager.HeaderScrollHelper;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePostFragment extends BaseTitleBarFragment implements PagerCallback {
    private AvgTagViewPager viewPager;
    EmptyView emptyView;
    TabViewPagerHelper tabHelper = new TabViewPagerHelper(this, 1);
    private int collectionId;
    /**
     * The default is replaced by the argument in getIntentData.
     */
    private boolean isMultiSelect = true;
    private int startIndex;
    private int insertType;
    private int lastTid;
    /**
     * Held in tap order; a post's collection number is startIndex plus the list size at the moment
     * it was added.
     */
    private ArrayList<Recommend> selectedPosts = new ArrayList<>();

    public static ChoosePostFragment newInstance(int collectionId, boolean isMultiSelect, int startIndex, int insertType, int lastTid) {

        ChoosePostFragment fragment = new ChoosePostFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("collectionId", collectionId);
        bundle.putBoolean("isMultiSelect", isMultiSelect);
        bundle.putInt("startIndex", startIndex);
        bundle.putInt("insertType", insertType);
        bundle.putInt("lastTid", lastTid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        collectionId = bundle.getInt("collectionId");
        isMultiSelect = bundle.getBoolean("isMultiSelect");
        startIndex = bundle.getInt("startIndex");
        insertType = bundle.getInt("insertType");
        lastTid = bundle.getInt("lastTid");
    }

    @Override
    protected ViewGroup createWrapperView() {
        return createFrameLayoutWrapperView();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_choose_collection_post;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        viewPager = (AvgTagViewPager) view.findViewById(R.id.avgViewPager);
        emptyView = (EmptyView) view.findViewById(R.id.emptyView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The empty view is shown at the start, before the tab pages are bound.
        emptyView.showEmpty(1, 0, null);
        viewPager.getIndicatorViewPager().getIndicatorView().setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(AppConfigManager.getInstance().getThemeColor(), AppInfoUtil.getColor(R.color.cl_33)).setSize(15.0F, 15.0F));
        viewPager.getIndicatorViewPager().getIndicatorView().setScrollBar(new ChoosePostTabBar(this, getActivity(), AppConfigManager.getInstance().getThemeColor(), ScreenUtils.dp2px(3.0F)));
        tabHelper.setLayoutRes(R.layout.tab_top);
        tabHelper.bindViewPager(viewPager, getChildFragmentManager());
    }

    @Override
    public void requestData() {
        loadPosts();
    }

    final void loadPosts() {
        // Fetches recommendations scoped to this collection; ChoosePostRecommendCallback handles
        // the result.
        ApiRequests.getRecommendByType(this, 0, 0, 2, collectionId, "", new ChoosePostRecommendCallback(this));
    }

    @Override
    public CategoryFragment getFragmentFromCache(ICategory iCategory, List<Fragment> list) {
        for (Fragment f : list) {
            // Each cached fragment is cast to CategoryFragment and matched by category id; null
            // makes the helper call createFragment.
            if (((CategoryFragment) f).getCategory().getId() == iCategory.getId()) {
                return ((CategoryFragment) f);
            }
        }
        return null;
    }

    @Override
    public CategoryFragment createFragment(ICategory category) {
        // Every tab gets the same selection settings plus the current account uid, so numbering
        // stays the same across tabs.
        return SelectPostFragment.newInstance(category.getId(), AppContext.getInstance().getAccountUid(), collectionId, isMultiSelect, startIndex, insertType, lastTid);
    }

    @Override
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {

    }

    @Override
    public void onPageSelected(ICategory iCategory, CategoryFragment categoryFragment, boolean tagToTop, int selectedId) {
        // The page is refreshed each time it is selected.
        categoryFragment.refresh(0, iCategory, false, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecommendHolder holder) {
        // Events that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            Recommend recommend = holder.getRecommend();
            int ord = 0;
            if (isMultiSelect) {
                // A collection number of 0 or more means selected, and -1 means not selected.
                if (recommend.getCollectionNumber() >= 0) {//之前被选择过
                    for (int i = 0; i < selectedPosts.size(); i++) {
                        // Matched by id; the post's old number is kept in ord for the event below,
                        // and the right button turns off once the list is empty.
                        if (selectedPosts.get(i).getId() == recommend.getId()) {
                            selectedPosts.remove(i);
                            ord = recommend.getCollectionNumber();
                            recommend.setCollectionNumber(-1);
                            if (selectedPosts.size() == 0) {
                                ((SelectPostActivity) getActivity()).setRightEnabled(false);
                            }
                            break;
                        }
                    }
                } else {//之前未被选择过
                    // contains and indexOf use Recommend.equals, so when an equal object is
                    // already selected this copies its number and does not add a duplicate.
                    if (selectedPosts.contains(recommend)) {
                        recommend.setCollectionNumber(selectedPosts.get(selectedPosts.indexOf(recommend)).getCollectionNumber());
                    } else {
                        // For example, with startIndex 5 and two posts already chosen, the new
                        // post gets number 7.
                        recommend.setCollectionNumber(startIndex + selectedPosts.size());
                        selectedPosts.add(recommend);
                    }
                    // The button is enabled only when the first post is added.
                    if (selectedPosts.size() == 1) {
                        ((SelectPostActivity) getActivity()).setRightEnabled(true);
                    }
                }
            } else {//单选
                // In single-select, a tap on another unselected post is ignored while one is
                // already selected.
                if (recommend.getCollectionNumber() < 0) {
                    if (!selectedPosts.isEmpty()) {
                        return;
                    }
                    recommend.setCollectionNumber(startIndex + selectedPosts.size());
                    selectedPosts.add(recommend);
                    if (selectedPosts.size() == 1) {
                        ((SelectPostActivity) getActivity()).setRightEnabled(true);
                    }
                } else {
                    // Removes the post by equals, keeps its old number in ord and disables the
                    // right button.
                    selectedPosts.remove(recommend);
                    ord = recommend.getCollectionNumber();
                    recommend.setCollectionNumber(-1);
                    ((SelectPostActivity) getActivity()).setRightEnabled(false);
                }
            }
            // ord is 0 for a new selection and the removed number for a deselection, so listeners
            // can tell which slot was freed.
            EventBus.getDefault().post(new RecommendPositionHolder(recommend, ord));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters without checking, which pairs with the registration in bindData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Newly loaded Recommend objects get back the numbers of equal posts already chosen, so
     * selections survive a reload.
     */
    public void restoreSelection(List<Recommend> data) {
        for (Recommend recommend : data) {
            if (this.selectedPosts.contains(recommend)) {
                recommend.setCollectionNumber(this.selectedPosts.get(this.selectedPosts.indexOf(recommend)).getCollectionNumber());
            }
        }
    }

    public void submitSelection() {
        if (this.selectedPosts.size() == 0) {
            // A toast is shown when nothing is selected, and no activity is started.
            ToastUtil.show("请求选择帖子");
        } else {
            List<CollectionCategoryModel> collectionCategoryModels = new ArrayList<>(this.selectedPosts.size());
            for (int i = 0; i < this.selectedPosts.size(); i++) {
                Recommend rec = this.selectedPosts.get(i);
                CollectionCategoryModel model = new CollectionCategoryModel();
                model.setId(rec.getId());
                // Each entry takes the post id, its numbered label and its url, in selection
                // order.
                model.setName(rec.getCollectionNumberText());
                model.setUrl(rec.getUrl());
                collectionCategoryModels.add(model);
            }
            CollectionAuthSettingActivity.startWithInsert(getActivity(), collectionId, collectionCategoryModels, insertType, startIndex, lastTid);
        }
    }

}
