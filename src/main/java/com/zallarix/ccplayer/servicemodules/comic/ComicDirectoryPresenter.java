/*
 * Loads a comic's chapter directory, showing the cached copy first and then the server's reply.
 * Its chapters are kept in one list that getComicInfoList hands out. Each load clears and refills
 * that same list object, so an adapter holding it sees the new chapters once the view redraws. The
 * reversed flag is applied on every refill, so the order setting survives reloads.
 */
package com.zallarix.ccplayer.servicemodules.comic;

import com.zallarix.ccplayer.servicemodules.comic.models.ComicDirectory;
import com.zallarix.util.cache.AppCacheStore;
import com.lzy.okcallback.LzyResponse;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads a comic's chapter list (the cached one first) into one list that the adapter shares,
 * in the server's order or reversed.
 */
public class ComicDirectoryPresenter {

    private final ComicContract.DirectoryView view;
    private final ArrayList<ComicDirectory.ComicInfo> comicInfoList = new ArrayList<>();
    private boolean reversed;

    public ComicDirectoryPresenter(ComicContract.DirectoryView view) {
        this.view = view;
    }

    public ArrayList<ComicDirectory.ComicInfo> getComicInfoList() {
        return comicInfoList;
    }

    /**
     * Turns the shared list around when the order changes.
     */
    public void setReversed(boolean reversed) {
        // The list is reversed only when the setting really changes, so calling this twice with
        // true leaves it reversed just once.
        if (this.reversed != reversed) {
            this.reversed = reversed;
            Collections.reverse(comicInfoList);
        }
    }

    public void loadDirectory(final int comicId) {
        // A cache hit means the view is shown twice: once here from the cache and again when the
        // reply arrives.
        ComicDirectory cached = AppCacheStore.getComicDirectory(comicId);
        if (cached != null) {
            show(cached);
        }
        ComicRequests.getComicDirectory(view, comicId, new com.lzy.okcallback.ModelCallback<LzyResponse<ComicDirectory>>() {
            @Override
            public void onSuccess(LzyResponse<ComicDirectory> response, Call call, Response httpResponse) {
                // A reply without data is cached and shown as an empty directory, replacing the
                // cached one.
                ComicDirectory directory = response.getData() == null ? new ComicDirectory() : response.getData();
                AppCacheStore.saveComicDirectory(directory, comicId);
                show(directory);
            }

            @Override
            public void onFailure(LzyResponse<ComicDirectory> response, Call call, Response httpResponse, Exception e) {
                // Without a response, the view gets an empty message and code 1.
                view.onLoadFailed(response == null ? "" : response.getDesc(), response == null ? 1 : response.getCode(), e);
            }
        });
    }

    void show(ComicDirectory directory) {
        // A fresh copy arrives in the server's order, so a reversed setting has to be applied
        // again after the refill.
        comicInfoList.clear();
        comicInfoList.addAll(directory.getComicInfo());
        if (reversed) {
            Collections.reverse(comicInfoList);
        }
        view.showDirectory(directory);
    }
}
