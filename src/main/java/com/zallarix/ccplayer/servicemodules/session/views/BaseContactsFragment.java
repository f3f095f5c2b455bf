/*
 * Shows contacts in a pull-to-refresh list with a letter side bar, getting its data and its
 * loading from a ContactsSearchPresenter. The arguments bundle or saved state sets searchType and
 * type. bindData creates the presenter with searchType and builds a ContactsAdapter over the list
 * returned by the presenter's getData. On the first onResume, getData either asks a
 * TiebaSelectContactsActivity host to fill the presenter (type 1) or has the presenter request
 * contacts by searchType. Later loads come from pulling down or up. The presenter reports back
 * through onSuccess and onFailure, which refresh the list; most ContactsView callbacks are left
 * empty for subclasses.
 */
package com.zallarix.ccplayer.servicemodules.session.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallarix.ccplayer.app.AppContext;
import com.zallarix.ccplayer.base.BaseXListViewFragment;
import com.zallarix.ccplayer.servicemodules.community.activities.TiebaSelectContactsActivity;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.ccplayer.servicemodules.session.contacts.ContactsSearchPresenter;
import com.zallarix.ccplayer.servicemodules.session.models.IContactsItemModel;
import com.zallarix.ccplayer.servicemodules.visituserdetail.views.VisitUserDetailActivity;
import com.zallarix.lib.pullToRefresh.library.PullToRefreshBase;
import com.zallarix.util.LogUtil;
import com.zallarix.widget.SideBar;
import com.zallarix.widget.xlistview.LoadMoreListView;
import com.cyrovel.youxin.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipeRefreshLayoutDirection;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.msgpack.annotation.NotNullable;

