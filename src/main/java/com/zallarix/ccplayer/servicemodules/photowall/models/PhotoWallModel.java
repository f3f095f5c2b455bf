package com.zallarix.ccplayer.servicemodules.photowall.models;

import com.android.volley.VolleyError;
import com.zallarix.ccplayer.api.HttpRequests;
import com.zallarix.ccplayer.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a photo wall list, loaded page by page: load type 0 is the first load, 1 a
 * refresh (both start again from the first page), 2 the next page.
 */
public class PhotoWallModel {

    public static final int PAGE_SIZE = 20;

    /** What a load tells its screen. */
    public interface DataListener {
        void onWallsLoaded(ArrayList<PhotoWall> walls);

        void onLoadFinished(String reason, boolean isLoadMore);

        void onLoadFailed(String reason, int errorCode, Exception e);
    }

    private final ArrayList<PhotoWall> walls = new ArrayList<>();
    private int page;

    public ArrayList<PhotoWall> getWalls() {
        return walls;
    }

    /** The general wall, which is every user's pictures. */
    public void loadWalls(Object sender, int loadType, DataListener listener) {
        loadUserWalls(sender, 0, PAGE_SIZE, loadType, listener);
    }

    public void loadUserWalls(Object sender, int uid, final int pageSize, int loadType, final DataListener listener) {
        final boolean loadMore = loadType == 2;
        final int nextPage = loadMore ? page + 1 : 0;
        HttpRequests.requestPhotoWalls(sender, nextPage, uid, pageSize, new RequestCallback<List<PhotoWall>>() {
            @Override
            public void onSuccess(List<PhotoWall> result) {
                page = nextPage;
                if (!loadMore) {
                    walls.clear();
                }
                if (result != null) {
                    walls.addAll(result);
                }
                listener.onWallsLoaded(walls);
                // The flag tells whether more pages may follow: a full page.
                listener.onLoadFinished(null, result != null && result.size() >= pageSize);
            }

            @Override
            public void onFailure(VolleyError error) {
                listener.onLoadFailed(error == null ? null : error.getMessage(),
                        error != null && error.networkResponse != null ? error.networkResponse.statusCode : 0, error);
            }
        });
    }

    /** Takes a wall out of the list, for example once it was deleted. */
    public void removeWall(PhotoWall wall) {
        if (wall == null) {
            return;
        }
        for (int i = walls.size() - 1; i >= 0; i--) {
            if (walls.get(i).getId() == wall.getId()) {
                walls.remove(i);
            }
        }
    }
}
