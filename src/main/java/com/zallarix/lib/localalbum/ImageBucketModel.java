/*
 * Serializable record of one media bucket taken from a cursor row; createInstance fills only the
 * id and display name through AttachImageItem's column readers.
 */
package com.zallarix.lib.localalbum;

import android.database.Cursor;

import java.io.Serializable;

public class ImageBucketModel implements Serializable{
    private static final long serialVersionUID = 2997951252508614066L;

    private String mId;
    private String mName;
    private long mDateAdded;
    private long mDateModified;
    private String mineType;

    /**
     * Starts as an empty string, so getShowName prints "()" rather than "(null)" until a count is
     * set.
     */
    private String mPicNum = "";

    /**
     * Example: the name "Camera" with a count of "12" gives "Camera(12)".
     */
    String getShowName() {
        return getName() + "(" + getPicNum() + ")";
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getDateModified() {
        return mDateModified;
    }

    void setDateModified(long dateModified) {
        mDateModified = dateModified;
    }

    long getDateAdded() {
        return mDateAdded;
    }

    void setDateAdded(long dateAdded) {
        this.mDateAdded = dateAdded;
    }

    String getPicNum() {
        return mPicNum;
    }

    void setPicNum(String picNum) {
        this.mPicNum = picNum;
    }

    public String getMineType() {
        return mineType;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }



    /**
     * The dates, mime type and count keep their defaults: 0, null and "".
     */
    public static ImageBucketModel createInstance(Cursor data) {
        ImageBucketModel model = new ImageBucketModel();
        model.setId(AttachImageItem.getBucketId(data));
        model.setName(AttachImageItem.getBucketDisplayName(data));
        return model;
    }
}