public class BaseContactsFragment extends BaseXListViewFragment<IContactsItemModel> implements ItemViewBaseContacts.OnItemViewClickedListener, ContactsView,
        SideBar.OnTouchingLetterChangedListener{

    public static final String TAG = "ContactsFragment";

    protected LoadMoreListView listView;

    protected int searchType;

    protected ContactsSearchPresenter contactsListViewHelper;
    /**
     * Read once when the fragment is constructed; ContactsFragment reads it again on login and
     * logout events.
     */
    protected Account account = AppContext.getInstance().getAccount();

    /**
     * 为 1 时显示动态成员，否则按 searchType 请求联系人
     */
    protected int type = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is applied before super.onCreate, then the arguments are applied after it,
        // so when both exist the arguments' searchType and type win.
        if (savedInstanceState != null) {
            updateBundle(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            initBundle(bundle);
        }
    }

    public void initBundle(Bundle bundle) {
        searchType = bundle.getInt("searchType");
        type = bundle.getInt("type");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_contacts, container, false);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        listView = getListView();
    }

    @Override
    protected void bindData() {
        // The presenter must exist before registerEventBus, the adapter, getData and the pull
        // handlers use it. It is built from searchType, so searchType must already be set here.
        createPresenter();
        contactsListViewHelper.registerEventBus();
        // The adapter shows whatever list the presenter returns here, so presenter results reach
        // the screen through this list and the refresh in onSuccess.
        setAdapter(new ContactsAdapter(getActivity(), contactsListViewHelper.getData(), searchType));
        ((ContactsAdapter) getAdapter()).setContactsView(this);
        super.bindData();
        // BOTH allows pulling from the top and from the bottom; onSuccess narrows this to top only
        // when the presenter reports no more data.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        getXListView().setDirection(SwipeRefreshLayoutDirection.NONE);
    }


    @Override
    protected void handleOnSaveInstanceState(Bundle outState) {
        super.handleOnSaveInstanceState(outState);
        // Uses the same keys that updateBundle reads back, so type and searchType survive a
        // restore.
        outState.putInt("type", type);
        outState.putInt("searchType", searchType);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            updateBundle(savedInstanceState);
        }
    }

    public void updateBundle(@NotNullable Bundle bundle) {
        type = bundle.getInt("type");
        searchType = bundle.getInt("searchType");
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }


    public void getData() {
        // isInit starts true and is cleared before the request, so contacts load only on the first
        // resume of this instance; later resumes do not reload.
        if (isInit) {
            isInit = false;
            // Type 1 loads only when the host is a TiebaSelectContactsActivity; under any other
            // host nothing is requested, yet isInit is still cleared.
            if (type == 1) {
                if (getActivity() != null && getActivity() instanceof TiebaSelectContactsActivity) {
                    ((TiebaSelectContactsActivity) getActivity()).getPostMembers(contactsListViewHelper);
                }
            }else{
                contactsListViewHelper.requestData(searchType);
            }
        }
    }


    boolean isInit = true;

    protected void createPresenter() {
        contactsListViewHelper = new ContactsSearchPresenter(this, searchType);
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemClickListener(this);
    }


    @Override
    public void updateHeaderViewContent() {

    }


    //下拉刷新
    @Override
    protected void pullDownToRefresh() {
        super.pullDownToRefresh();
        this.refreshData();
    }

    /**
     * Pull down passes 1 to getInternetData and pull up, in loadMoreData, passes 2; what these
     * numbers select is decided by the presenter.
     */
    protected void refreshData() {
        contactsListViewHelper.getInternetData(1);
    }

    //上拉加载
    @Override
    protected void pullUpToLoadMore() {
        super.pullUpToLoadMore();
        loadMoreData();
    }

    protected void loadMoreData() {
        contactsListViewHelper.getInternetData(2);
    }

    // 左侧栏拼音简写列表滑动事件
    @Override
    public void onTouchingLetterChanged(String s) {
        // The up-arrow entry of the side bar jumps to the top of the list.
        if ("\u2191".equals(s)) {
            listView.setSelection(0);
        } else {
            if (LogUtil.isDebug()) {
                LogUtil.logDebug("HomeActivity", " position = " + contactsListViewHelper.getSelectedPosition(s));
            }

            // Presenter positions exclude list headers, so the header count is added. For example,
            // position 3 with one header selects row 4. A letter with no match (-1) goes to the
            // top.
            int position = contactsListViewHelper.getSelectedPosition(s);

            if (position > -1) {
                listView.setSelection(position + getListView().getHeaderViewsCount());
            } else {
                listView.setSelection(0);
            }

        }
    }

    @Override
    public void updateTitleBarRightTextViewClickable(int flag) {

    }


    @Override
    public boolean isActivityNull() {
        return getActivity() == null;
    }

    @Override
    public void updateView(IContactsItemModel groupData) {

    }


    @Override
    public void showToast(String message) {

    }

    @Override
    public void showDialog() {

    }

    public void hideDialog() {

    }

    @Override
    public void finishActivity(List<IContactsItemModel> goodFriends, int position) {

    }

    @Override
    public void showAlertDialog() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment if a subclass registered it (ContactsFragment does). The
        // presenter keeps its own registration, released next.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Null when bindData never ran, since the presenter is only created there.
        if (contactsListViewHelper != null) {
            contactsListViewHelper.unregisterEventBus();
        }
    }


    @Override
    public void onSuccess(List<IContactsItemModel> list, String message, int type, boolean isHasMore) {
        // When the presenter reports no more data, only pulling from the top stays enabled, so
        // pull up no longer calls loadMoreData.
        listView.setMode(isHasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        onSuccess(list, message, type);
    }

    @Override
    public void onSuccess(List<IContactsItemModel> items, String message, int type) {
        refreshListView2();
        succeed();
    }

    @Override
    public void onFailure(int what, String message) {
        refreshListView2();
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }



    @Override
    public void onItemViewClicked(View view, IContactsItemModel item) {
        VisitUserDetailActivity.startVisitUserDetail(getActivity(), item);
    }

    /**
     * 释放数据
     */
    public void clearData() {
        // The cast relies on bindData having set a ContactsAdapter; before that the adapter is
        // null and nothing is cleared.
        ContactsAdapter adapter = (ContactsAdapter) getAdapter();
        if (adapter != null) {
            adapter.clear();
        }
    }

}
