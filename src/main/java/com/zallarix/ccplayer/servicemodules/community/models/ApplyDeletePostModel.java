/*
 * Maps the server's deleteDirect integer to a boolean, where only the value 1 counts as a direct
 * delete.
 */
package com.zallarix.ccplayer.servicemodules.community.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApplyDeletePostModel implements Serializable {

    private static final long serialVersionUID = -7557328287362124551L;

    @SerializedName(value = "deleteDirect")
    private int mDeleteDirect;

    public boolean isDeleteDirect(){
        return mDeleteDirect == 1;
    }

}
