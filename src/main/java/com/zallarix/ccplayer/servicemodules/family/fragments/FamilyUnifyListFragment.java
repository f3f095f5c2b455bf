/*
 * A family list page inside the FamilyDetailFragment pager that adds family-specific empty states
 * and keeps its items in step with post events. The category id decides the behaviour: the id 2
 * list removes, prepends or re-flags items in place, while the id 1 list mostly reloads through
 * pullDownToRefresh or flips the elite flag on matching items and forwards them to the parent's
 * type 2 tab. familyDetail, taken from the arguments, chooses between the normal and the secret
 * empty hint. Each event handler acts only when the parent fragment is a FamilyDetailFragment.
 */
package com.zallarix.ccplayer.servicemodules.family.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.UnifyListFragment;
import com.zallarix.ccplayer.servicemodules.emptyview.EmptyTipsHelper;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailHolder;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyDetailPostStateEvent;
import com.zallarix.ccplayer.servicemodules.family.data.FamilyItemUpdateEvent;
import com.zallarix.ccplayer.servicemodules.family.models.FamilyDetail;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.RecommendListUtils;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.adapter.RecommendItem;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.HeaderModel;
import com.zallarix.ccplayer.servicemodules.recommend.multiple.model.UnifyListResult;
import com.zallarix.ccplayer.servicemodules.unification.models.LinkModel;
import com.zallarix.util.AppInfoUtil;
import com.cyrovel.youxin.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyUnifyListFragment extends UnifyListFragment {
    private FamilyDetail familyDetail;
    private View emptyHeaderView;

    public static FamilyUnifyListFragment newInstance(TabViewPagerHelper.ICategory category, LinkModel linkModel, FamilyDetail detail) {
        FamilyUnifyListFragment fragment = new FamilyUnifyListFragment();
        final Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("linkModel", linkModel);
        args.putSerializable("familyDetail", detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // This is the detail FamilyDetailFragment held when it created the tab; the
        // FamilyDetailHolder handler below reloads the list but does not replace this field.
        familyDetail = (FamilyDetail) bundle.getSerializable("familyDetail");
    }

    @Override
    protected void handleGetDataSuccess(int requestType, UnifyListResult unifyListResult) {
        super.handleGetDataSuccess(requestType, unifyListResult);
        // Every successful load, whatever its request type, re-checks whether the empty header is
        // needed.
        showEmptyHeader();
    }

    private void showEmptyHeader() {
        // Skipped for id 1. The secret hint and icon are used when the user has not joined and the
        // show type is non-zero. The header view is inflated and inserted at index 0 only once, so
        // its image and text keep the values from that first call.
        if (mCategory.getId() == 1) return;
        // The empty header is added only when the loaded items contain no HeaderModel.
        HeaderModel headerItem = RecommendListUtils.findHeaderModel(mMultipleItemList);
        if (headerItem == null) {
            String emptyHint = AppInfoUtil.getStringSafe(R.string.family_trends_empty_tips);
            int resId = R.drawable.icon_no;
            if (!familyDetail.isJoinFamily() && familyDetail.getShowType() != 0) {
                emptyHint = AppInfoUtil.getStringSafe(R.string.family_trends_secret_tips);
                resId = R.drawable.icon_empty_secret;
            }
            if (emptyHeaderView == null) {
                emptyHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_family_empty, null);
                ImageView imageView = emptyHeaderView.findViewById(R.id.imageView);
                imageView.setImageResource(resId);
                TextView textView = emptyHeaderView.findViewById(R.id.textView);
                textView.setText(emptyHint);
                getListView().headerContainer.setOrientation(LinearLayout.VERTICAL);
                getListView().headerContainer.addView(emptyHeaderView, 0);
            }
        }
    }
    @Override
    protected void setEmptyTipsForNoData(CharSequence emptyHint) {
       // The passed hint is not used. The text is the elite tip for id 2 and the trends tip
       // otherwise, and the secret pair replaces both under the same join and show-type test.
       // Blank text falls back to EmptyTipsHelper.buildTips. The empty tips are set only when
       // there is no adapter or no rows; otherwise the empty view is hidden.
       String emptyTips = AppInfoUtil.getStringSafe(mCategory.getId() == 2 ? R.string.family_elite_empty_tips: R.string.family_trends_empty_tips);
       int resId = R.drawable.icon_no;
        if (!familyDetail.isJoinFamily() && familyDetail.getShowType() != 0) {
            resId =  R.drawable.icon_empty_secret;
            emptyTips = AppInfoUtil.getStringSafe(R.string.family_trends_secret_tips);
        }
        if (getXListView() != null) {
            if (TextUtils.isEmpty(emptyTips)) {
                emptyTips = EmptyTipsHelper.buildTips("", "", true);
            }
            if (getAdapter() == null || getAdapter().getCount() == 0) {
                getXListView().setEmptyTips(resId, emptyTips, null, null);
            } else {
                getXListView().setEmptyViewVisibility(View.GONE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDetailPostStateEvent event) {
        // Only the id 1 and id 2 lists react, and id 2 ignores state 1. For id 2, state 0 removes
        // the items matching the event's fid. For id 1, state 0 sets the elite flag to 1, and
        // state 1 sets it to 0 and passes the items to the parent's type 2 tab.
        if (!(getParentFragment() instanceof FamilyDetailFragment)
                || (mCategory.getId() != 1 && mCategory.getId() != 2)) return;
        int state = event.getState();
        if (state == 1 && mCategory.getId() == 2) return;

        String uniId = event.getFid();
        List<RecommendItem> items = RecommendListUtils.findPostItemsByUniId(mMultipleItemList, uniId);
        if (items == null) return;
        if (mCategory.getId() == 2 && state == 0) {
            mMultipleItemList.removeAll(items);
            mMultipleAdapter.notifyDataSetChanged();
        } else if(mCategory.getId() == 1){
            if (state == 0) {
                RecommendListUtils.setElitePostEnable(items, 1);
            } else if (state == 1) {
                RecommendListUtils.setElitePostEnable(items, 0);
                ((FamilyDetailFragment)getParentFragment()).insertItemsIntoTab(items, 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyItemUpdateEvent event) {
        // The id 1 list reloads in full. The id 2 list finds its items by fid and sets the top
        // flag to 0 for state 1 and to 1 for any other state.
        if (!(getParentFragment() instanceof FamilyDetailFragment)
                || (mCategory.getId() != 1 && mCategory.getId() != 2)) {
            return;
        }
        if (mCategory.getId() == 1) {
            pullDownToRefresh();
        } else if (mCategory.getId() == 2) {
                String uniId = event.getFid();
                int state = event.getState();
                List<RecommendItem> items = RecommendListUtils.findPostItemsByUniId(mMultipleItemList, uniId);
                if (items != null) {
                    RecommendListUtils.setTopPostEnable(items, state == 1 ? 0 : 1);
                }
        }
    }


    public void addTrendsItems(List<RecommendItem> items) {
        // Does nothing before the adapter exists. For id 2, a leading item is dropped when
        // isHeaderNotFirst is true, then the rest are prepended. For id 1, the list reloads
        // instead of inserting.
        if (mMultipleAdapter == null) return;
        if (mCategory.getId() == 2) {
            if (RecommendListUtils.isHeaderNotFirst(items)) {
                RecommendListUtils.removeItemAt(items, 0);
            }
            mMultipleItemList.addAll(0, items);
            mMultipleAdapter.notifyDataSetChanged();
        } else if (mCategory.getId() == 1) {
            pullDownToRefresh();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyDetailHolder event) {
        // A family detail change reloads only the id 1 list.
        if (!(getParentFragment() instanceof FamilyDetailFragment)
                || mCategory.getId() != 1) {
            return;
        }
        pullDownToRefresh();
    }
}
