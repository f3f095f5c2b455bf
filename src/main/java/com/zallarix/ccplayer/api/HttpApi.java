/*
 * Builds three GET requests through ApiRequests.get with bare paths and runs them with the
 * caller's callback.
 */
package com.zallarix.ccplayer.api;

import com.lzy.okgo.callback.AbsCallback;

/**
 * The requests of the "me" pages: the user's themes and the photo sets.
 */
public class HttpApi {

    private HttpApi() {
    }

    public static void requestMyThemes(Object owner, boolean refresh, String sid, int uid, int tId, int num, int side,
                                       AbsCallback<?> callback) {
        // sid is sent as a string and refresh as 1 or 0; side and tid are passed on unchanged.
        ApiRequests.get(owner, "/user/themes").params("refresh", refresh ? 1 : 0).params("sid", sid).params("uid", uid)
                .params("tid", tId).params("num", num).params("side", side).execute(callback);
    }

    public static void requestYellowPhotoSets(Object owner, int num, int lastId, AbsCallback<?> callback) {
        // Photo sets are paged by the last id seen plus a count.
        ApiRequests.get(owner, "/photo/sets").params("num", num).params("lastId", lastId).execute(callback);
    }

    public static void requestYellowPhotoDetail(Object owner, int photoSetId, AbsCallback<?> callback) {
        ApiRequests.get(owner, "/photo/detail").params("id", photoSetId).execute(callback);
    }
}
