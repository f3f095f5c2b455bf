package com.zallarix.ccplayer.servicemodules.search.models;

import android.text.TextUtils;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The community list narrowed to the circles whose name holds the search key (ignoring case). An
 * empty key keeps the whole list.
 */
public class SearchCommunityListModel extends CommunityListModel {

    private String searchKey = "";

    public void updateSearchKey(String key) {
        this.searchKey = key == null ? "" : key.trim();
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void getData(Object adapter, int loadType, int type, final DataLoader.DataCallback<ArrayList<Game>> callback) {
        super.getData(adapter, loadType, type, new DataLoader.DataCallback<ArrayList<Game>>() {
            @Override
            public void onGetCacheSuccess(ArrayList<Game> data) {
                callback.onGetCacheSuccess(filter(data));
            }

            @Override
            public void onGetDataSuccess(ArrayList<Game> data, boolean hasMore) {
                callback.onGetDataSuccess(filter(data), hasMore);
            }

            @Override
            public void onGetDataFail(String msg, int stateCode, Exception exception) {
                callback.onGetDataFail(msg, stateCode, exception);
            }
        });
    }

    ArrayList<Game> filter(ArrayList<Game> games) {
        if (TextUtils.isEmpty(searchKey) || games == null) {
            return games;
        }
        String key = searchKey.toLowerCase(Locale.getDefault());
        ArrayList<Game> matched = new ArrayList<Game>();
        for (Game game : games) {
            String name = game.getGName();
            if (name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
                matched.add(game);
            }
        }
        return matched;
    }
}
