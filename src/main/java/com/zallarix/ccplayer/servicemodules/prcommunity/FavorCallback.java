/*
 * Receives the result of the vote request sent by PrComicAdapter.toggleFavor. On success it
 * derives the new favour flag and count locally and hands them to the adapter with the row's view;
 * on failure it calls adapter.onFavorFailed(0).
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import android.view.View;

import com.zallarix.ccplayer.servicemodules.comic.models.Comic;
import com.zallarix.ccplayer.servicemodules.photowall.models.PwFCWrapper;
import com.lzy.okcallback.BaseCallback;
import com.lzy.okcallback.SimpleResponse;

import okhttp3.Response;
import okhttp3.Call;

class FavorCallback extends BaseCallback<SimpleResponse>
{

    final PrComicAdapter adapter;
    final Comic comic;
    final View view;

    FavorCallback( PrComicAdapter prcomicadapter, Comic comic1, View view1 )
    {
        super();
        this.adapter = prcomicadapter;
        this.comic = comic1;
        this.view = view1;
    }

    public void onFailure(SimpleResponse simpleresponse, Call call, Response response, Exception exception )
    {
        onFavorFail(simpleresponse, call, response, exception);
    }

    public void onSuccess(SimpleResponse simpleresponse, Call call, Response response )
    {
        onFavorOk(simpleresponse, call, response);
    }

    public void onFavorFail( SimpleResponse simpleresponse, Call call, Response response, Exception exception )
    {
        adapter.onFavorFailed( 0 );
    }

    public void onFavorOk( SimpleResponse simpleresponse, Call call, Response response )
    {
        // The count moves against the current flag: a comic not yet favoured that has 10 favours
        // goes to 11, and a favoured one goes to 9.
        int i = comic.getIsMyFavor() > 0 ? comic.getFavourNum() - 1 : comic.getFavourNum() + 1;
        // The new flag is 1 minus the old one, so 0 and 1 swap; toggleFavor sent the server this
        // same value.
        adapter.updateFavor( new PwFCWrapper( 1 - comic.getIsMyFavor(), i ), comic, view );
    }
}
