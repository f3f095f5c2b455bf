/*
 * A recommendation list fragment that turns the "banner" tag of each loaded page into a scrolling
 * list header. It keeps the header's auto-scroll in step with refreshes, the lifecycle and the
 * HomeFragment pager. On success, getBannerTag pulls the banner out of the result's tag lists
 * before items are added. Only a refresh replaces the items, updates the header and restarts
 * auto-scroll; loading more just appends. It also times the page for analytics when the category
 * id is 1, and opens the publisher with images picked under request code 2.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zallarix.ccplayer.base.BaseXListViewActivity;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.activities.WebCommunityPublishActivity;
import com.zallarix.ccplayer.servicemodules.community.models.BaseGame;
import com.zallarix.ccplayer.servicemodules.community.mvp.GlobalGame;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.TagModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.view.BannerRecommendView;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.ccplayer.servicemodules.userbehavior.AnalyticsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class NewRecommendFragment extends SendPostUnifyListFragment {

    /**
     * Null whenever no banner with images is shown. It has package access so HeaderScrollListener
     * can read it during scrolling.
     */
    BannerRecommendView mHeaderView;

    @Override
    protected void setStayView(View stayView) {
        super.setStayView(stayView);
        // Inside a HomeFragment the stay view is always hidden; other hosts keep what the base
        // class set.
        if (null != this.stayView && null != getParentFragment() && getParentFragment() instanceof HomeFragment) {
            this.stayView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Image loading pauses during both touch scroll and fling, while scroll events still reach
        // HeaderScrollListener through the wrapped listener.
        getListView().setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new HeaderScrollListener(this)));
    }


    @Override
    protected boolean isSendPostFragment(int tabId) {
        // Decided by this fragment's own category id, 2, not by the tabId argument.
        return mCategory != null && mCategory.getId() == 2;
    }

    public static NewRecommendFragment createFragment(TabViewPagerHelper.ICategory category, LinkModel linkModel) {
        NewRecommendFragment newRecommendFragment = new NewRecommendFragment();
        Bundle bundle = new Bundle();
        // Both values go into the arguments bundle as Serializable, so they survive fragment
        // re-creation.
        bundle.putSerializable("category", category);
        bundle.putSerializable("linkModel", linkModel);
        newRecommendFragment.setArguments(bundle);
        return newRecommendFragment;
    }


    /**
     * Reset on every successful load; it stays null when the page had no "banner" tag.
     */
    private TagModel mBannerTagModel;


    @Override
    protected void handleGetDataSuccess(int requestType, UnifyListResult unifyListResult) {
        succeed();
        if (null != unifyListResult) {
            // An empty or null key makes handleFooterView below receive false.
            mOrderKey = unifyListResult.getOrderKey();
            // Must come before addHeaderView, because it sets mBannerTagModel and drops the
            // banner's tag list from the result.
            getBannerTag(unifyListResult);
            List<RecommendItem> recommendItemList = unifyListResult.getMultipleItemList();
            // A banner found on a load-more page replaces mBannerTagModel but leaves the header as
            // it was.
            if (BaseXListViewActivity.isTypeRefresh(requestType)) {
                mMultipleItemList.clear();
                mMultipleItemList.addAll(recommendItemList);
                mMultipleAdapter.notifyDataSetChanged();
                addHeaderView(mBannerTagModel);
            } else {
                mMultipleItemList.addAll(recommendItemList);
                mMultipleAdapter.notifyDataSetChanged();
            }
            handleFooterView(!TextUtils.isEmpty(mOrderKey));

            //刷新后开始banner自动滚动
            if (BaseXListViewActivity.isTypeRefresh(requestType)) {
                startOrStopAutoScrollPager(false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only category id 1 is timed: becoming visible starts the "event_recommendpage_time" task
        // and becoming hidden pauses it.
        if (mCategory != null && mCategory.getId() == 1) {
            if (isVisibleToUser) {
                AnalyticsManager.startTask("event_recommendpage_time");
            } else {
                AnalyticsManager.pauseTask("event_recommendpage_time");
            }
        }
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // The selected images open the publisher for the last post game; data must be non-null
        // here.
        if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
            // The extra is read as a raw ArrayList, whatever the picker stored under
            // "selectedImages", and passed on unchanged.
            ArrayList mSelects = (ArrayList) data.getSerializableExtra("selectedImages");
            BaseGame lastPostGame = GlobalGame.getInstance().getLastPostGame();
            WebCommunityPublishActivity.startToMe(getActivity(), lastPostGame, mSelects);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll restarts only if this is HomeFragment's current page; see
        // startOrStopAutoScrollViewLifeCycle.
        startOrStopAutoScrollViewLifeCycle(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        startOrStopAutoScrollViewLifeCycle(false);
    }

    /**
     * Clears the field first, so a refreshed page without a banner removes the header. It takes
     * the first tag named "banner", removes that tag's whole inner list from the result, and
     * returns at once. Continuing the outer for-each after the removal could throw
     * ConcurrentModificationException.
     */
    private void getBannerTag(UnifyListResult unifyListResult) {
        mBannerTagModel = null;
        if (null != unifyListResult) {
            List<List<TagModel>> multipleList = unifyListResult.getTagModelDoubleList();
            for (List<TagModel> tagModelList : multipleList) {
                for (TagModel tagModel : tagModelList) {
                    if ("banner".equals(tagModel.getTagName())) {
                        mBannerTagModel = tagModel;
                        multipleList.remove(tagModelList);//banner单独作为headerView展示
                        return;
                    }
                }
            }
        }
    }

    /**
     * The header is created and added when missing. With no banner, or a banner without images, it stops
     * scrolling and is removed from the list.
     */
    private void addHeaderView(TagModel bannerTagModel) {
        if (null == bannerTagModel) {//不需要banner的情况
            if (null != mHeaderView) {
                mHeaderView.stopAutoScroll();
                // Auto-scroll is stopped before the view leaves the list, and the field is cleared
                // so later calls see no header.
                getRefreshListView().removeHeaderView(mHeaderView);
                mHeaderView = null;
            }
        } else {//需要banner的情况
            List<PicUrl> picUrlList = bannerTagModel.getBannerModel().getImageList();
            if (null != picUrlList && picUrlList.size() > 0) {//有图片数据刷新
                // The header view is reused across refreshes; only its images are replaced.
                if (null == mHeaderView) {
                    mHeaderView = new BannerRecommendView(getActivity());
                    getRefreshListView().addHeaderView(mHeaderView);
                }
                mHeaderView.setBanner(picUrlList);
            } else {//没有图片数据，有老的就删除
                if (null != mHeaderView) {
                    mHeaderView.stopAutoScroll();
                    getRefreshListView().removeHeaderView(mHeaderView);
                    mHeaderView = null;
                }
            }
        }
    }

    /**
     * Does nothing without a header. Unlike the lifecycle variant, it does not check which pager
     * page is current, and here true means stop.
     */
    public void startOrStopAutoScrollPager(boolean stop) {
        if (null != mHeaderView) {
            if (stop) {
                mHeaderView.stopAutoScroll();
            } else {
                mHeaderView.startAutoScroll();
            }
        }
    }

    /**
     * Here true means start, the opposite of startOrStopAutoScrollPager. It acts only when the
     * parent is a HomeFragment showing this page, so onResume does not start a page the user
     * cannot see.
     */
    private void startOrStopAutoScrollViewLifeCycle(boolean start) {
        if (null != mHeaderView) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HomeFragment && ((HomeFragment) parentFragment).isCurrentPageInRecommendFragments(this)) {
                if (start) {
                    mHeaderView.startAutoScroll();
                } else {
                    mHeaderView.stopAutoScroll();
                }
            }
        }

    }

}
