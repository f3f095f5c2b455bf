/*
 * Shows one page of a collection's catalogue entries in a grid, marks the last-read entry, and
 * hosts the dialog shown when viewing needs a follow. newInstance stores category, detail and a
 * copied list in the arguments, and onCreate reads them back. bindData builds the adapter and
 * marks the entry picked by the parent's tab index, and setListener registers with EventBus and
 * sets item clicks. updateCollections swaps in a 20-item slice for this page. A CatalogueReadEvent
 * moves the last-read mark, and showFollowLimitDialog picks an author-follow sheet or a plain
 * dialog depending on isOriginal.
 */
package com.zallarix.ccplayer.servicemodules.collections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.base.BaseFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.CollectionFragment;
import com.zallarix.ccplayer.base.TabViewPagerHelper.ICategory;
import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CatalogueAdapter;
import com.zallarix.ccplayer.servicemodules.collections.adapter.CollectionAuthorAdapter;
import com.zallarix.ccplayer.servicemodules.collections.holders.CatalogueReadEvent;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionCategoryModel;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionsDetailModel;
import com.zallarix.ccplayer.servicemodules.collections.widgets.CatalogueView;
import com.zallarix.ccplayer.servicemodules.fans.models.FansDataSource;
import com.zallarix.ccplayer.servicemodules.fans.models.FansModel;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.lib.showlargeimage.showimage.ScreenUtils;
import com.zallarix.util.AppInfoUtil;
import com.zallarix.widget.AvatarPendantView;
import com.zallarix.widget.WrapHeightGridView;
import com.zallarix.widget.xlistview.XListView;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.msgpack.annotation.NotNullable;

public class CatalogueListFragment extends BaseFragment implements CollectionFragment {
    private WrapHeightGridView gridView;
    private CatalogueAdapter adapter;
    private List<CollectionCategoryModel> catalogueList = new ArrayList<>();
    private CollectionsDetailModel collectionDetail;
    private ICategory category;

    private View contentLayout;
    private AvatarPendantView headView;
    private XListView listView;
    private View confirmButton;
    private View dialogView;
    private CollectionAuthorAdapter authorAdapter;
    FansDataSource followModel = new FansModel();


    public static CatalogueListFragment newInstance(ICategory category, @NotNullable List<CollectionCategoryModel> catalogueList, CollectionsDetailModel collectionDetail) {
        // Copied into an ArrayList because putSerializable needs a Serializable value, which the
        // List interface does not promise; the fragment also stops sharing the caller's list.
        ArrayList<CollectionCategoryModel> list = new ArrayList<>(catalogueList.size());
        list.addAll(catalogueList);
        CatalogueListFragment fragment = new CatalogueListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putSerializable("data", collectionDetail);
        bundle.putSerializable("catalogueList", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (ICategory) bundle.getSerializable("category");
            collectionDetail = (CollectionsDetailModel) bundle.getSerializable("data");
            // Unchecked cast; the value under this key is the ArrayList written by newInstance.
            List<CollectionCategoryModel> catalogueList = (List<CollectionCategoryModel>) bundle.getSerializable("catalogueList");
            if (catalogueList != null) {
                // Added into the field's own list instead of replacing it, so the field keeps the
                // instance it was initialised with.
                this.catalogueList.addAll(catalogueList);
            }

        }

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_catalogue_list;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        gridView = (WrapHeightGridView) view.findViewById(R.id.gridView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // category must have come through newInstance, because getId is called here without a null
        // check; the adapter also gets the category id.
        adapter = new CatalogueAdapter(getContext(), R.layout.item_catalogue, catalogueList, category.getId());
        List<CollectionCategoryModel> list = adapter.getData();
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof CollectionDetailAndContentFragment) {
            // The parent's tab index is compared with entry ids, and 0 means nothing is selected;
            // for example, a tab index of 42 sets the last-read flag on the entry whose id is 42.
            int selectedId = ((CollectionDetailAndContentFragment) fragment).getTabIndex();
            if(selectedId != 0){
                for (CollectionCategoryModel categoryModel : list) {
                    if(selectedId == categoryModel.getId()){
                        categoryModel.setLastRead(1);
                    }
                }
            }
        }
        adapter.setDetail(collectionDetail);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // EventBus throws if the same subscriber registers twice, so the check lets setListener
        // run again safely; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter.setItemClickListener(new CatalogueClickListener(this));
    }

