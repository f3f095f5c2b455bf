/*
 * Parses the text of a game's version.ini into a Version and posts it on the default EventBus;
 * only successful responses are handled here.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import com.zallarix.ccplayer.servicemodules.gamedatabase.event.VersionEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Version;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

final class VersionCallback extends com.lzy.okgo.callback.StringCallback {
    final String gameName;

    VersionCallback(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        parseVersion(s, call, response);
    }

    public void parseVersion(String response, Call call, Response okResponse) {
        Version version = Version.parse(gameName, response);
        EventBus.getDefault().post(VersionEventFactory.create(version));
    }
}
