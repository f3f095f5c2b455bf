/*
 * Carries an item being forwarded: its unique id, a type flag, a picture, title, content, URL and
 * the underlying object, all fixed at construction. The object is held as Serializable so the
 * whole model stays serializable, and typed getters recover it as a Recommend or a
 * CollectionModel.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.zallarix.ccplayer.servicemodules.PicUrl;
import com.zallarix.ccplayer.servicemodules.collections.models.CollectionModel;
import com.zallarix.ccplayer.servicemodules.recommend.model.Recommend;

import java.io.Serializable;

public class TransmitModel implements Serializable {

    private static final long serialVersionUID = -2270698488363198752L;

    /**
     * These are the type flags for mTransmitType; the constructor does not check that the flag
     * matches the class of the object passed in.
     */
    public static final int TYPE_POST = 1;

    public static final int TYPE_COLLECTION = 2;

    private Serializable mTransmitObject;

    private int mTransmitType;

    private String mTransmitUniId;

    private PicUrl mTransmitPicUrl;

    private String mTransmitTitle;

    private String mTransmitContent;

    private String mTransmitUrl;


    public TransmitModel(String uniId, int type, PicUrl picUrl,
                         String title, String content, String url, Serializable object) {
        mTransmitUniId = uniId;
        mTransmitType = type;
        mTransmitPicUrl = picUrl;
        mTransmitTitle = title;
        mTransmitContent = content;
        mTransmitUrl = url;
        mTransmitObject = object;
    }

    /**
     * Returns the payload only when it is a Recommend and otherwise returns null, so a collection
     * payload gives null rather than a ClassCastException.
     */
    public Recommend getTransmitRecommend() {
        if (mTransmitObject != null && mTransmitObject instanceof Recommend) {
            return (Recommend) mTransmitObject;
        }
        return null;
    }

    public CollectionModel getTransmitCollection() {
        if (mTransmitObject != null && mTransmitObject instanceof CollectionModel) {
            return (CollectionModel) mTransmitObject;
        }
        return null;
    }

    public int getTransmitType() {
        return mTransmitType;
    }

    public PicUrl getTransmitPicUrl() {
        return mTransmitPicUrl;
    }

    public String getTransmitTitle() {
        return mTransmitTitle;
    }

    public String getTransmitContent() {
        return mTransmitContent;
    }

    public String getTransmitUrl() {
        return mTransmitUrl;
    }

    public String getTransmitUniId() {
        return mTransmitUniId;
    }
}
