/*
 * Holds post-bar messages and the orderKey of the loaded pages. Gson fills one answer, and the
 * model appends each further page through addAll. The message list is created on demand, so the
 * accessors never return null.
 */
package com.zallarix.ccplayer.servicemodules.community.mvp.models;

import com.zallarix.ccplayer.servicemodules.community.models.PostMsg;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Post-bar messages paged by orderKey; the model adds each page to one list.
 */
public class MessageList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("orderKey")
    private String mOrderKey;

    @SerializedName(value = "messages", alternate = {"list"})
    private List<PostMsg> mPostBarMessages = new ArrayList<PostMsg>();

    public String getOrderKey() {
        return mOrderKey;
    }

    public void setOrderKey(String orderKey) {
        mOrderKey = orderKey;
    }

    public List<PostMsg> getPostBarMessages() {
        // Gson can set the field to null when the answer has a null list; it is replaced here on
        // first access.
        if (mPostBarMessages == null) {
            mPostBarMessages = new ArrayList<PostMsg>();
        }
        return mPostBarMessages;
    }

    public void addAll(List<PostMsg> messages) {
        // A null page adds nothing and leaves the list as it was.
        if (messages != null) {
            getPostBarMessages().addAll(messages);
        }
    }

    public void clear() {
        // Only the messages are removed; the orderKey stays until setOrderKey changes it.
        getPostBarMessages().clear();
    }
}
