package com.zallarix.ccplayer.servicemodules.search.models;

import com.zallarix.ccplayer.base.DataLoader;
import com.zallarix.ccplayer.servicemodules.community.models.Game;
import com.zallarix.ccplayer.servicemodules.community.mvp.models.CommunityListModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The community list narrowed to the circles whose name holds the search key (ignoring case). An
 * empty key keeps the whole list. Every answer is the one list matched, refilled: the list screen
 * binds the first list it gets and afterwards only redraws.
 */
public class SearchCommunityListModel extends CommunityListModel {

    private String searchKey = "";
    private final ArrayList<Game> matched = new ArrayList<Game>();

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
        matched.clear();
        if (games == null) {
            return matched;
        }
        String key = searchKey.toLowerCase(Locale.getDefault());
        for (Game game : games) {
            String name = game.getGName();
            if (key.isEmpty() || name != null && name.toLowerCase(Locale.getDefault()).contains(key)) {
                matched.add(game);
            }
        }
        return matched;
    }
}
