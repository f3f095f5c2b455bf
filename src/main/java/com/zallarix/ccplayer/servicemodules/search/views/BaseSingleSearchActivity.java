package com.zallarix.ccplayer.servicemodules.search.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zallarix.ccplayer.base.BaseActivity;
import com.zallarix.ccplayer.base.BaseTitleBarFragment;
import com.cyrovel.youxin.R;

/**
 * A search screen with one result page: the search bar on top and the page a subclass creates
 * below it. A search typed in the bar goes to the page (SingleSearchListener); a "searchKey" extra
 * is searched at once.
 */
public abstract class BaseSingleSearchActivity extends BaseActivity {

    protected SingleSearchView searchView;
    /**
     * The result page, as the search bar talks to it.
     */
    protected SearchPageContract searchPage;
    /**
     * The result page, as subclasses keep it.
     */
    protected Fragment fragment;
    protected Fragment searchFragment;
    protected String searchKey;

    /**
     * The result page; it should implement SearchPageContract.
     */
    protected abstract BaseTitleBarFragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = new SingleSearchView(this);
        setContentView(searchView);
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        searchKey = intent.getStringExtra("searchKey");
    }

    @Override
    protected void bindData() {
        super.bindData();
        BaseTitleBarFragment page = createFragment();
        if (searchPage == null && page instanceof SearchPageContract) {
            searchPage = (SearchPageContract) page;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_fragment_container, page)
                .commitAllowingStateLoss();
        if (!TextUtils.isEmpty(searchKey)) {
            searchView.setEditText(searchKey);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        searchView.setOnSearch(new SingleSearchListener(this));
    }
}
