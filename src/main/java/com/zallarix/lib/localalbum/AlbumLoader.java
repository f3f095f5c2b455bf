package com.zallarix.lib.localalbum;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.zallarix.lib.localalbum.loader.AlbumLoaderFactory;

/**
 * Loads the files of one album for a screen's LoaderManager and hands the cursor to its listener.
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    /** Gets the album's files, newest first, and is told when they are gone. */
    public interface LoaderListener {
        void onLoadFinished(Cursor cursor);

        void onLoaderReset();
    }

    private final Context context;
    private final String bucketId;
    private final int mediaType;
    private LoaderListener listener;

    public AlbumLoader(Context context, String bucketId, int mediaType) {
        this.context = context;
        this.bucketId = bucketId;
        this.mediaType = mediaType;
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return AlbumLoaderFactory.createLoader(context, bucketId, false, mediaType);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (listener != null) {
            listener.onLoadFinished(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (listener != null) {
            listener.onLoaderReset();
        }
    }
}
