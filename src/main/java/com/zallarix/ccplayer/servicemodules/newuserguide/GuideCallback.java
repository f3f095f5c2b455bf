/*
 * Clears the saved new-user guide for the callback's account once a submission succeeds, dropping
 * both the in-memory info and the cached copy so the guide is not resumed.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide;

import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Response;
import okhttp3.Call;

class GuideCallback extends StringCallback
{
    final GuideManager guide;

     GuideCallback(GuideManager guide)
    {
        this.guide = guide;
    }

    @Override
    public void onSuccess(String s, Call call, Response response)
    {
        clearGuideCache(s, call, response);
    }

    /**
     * The response arguments are unused; only the GuideManager given at construction is changed.
     */
    public void clearGuideCache(String t, Call call, Response response)
    {
        guide.info = null;
        AppCacheStore.removeNewUserGuide(guide.accountUid);
    }
}
