/*
 * Loads a page of the user's collected comics into PrMyCollectionListFragment. The type given at
 * construction decides whether the page replaces the adapter's list or is appended to it, and the
 * fragment is told whether the page had any items. After conversion the raw ComicList is also
 * passed to the fragment's handleComicList.
 */
package com.zallarix.ccplayer.servicemodules.prcommunity;

import com.zallarix.ccplayer.servicemodules.comic.models.ComicList;
import com.lzy.okcallback.BaseCallback;
import com.lzy.okcallback.LzyResponse;

import okhttp3.Response;
import okhttp3.Call;

class MyCollectionCallback extends BaseCallback<LzyResponse<ComicList>> {

    final PrMyCollectionListFragment fragment;
    /**
     * A value of 2 means append; any other value replaces the list.
     */
    final int type;

    MyCollectionCallback( PrMyCollectionListFragment prmycollection, int i )
    {
        super();
        this.fragment = prmycollection;
        this.type = i;
    }

    public void onFailure( LzyResponse<ComicList> lzyresponse, Call call, Response response, Exception exception )
    {
        onLoadFail( lzyresponse, call, response, exception );
    }

    public void onSuccess( LzyResponse<ComicList> lzyresponse, Call call, Response response )
    {
        onLoadOk( lzyresponse, call, response );
    }

    public void onLoadFail( LzyResponse<ComicList> lzyresponse, Call call, Response response, Exception exception )
    {
        fragment.onLoadFailed( exception );
    }

    public void onLoadOk( LzyResponse<ComicList> lzyresponse, Call call, Response response )
    {
        // Example: with 20 items shown and a page of 10, type 2 leaves 30 items and any other type
        // leaves 10.
        if ( type != 2 )
        {
            fragment.adapter.getData().clear();
        }
        fragment.adapter.getData().addAll( lzyresponse.getData().getComics() );
        // An empty page reports false and a page with at least one comic reports true.
        fragment.onLoadFinished( lzyresponse.getData().getComics().size() > 0 );
        return;
    }

    public void convertSuccessAfter( LzyResponse<ComicList> lzyresponse, Call call, Response response, boolean flag )
    {
        handleConverted( lzyresponse, call, response, flag );
    }

    /**
     * Runs the base conversion step first and then passes the data on; an exception from
     * handleComicList is printed and the method returns normally.
     */
    public void handleConverted( LzyResponse<ComicList> lzyresponse, Call call, Response response, boolean flag )
    {
        super.convertSuccessAfter( lzyresponse, call, response, flag );
        try
        {
            fragment.handleComicList( lzyresponse.getData() );
        }
        catch ( Exception exception )
        {
            exception.printStackTrace();
        }
        return;
    }
}
