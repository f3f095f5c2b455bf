/*
 * Installed by VideosCacheActivity.attachBaseContext, so every getSystemService call made through
 * that activity passes here. Audio lookups are answered by AppContext's instance rather than one
 * tied to the activity's own context.
 */
package com.zallarix.ccplayer.servicemodules.videos.activities;

import android.content.Context;
import android.content.ContextWrapper;

import com.zallarix.ccplayer.app.AppContext;

// 音频服务从应用Context获取，其余服务照常
class AudioContextWrapper extends ContextWrapper {

    final VideosCacheActivity activity;

    AudioContextWrapper(VideosCacheActivity activity, Context base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.AUDIO_SERVICE.equals(name)) {
            return AppContext.getInstance().getSystemService(name);
        }
        return super.getSystemService(name);
    }
}
