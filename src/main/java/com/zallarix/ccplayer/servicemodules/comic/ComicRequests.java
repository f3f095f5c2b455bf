package com.zallarix.ccplayer.servicemodules.comic;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.api.ApiUrls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

/**
 * The comic endpoints, built like ApiRequests builds the others: on ApiUrls.getBaseUrl(), with the
 * account headers and the owner as tag.
 */
public class ComicRequests {

    private ComicRequests() {
    }

    static GetRequest get(Object owner, String path) {
        GetRequest request = OkGo.get(ApiUrls.getBaseUrl() + path);
        request.tag(owner);
        request.headers(ApiRequests.getCurrentHeaders());
        return request;
    }

    /**
     * One page of a category's comics (category 0: the home, with the categories); the first page
     * is cached under its category and tag, and the cache is shown before the reply.
     */
    public static void getComicList(Object owner, int categoryId, int tagId, int page, long lastId, AbsCallback<?> callback) {
        GetRequest request = get(owner, "/comic/list").params("categoryId", categoryId).params("tagId", tagId).params("page", page)
                .params("lastId", lastId).params("num", com.zallarix.ccplayer.servicemodules.comic.models.ComicList.PAGE_SIZE);
        if (page <= 1) {
            request.cacheKey("comic_list_" + categoryId + "_" + tagId).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        }
        request.execute(callback);
    }

    public static void getComicDirectory(Object owner, int comicId, AbsCallback<?> callback) {
        get(owner, "/comic/directory").params("id", comicId).execute(callback);
    }

    public static void getMyCollections(Object owner, long lastId, AbsCallback<?> callback) {
        get(owner, "/comic/collections").params("lastId", lastId)
                .params("num", com.zallarix.ccplayer.servicemodules.comic.models.ComicList.PAGE_SIZE).execute(callback);
    }

    /**
     * The user's activation key of the PR pages (the server's, never made here).
     */
    public static void getPrKey(Object owner, AbsCallback<?> callback) {
        get(owner, "/pr/key").execute(callback);
    }
}
