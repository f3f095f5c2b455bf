/*
 * Declares the screen operations a caller needs: a context, a processing dialog, a reload, a
 * PhotoList shown from a start index, status messages with an image, and toasts.
 */
package com.zallarix.ccplayer.servicemodules.me.fragments;

import android.content.Context;

import com.zallarix.ccplayer.servicemodules.photowall.models.PhotoList;

public interface MeView {

    Context getContext();

    void showProcessingDialog(boolean cancelable);

    void hideProcessingDialog();

    void reload();

    void showPhotoList(int startIndex, PhotoList photoList);

    void showMessage(String errorMessage, boolean isOK, int errorImage);

    void showToast(String result);
}
