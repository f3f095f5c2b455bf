/*
 * A channel tab list that keeps sibling tabs consistent when a post's state changes. Each of the
 * four main-thread EventBus handlers acts only when the parent is ChannelDetailFragment and only
 * for certain category ids (1 and 2, or 3 and 4, or 4). It finds the affected items by uniId and
 * updates their options, removes them, or hands them to the parent's pushItems, which adds them to
 * another tab through addItems.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.models.LinkTabModel;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UnifyListFragment;
import com.zallarix.ccplayer.servicemodules.family.data.ChannelTopEvent;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyNameCount;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyNameHolder;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyPostStateEvent;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.RecommendListUtils;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.LogUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelUnifyListFragment extends UnifyListFragment {

    public static ChannelUnifyListFragment newInstance(TabViewPagerHelper.ICategory category, LinkModel linkModel) {
        ChannelUnifyListFragment fragment = new ChannelUnifyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("linkModel", linkModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles tabs 1 and 2 by count. Count 1 in tab 2 is ignored. Count 0 removes the items from
     * tab 2 and re-enables the option in tab 1. Count 1 in tab 1 disables the option and copies
     * the items into the type 2 tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyNameCount familyNameHolder) {
        if(getParentFragment() instanceof ChannelDetailFragment) {
            if(mCategory.getId() != 1
                    && mCategory.getId() != 2) {
                return;
            }
            int count = familyNameHolder.getCount();
            // Skipped before the lookup, since tab 2 does nothing for count 1.
            if(count == 1 && mCategory.getId() == 2) {
                return;
            }
            String uniId = familyNameHolder.getName();
            // Found, not extracted, so in tab 1 the items stay in this list even after being
            // pushed.
            List<RecommendItem> recommendItems = RecommendListUtils.findPostItemsByUniId(mMultipleItemList, uniId);
            if(recommendItems == null) {
                return;
            }
            if(mCategory.getId() == 2 && count == 0) {
                mMultipleItemList.removeAll(recommendItems);
                mMultipleAdapter.notifyDataSetChanged();
            } else if(mCategory.getId() == 1) {
                if(count == 0) {
                    RecommendListUtils.setElitePostEnable(recommendItems, 1);
                } else if(count == 1){
                    // With count 1, the same item objects now sit in tab 1 and in the type 2 tab.
                    RecommendListUtils.setElitePostEnable(recommendItems, 0);
                    ChannelDetailFragment channelDetailFragment = (ChannelDetailFragment) getParentFragment();
                    channelDetailFragment.pushItems(recommendItems, 2);
                }
            }
        }
    }

    /**
     * Handles tabs 3 and 4 by state. State 2 resets the items' options and sends them to the type
     * 1 tab. State 1 in tab 3 sends them to the type 4 tab, adding the pass option for managers;
     * state 1 in tab 4 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyPostStateEvent familyPostStateEvent) {
        if(getParentFragment() instanceof ChannelDetailFragment) {
            if (mCategory.getId() != 3
                    && mCategory.getId() != 4) {
                return;
            }
            int state = familyPostStateEvent.getState();
            if (state == 1 && mCategory.getId() == 4) {
                return;
            }
            String uniId = familyPostStateEvent.getName();
            // Extraction happens before any branch, and the adapter is notified right after.
            List<RecommendItem> recommendItems = RecommendListUtils.extractPostItems(mMultipleItemList, uniId);
            if(recommendItems == null) {
                return;
            }
            mMultipleAdapter.notifyDataSetChanged();
            ChannelDetailFragment channelDetailFragment = (ChannelDetailFragment) getParentFragment();
            if (state == 2) {
                RecommendListUtils.setDefaultOptions(recommendItems);
                channelDetailFragment.pushItems(recommendItems, 1);
            } else if (state == 1) {
                if(mCategory instanceof LinkTabModel) {
                    LinkTabModel linkTabModel = (LinkTabModel) mCategory;
                    try {
                        HashMap<String, String> paramsMap = linkTabModel.getLinkModel().getParams();
                        // A missing or non-numeric "isManager" makes Integer.valueOf throw
                        // NumberFormatException, which the catch logs; the items are still pushed
                        // without the extra option.
                        if(paramsMap != null && Integer.valueOf(paramsMap.get("isManager")) == 1) {
                            RecommendListUtils.addPassPostOption(recommendItems);
                        }
                    } catch (Exception e) {
                        LogUtil.logDebug("HomeActivity", (Object) e);
                    }
                }
                // Reached for state 1, whether or not the manager option was added.
                channelDetailFragment.pushItems(recommendItems, 4);
            }
        }
    }

    /**
     * Tab 1 reloads its whole list through pullDownToRefresh; tab 2 updates only the matching
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelTopEvent channelTopEvent) {
        if(getParentFragment() instanceof ChannelDetailFragment) {
            if (mCategory.getId() != 1
                    && mCategory.getId() != 2) {
                return;
            }
            if (mCategory.getId() == 1) {
                pullDownToRefresh();
            } else if (mCategory.getId() == 2) {
                String uniId = channelTopEvent.getName();
                int state = channelTopEvent.getState();
                List<RecommendItem> recommendItems = RecommendListUtils.findPostItemsByUniId(mMultipleItemList, uniId);
                if(recommendItems != null) {
                    // State 1 sets the top option flag to 0, and any other state sets it to 1.
                    RecommendListUtils.setTopPostEnable(recommendItems, state == 1 ? 0 : 1);
                }
            }
        }
    }

    /**
     * Only tab 4 reacts: the matching items are extracted and sent to the type 1 tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyNameHolder familyNameHolder) {
        if(getParentFragment() instanceof ChannelDetailFragment) {
            if(mCategory.getId() != 4) {
                return;
            }
            String uniId = familyNameHolder.getName();
            List<RecommendItem> recommendItems = RecommendListUtils.extractPostItems(mMultipleItemList, uniId);
            if(recommendItems != null) {
                mMultipleAdapter.notifyDataSetChanged();
                ChannelDetailFragment channelDetailFragment = (ChannelDetailFragment) getParentFragment();
                channelDetailFragment.pushItems(recommendItems, 1);
            }
        }
    }

    /**
     * Does nothing until the adapter exists, so items pushed into a tab that has not built its
     * list are lost.
     */
    public void addItems(List<RecommendItem> items) {
        if(mMultipleAdapter != null) {
            if(mCategory.getId() == 1) {
                // Tab 1 inserts at the index findTopTextIndex returns, or appends when it returns
                // -1; all other tabs prepend at index 0.
                int insertIndex = RecommendListUtils.findTopTextIndex(mMultipleItemList);
                if (insertIndex == -1) {
                    mMultipleItemList.addAll(items);
                } else {
                    mMultipleItemList.addAll(insertIndex, items);
                }
            } else {
                mMultipleItemList.addAll(0, items);
            }
            mMultipleAdapter.notifyDataSetChanged();
        }
    }
}
