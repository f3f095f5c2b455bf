package com.zallarix.util.cache;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.community.models.HtmlResult;

/**
 * The saved drafts of the post editor and their images; kept in {@link AppCacheStore}.
 */
public class DraftCache {

    public static HtmlResult get(int id) {
        return AppCacheStore.getCommunityDraft(id);
    }

    public static void put(int id, HtmlResult htmlResult) {
        AppCacheStore.saveCommunityDraft(id, htmlResult);
    }

    public static void remove(int id) {
        AppCacheStore.removeCommunityDraft(id);
    }

    public static void putImage(String key, PicUrl picUrl) {
        AppCacheStore.savePicUrl(key, picUrl);
    }
}
