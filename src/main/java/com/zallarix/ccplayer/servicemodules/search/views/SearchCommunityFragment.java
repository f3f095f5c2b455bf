/*
 * A community list page used as a search tab: it holds the keyword, passes it to the list adapter
 * and the presenter, and onSearch runs the list request.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import com.zallarix.ccplayer.servicemodules.community.adapers.CommunityListAdapter;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.CommunityListFragment;
import com.zallarix.ccplayer.servicemodules.search.models.SearchCommunityListModel;
import com.zallarix.ccplayer.servicemodules.search.presenter.SearchCommunityPresenter;

public class SearchCommunityFragment extends CommunityListFragment implements SearchPageContract{

    protected String searchKey ;

    public static SearchCommunityFragment newInstance() {
        SearchCommunityFragment fragment = new SearchCommunityFragment();
        return fragment;
    }

    @Override
    public void setKeyword(String keyword) {
        // The adapter and presenter may not exist yet; the stored key covers that case, because
        // createPresenter passes it on. Setting a new key clears the old rows.
        searchKey = keyword;
        if(getAdapter() != null ) {
            getAdapter().clear();
            ((CommunityListAdapter) getAdapter()).setSearchKey(keyword);
        }
        if(mPresenter != null){
            ((SearchCommunityPresenter)mPresenter).setSearchKey(keyword);
        }
    }

    @Override
    public void onSearch() {
        requestData();
    }

    @Override
    public void onClear() {

    }

    @Override
    public String getKeyword() {
        return searchKey;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new SearchCommunityPresenter(this, new SearchCommunityListModel(), getArguments());
        ((SearchCommunityPresenter)mPresenter).setSearchKey(searchKey);
    }
}