    /**
     * Non-original collections get a bottom sheet listing the authors to follow; original ones get
     * a two-button dialog with cancel and unlock.
     */
    final void showFollowLimitDialog(final CollectionCategoryModel catalogue, final CollectionsDetailModel detail) {

        if (!detail.isOriginal()) {
            // The dialog view and its child views are inflated once and kept in fields, then
            // reused on later calls.
            if (dialogView == null) {
                dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_collection_limit, null);
                contentLayout = dialogView.findViewById(R.id.contentLayout);
                // The sheet's content is fixed at half the screen's longer side.
                contentLayout.getLayoutParams().height = ScreenUtils.getLongerSide() / 2;
                headView = (AvatarPendantView) dialogView.findViewById(R.id.headView);
                headView.setAvatar(PicUrl.newPicUrl("drawable://2130838148"), 0);
                confirmButton = dialogView.findViewById(R.id.confirmBtn);
                listView = (XListView) dialogView.findViewById(R.id.listView);
                listView.getListView().hideFooterView();
                listView.getListView().setVerticalScrollBarEnabled(false);
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                // A View can have only one parent, so the reused view is detached from its last
                // container before showDialog adds it again.
                if (dialogView.getParent() != null) {
                    ((ViewGroup) dialogView.getParent()).removeView(dialogView);
                }
            }
            // A new adapter each time, so the list shows this detail's authors.
            authorAdapter = new CollectionAuthorAdapter(getActivity(), detail.getAuthors());
            listView.setAdapter(authorAdapter);
            // The fragment is the click listener, and handleOnClick's follow_tv case toggles the
            // tapped author's relation.
            authorAdapter.setClickListener(this);

            // 将作者列表中的创建者标记为已关注
            for (User user : detail.getAuthors()) {
                if (user.getId() == detail.getUser().getId()) {
                    user.setRelation(101);
                    break;
                }
            }
            // Refreshes the rows after the creator's relation has been set.
            authorAdapter.notifyDataSetChanged();
            // The confirm button starts enabled because the creator has just been set to followed;
            // handleOnClick turns it off when the creator is toggled off.
            confirmButton.setEnabled(true);

            // The listener gets the detail and the catalogue entry so it can act on the chosen
            // authors and then open that entry.
            confirmButton.setOnClickListener(new FollowAuthorsClickListener(this, detail, catalogue));
            showDialog(dialogView, Gravity.BOTTOM);
        } else {
            // Both the cancel and unlock listeners get this fragment; the unlock listener also
            // gets the detail and entry.
            showCommonDialog(AppInfoUtil.getStringSafe(R.string.set_follow_to_view_please_follow_creator), null, AppInfoUtil.getStringSafe(R.string.cancel), new DismissDialogClickListener(this),
                    AppInfoUtil.getStringSafe(R.string.follow_to_view), new UnlockClickListener(this, detail, catalogue));
        }
    }

    @Override
    protected void startTrace() {

    }

    @Override
    protected void pauseTrace() {

    }

    @Override
    public void listToTop() {
    }

    @Override
    public void setPullRefreshEnable(boolean isPull) {
    }

    @Override
    public void refresh(int position, ICategory category, boolean isVisible, boolean isAnimation) {

    }

    @Override
    public void initData(int position, ICategory category, boolean isVisible) {

    }

    @Override
    public ICategory getCategory() {
        return category;
    }

    @Override
    public void updateCollections(ICategory category, List<CollectionCategoryModel> items, CollectionsDetailModel detail) {
        if (category.getId() == this.category.getId()) {
            if (adapter != null) {
                // Pages hold 20 entries and ids count from 1: for category id 3, start is 40 and
                // end is min(60, size), so with 45 items the page shows items 40 to 44. Events for
                // other categories are ignored.
                int startIndex = (category.getId() - 1)
                        * 20;
                int end = Math.min(category.getId()
                        * 20, items.size());
                // The new detail goes to both the field and the adapter, so later clicks and
                // dialogs use it.
                this.collectionDetail = detail;
                adapter.setDetail(collectionDetail);
                // The adapter's list is refilled in place and not replaced.
                adapter.getData().clear();
                adapter.getData().addAll(items.subList(startIndex, end));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setListener; the isRegistered check avoids unregistering
        // a fragment that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void handleOnClick(View v) {
        super.handleOnClick(v);

        switch (v.getId()) {
            case R.id.follow_tv:
                if (v.getTag() instanceof User) {
                    User user = (User) v.getTag();
                    // The creator check runs before the toggle: an author who is followed now is
                    // about to be unfollowed, so confirm becomes disabled, and the reverse
                    // re-enables it.
                    if (user.getId() == collectionDetail.getUser().getId()) {
                        confirmButton.setEnabled(!user.isFollowed());
                    }
                    // Toggles between relation 0 and 101, the value the creator was preset to in
                    // showFollowLimitDialog.
                    if (user.isFollowed()) {
                        user.setRelation(0);
                    } else {
                        user.setRelation(101);
                    }

                    authorAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CatalogueReadEvent event) {
        if (event != null) {
            int collectionId = event.getCollectionId();
            int catalogueId = event.getCategoryId();
            // Events for other collections are ignored.
            if (collectionId == collectionDetail.getId()) {
                int size = catalogueList.size();
                for (int i = 0; i < size; i++) {
                    CollectionCategoryModel model = catalogueList.get(i);
                    // Clears the flag on any other entry that holds it. The model changes even
                    // when no child view exists at that index, and child i is treated as the view
                    // for item i.
                    if (model.isLastRead() && model.getId() != catalogueId) {
                        model.setLastRead(0);
                        if (i < gridView.getChildCount()) {

                            View view = gridView.getChildAt(i).findViewById(R.id.catalogueView);
                            if(view != null && view instanceof CatalogueView) {
                                ((CatalogueView)view).setState(0);
                            }
                        }
                    }

                    // Sets the flag on the entry just read and moves its view to state 3; the
                    // cleared entry above went to state 0.
                    if (model.getId() == catalogueId) {
                        model.setLastRead(1);
                        if (i < gridView.getChildCount()) {
                            View view = gridView.getChildAt(i).findViewById(R.id.catalogueView);
                            if(view != null && view instanceof CatalogueView) {
                                ((CatalogueView)view).setState(3);
                            }
                        }
                    }
                }
            }
        }
    }

}
