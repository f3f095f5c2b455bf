/*
 * Receives the result of a collect or uncollect request sent by PrComicAdapter.toggleCollect; on
 * success it updates the comic's local collect state and its icon.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.view.View;

import com.zallarix.ccplayer.api.ApiRequests;
import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.widget.util.ToastUtil;
import com.lzy.okcallback.BaseCallback;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;
import okhttp3.Call;

class CollectCallback extends BaseCallback<SimpleResponse> {

    final PrComicAdapter adapter;
    final Comic comic;
    final View view;

    CollectCallback( PrComicAdapter prcomicadapter, Comic comic1, View view1 )
    {
        super();
        this.adapter = prcomicadapter;
        this.comic = comic1;
        this.view = view1;
    }

    public void onFailure( SimpleResponse simpleresponse, Call call, Response response, Exception exception )
    {
        // On failure the local state is left as it was and the server's description is shown.
        ToastUtil.showToast( adapter.getContext(),ApiRequests.getResponseDesc( simpleresponse ) );
    }

    public void onSuccess( SimpleResponse simpleresponse, Call call, Response response )
    {
        // Flips the state locally instead of reading it from the reply: 0 becomes 1, and any
        // positive value, such as 5, becomes 0.
        comic.setCollectAt( comic.getCollectAt() <= 0 ? 1 : 0 );
        adapter.refreshCollect( view, comic );
    }
}
