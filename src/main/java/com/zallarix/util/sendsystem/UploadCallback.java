package com.zallarix.util.sendsystem;

import java.util.List;

/**
 * The result of a send task, delivered on the main thread.
 */
public interface UploadCallback<T> {

    /**
     * @param data    what was sent, with the urls of its uploaded images filled in
     * @param images  the upload items, their image paths now remote urls
     * @param message the server's message (for a post: its JSON with the new post id)
     * @param result  the whole JSON reply of the create request, "" when there was none
     */
    default void onSuccess(T data, List<UploadImageItem> images, String message, String result) {
        onSuccess(data, images, message);
    }

    /** The success callback of listeners that do not read the whole reply. */
    default void onSuccess(T data, List<UploadImageItem> images, String message) {
    }

    /**
     * @param code the server's code, or the index of the item whose upload failed (-1: none)
     */
    void onFailure(int code, T data, String msg);
}
