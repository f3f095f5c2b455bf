/*
 * Gson model of one records page: a summary text and the records, each with its user, title,
 * content, time and the order key that pages further.
 */
package com.zallarix.ccplayer.servicemodules.redenvelopes.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of red envelope records with the summary text above them.
 */
public class RedEnvelopesRecordList implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("info")
    private String mInfo;

    /**
     * Gson takes the list from either "records" or "list", whichever the response uses.
     */
    @SerializedName(value = "records", alternate = {"list"})
    private ArrayList<RedEnvelopesRecord> mRecords = new ArrayList<RedEnvelopesRecord>();

    public String getInfo() {
        return mInfo;
    }

    public ArrayList<RedEnvelopesRecord> getRecords() {
        // Gson sets the field to null when the JSON holds null, so a fresh empty list is put in;
        // RedEnvelopesRecordModel calls isEmpty and addAll on this result.
        if (mRecords == null) {
            mRecords = new ArrayList<RedEnvelopesRecord>();
        }
        return mRecords;
    }

    /**
     * One record: who sent or got coins, what and when, and the key of the page after it.
     */
    public static class RedEnvelopesRecord implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("user")
        private User mUser;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("content")
        private String mContent;

        @SerializedName("time")
        private String mTime;

        /**
         * RedEnvelopesRecordModel sends the last record's key to fetch the page that follows it.
         */
        @SerializedName("orderKey")
        private String mOrderKey;

        public User getUser() {
            return mUser;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getContent() {
            return mContent;
        }

        public String getTime() {
            return mTime;
        }

        public String getOrderKey() {
            return mOrderKey;
        }
    }
}
