/*
 * Envelope that adds a typed payload to the fields of SimpleResponse; the payload comes from the
 * JSON key "data", or from "msg" when that key is used instead.
 */
package com.lzy.okcallback;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LzyResponse<T extends Serializable> extends SimpleResponse implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;

    /**
     * If both keys appear, Gson keeps whichever one comes later in the object.
     */
    @SerializedName(value = "data", alternate = {"msg"})
    private T mData;

    public void setData(T data) {
        this.mData = data;
    }

    public T getData() {
        return this.mData;
    }
}
