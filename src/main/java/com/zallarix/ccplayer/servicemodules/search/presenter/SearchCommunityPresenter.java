/*
 * A community list presenter whose loads report through SearchCommunityCallback and whose model
 * can be given a search key.
 */
package com.zallarix.ccplayer.servicemodules.search.presenter;

import android.os.Bundle;

import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.presenters.CommunityListPresenterImpl;
import com.zallarix.ccplayer.servicemodules.community.mvp.views.ICommunityListView;
import com.zallarix.ccplayer.servicemodules.search.models.SearchCommunityListModel;

import java.util.ArrayList;

public class SearchCommunityPresenter extends CommunityListPresenterImpl {

    public SearchCommunityPresenter(ICommunityListView<ArrayList<Game>> view, SearchCommunityListModel model, Bundle args) {
        super(view, model, args);
    }

    @Override
    public void getHotSpace(Object requestCode, final int nType) {
        // isRequesting is raised before the request and cleared by the callback on network success
        // or failure. nType travels with the callback so it can recognize an initial load.
        isRequesting = true;
        mModel.getData(requestCode, nType, mId, new SearchCommunityCallback(this, nType));
    }

    /**
     * Casts mModel to the SearchCommunityListModel type that the constructor takes, then updates
     * its key.
     */
    public void setSearchKey(String keyWord) {
        ((SearchCommunityListModel) mModel).updateSearchKey(keyWord);
    }
}
