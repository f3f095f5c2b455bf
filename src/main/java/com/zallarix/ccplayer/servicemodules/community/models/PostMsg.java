/*
 * Gson fills one post-bar message with a nested Ext, which holds a Source and a Module. The nested
 * getters swap a null value for a fresh empty object, so callers can chain
 * getExt().getSource().getTitle() without checking for null. Such a fallback is not stored back,
 * so each call returns a new instance.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.login.models.User;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A post-bar message: who, what (title, content), where (ext: time, source post, module) and the
 * page it opens.
 */
public class PostMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Initialised so an answer without "user" still yields a User. getUser has no null fallback,
     * though, so a JSON null here reaches callers as null.
     */
    @SerializedName("user")
    private User mUser = new User();

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content")
    private String mContent;

    @SerializedName("url")
    private String mUrl;

    /**
     * The initializer covers an absent key; getExt covers a null one.
     */
    @SerializedName("ext")
    private Ext mExt = new Ext();

    public User getUser() {
        return mUser;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public Ext getExt() {
        // The empty Ext carries time 0 and its own empty Source and Module.
        return mExt == null ? new Ext() : mExt;
    }

    public static class Ext implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("time")
        private long mTime;

        @SerializedName("source")
        private Source mSource = new Source();

        @SerializedName("modules")
        private Module mModules = new Module();

        public long getTime() {
            return mTime;
        }

        public Source getSource() {
            // Same fallback as getExt, so a title or url read through it is null rather than
            // throwing.
            return mSource == null ? new Source() : mSource;
        }

        public Module getModules() {
            return mModules == null ? new Module() : mModules;
        }
    }

    /** The post the message is about. */
    public static class Source implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("title")
        private String mTitle;

        @SerializedName("url")
        private String mUrl;

        public String getTitle() {
            return mTitle;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    /** The module (section) the message belongs to. */
    public static class Module implements Serializable {

        private static final long serialVersionUID = 1L;

        @SerializedName("text")
        private String mText;

        public String getText() {
            return mText;
        }
    }
}
