/*
 * Shows the trends of the user whose uid comes in the arguments, loaded from the my-trends url
 * with that uid added to the query. A tab pager drives it through the CategoryFragment methods,
 * and refresh loads again only after bindData has built the adapter.
 */
package com.zallarix.ccplayer.servicemodules.trends.fragments;

import android.os.Bundle;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.zallarix.ccplayer.base.TabViewPagerHelper;
import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.zallarix.ccplayer.servicemodules.trends.models.TrendsListCallback;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;

/**
 * The trends of one user, as a page of a profile or of PersonalTrendsActivity.
 */
public class PersonalTrendsFragment extends BaseTrendsFragment implements TabViewPagerHelper.CategoryFragment {

    /**
     * Read from the "uid" argument in onCreate; it stays 0 when there are no arguments.
     */
    private int uid;
    private TabViewPagerHelper.ICategory category;

    public static PersonalTrendsFragment newInstance(int type, int uid, int sex, String name, User user) {
        PersonalTrendsFragment fragment = new PersonalTrendsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("uid", uid);
        args.putInt("sex", sex);
        args.putString("name", name);
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getInt("uid");
        }
    }

    public int getUid() {
        return uid;
    }

    @Override
    protected String getListUrl() {
        return ApiUrls.getMyTrendsUrl();
    }

    /**
     * The same list request, for this user.
     */
    @Override
    public void loadTrends(boolean refresh) {
        int pageType = refresh ? 0 : 1;
        int lastId = refresh || trendsList.isEmpty() ? 0 : trendsList.get(trendsList.size() - 1).getId();
        // Builds a new callback for every load instead of reusing one with updateState as the base
        // does.
        listCallback = new TrendsListCallback(refresh, pageType, getListUrl(), trendsList, pendingTrends,
                new WeakReference<Object>(this));
        // The same query as the base, plus "uid".
        OkGo.get(getListUrl()).tag(this).headers(ApiRequests.getCurrentHeaders())
                .params("uid", String.valueOf(uid))
                .params("lastId", String.valueOf(lastId))
                .params("num", String.valueOf(PAGE_SIZE))
                .execute(listCallback);
    }

    @Override
    public void initData(int gId, TabViewPagerHelper.ICategory category, boolean restored) {
        this.category = category;
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
    }

    @Override
    public void refresh(int gId, TabViewPagerHelper.ICategory category, boolean forceRefresh, boolean isVisibleToUser) {
        // Reloads only after bindData has created the adapter, and then only when the reload is
        // forced or nothing is shown yet.
        if (adapter != null && (forceRefresh || trendsList.isEmpty())) {
            loadTrends(true);
        }
    }

    @Override
    public TabViewPagerHelper.ICategory getCategory() {
        return category;
    }

    @Override
    public void listToTop() {
        // Scrolls back to the first row.
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
