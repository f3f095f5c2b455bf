/*
 * Serializable holder of new-user guide progress: the current step, chosen tag ids, chosen user
 * ids and a hello id.
 */
package com.zallarix.ccplayer.servicemodules.newuserguide.models;

import java.io.Serializable;
import java.util.ArrayList;

public class NewUserGuideInfo implements Serializable {
    private static final long serialVersionUID = 7277194759723096920L;
    private int mStep;
    /**
     * Both lists start empty, so a fresh instance reports isEmpty as true.
     */
    private ArrayList<Integer> mTags = new ArrayList<>();
    private ArrayList<Integer> mUsers = new ArrayList<>();
    private int mHelloId;

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        this.mStep = step;
    }

    public ArrayList<Integer> getTags() {
        return mTags;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show through getTags.
     */
    public void setTags(ArrayList<Integer> tags) {
        this.mTags = tags;
    }

    public ArrayList<Integer> getUsers() {
        return mUsers;
    }

    public void setUsers(ArrayList<Integer> users) {
        this.mUsers = users;
    }

    public int getHelloId() {
        return mHelloId;
    }

    public void setHelloId(int helloId) {
        this.mHelloId = helloId;
    }

    /**
     * True only with no tags, no users and a hello id of 0; the step is ignored, so step 3 with
     * nothing chosen still counts as empty.
     */
    public boolean isEmpty() {
        return mTags.isEmpty() && mUsers.isEmpty() && mHelloId == 0;
    }

    @Override
    public String toString() {
        return "NewUserGuideInfo{" +
                "mStep=" + mStep +
                ", mTags=" + mTags +
                ", mUsers=" + mUsers +
                ", mHelloId=" + mHelloId +
                '}';
    }
}
