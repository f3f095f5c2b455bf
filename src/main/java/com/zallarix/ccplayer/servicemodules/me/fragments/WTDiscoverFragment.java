package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.zallarix.ccplayer.servicemodules.config.AppDynamicConfig;
import com.zallarix.ccplayer.servicemodules.me.activities.CommonSettingAdapter;
import com.zallarix.ccplayer.servicemodules.setting.SettingView;
import com.zallarix.ccplayer.servicemodules.shares.ShareMsg;
import com.zallarix.util.cache.AppCacheStore;
import com.zallarix.widget.headerViewPager.HeaderViewPager;
import com.zallarix.widget.util.ToastUtil;
import com.cyrovel.youxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery tab of the game-guide flavour: the discovery items of the app's configuration in
 * a list under a header. Scrolling the header away expands the list to the whole tab; back
 * collapses it again. A tap dispatches the item like the other discovery lists.
 */
public class WTDiscoverFragment extends BaseTitleBarFragment implements SettingView {

    CommonSettingAdapter discoveryAdapter;
    HeaderViewPager headerViewPager;
    View headerView;
    View expandedView;
    /** Set while expanded, so further scrolling does not expand again. */
    boolean scrollLocked;
    boolean expanded;
    private ListView listView;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wt_discover;
    }

    @Override
    protected void findView(View view) {
        super.findView(view);
        headerViewPager = (HeaderViewPager) view.findViewById(R.id.header_view_pager);
        headerView = view.findViewById(R.id.discover_header);
        expandedView = view.findViewById(R.id.discover_expanded);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    protected void bindData() {
        super.bindData();
        discoveryAdapter = new CommonSettingAdapter(getActivity(), new ArrayList<CommonSettingAdapter.CommonSettingItem>());
        listView.setAdapter(discoveryAdapter);
        showConfiguredItems();
        requestData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        listView.setOnItemClickListener(new DiscoverItemClickListener(this));
        headerViewPager.setOnScrollListener(new DiscoverScrollListener(this));
        mRootView.setFocusableInTouchMode(true);
        mRootView.setOnKeyListener(new WTDiscoverKeyListener(this));
    }

    @Override
    public void requestData() {
        ApiRequests.requestWtDiscoverOpt(this, 0, new WTDiscoverCallback(this));
    }

    /** The server has the options: the list is rebuilt from the cached configuration. */
    final void onLoadSuccess() {
        showConfiguredItems();
    }

    final void onLoadFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
    }

    private void showConfiguredItems() {
        AppDynamicConfig config = AppCacheStore.getDynamicConfig();
        List<CommonSettingAdapter.CommonSettingItem> items = config == null ? null : config.getDiscoveryItems();
        List<CommonSettingAdapter.CommonSettingItem> data = discoveryAdapter.getData();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        discoveryAdapter.notifyDataSetChanged();
    }

    final void setExpandedMode(boolean expanded) {
        this.expanded = expanded;
    }

    static void updateExpanded(WTDiscoverFragment fragment, boolean locked) {
        fragment.scrollLocked = locked;
    }

    /** Scrolls the header back in and lets the header scroll again. */
    final void resetHeader() {
        scrollLocked = false;
        headerViewPager.setScrollEnable();
        headerViewPager.scrollTo(0, 0);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.show(message);
    }

    @Override
    public int getSettingType() {
        return discoveryAdapter.getCount();
    }

    @Override
    public CommonSettingAdapter.CommonSettingItem getItem(int position) {
        return discoveryAdapter.getItem(position);
    }

    public ShareMsg getShareMsg(int position) {
        return null;
    }
}
