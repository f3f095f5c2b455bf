/*
 * Turns a downloaded patch.ini into Patch objects and posts them on the default EventBus for one
 * game, together with their total size.
 */
package com.zallarix.ccplayer.servicemodules.gamedatabase;

import com.zallarix.ccplayer.servicemodules.gamedatabase.event.PatchListEventFactory;
import com.zallarix.ccplayer.servicemodules.gamedatabase.models.Patch;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

final class PatchListCallback extends com.lzy.okgo.callback.StringCallback {
    final String gameName;

    PatchListCallback(String gameName) {
        this.gameName = gameName;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        parsePatchList(s, call, response);
    }

    public void parsePatchList(String response, Call call, Response okResponse) {
        List<Patch> patches = Patch.parse(response);
        // Example: patches of size 100 and 250 give 350; an empty parsed list gives 0.
        long contentLength = 0;
        for (Patch p : patches) {
            contentLength += p.size;
        }
        EventBus.getDefault().post(PatchListEventFactory.create(gameName, contentLength, patches));
    }
}
