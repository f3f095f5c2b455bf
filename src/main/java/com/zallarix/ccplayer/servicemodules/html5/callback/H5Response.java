/*
 * Server response of the H5 endpoints, plus the raw list JSON that H5ResponseConverter copies out
 * of msg.list.
 */
package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.lzy.okcallback.LzyResponse;

import java.io.Serializable;

public class H5Response<T extends Serializable> extends LzyResponse<T> {
    private static final long serialVersionUID = 7340922596157951149L;
    private String mListJson;

    public String getListJson() {
        return mListJson;
    }

    public void setListJson(String listJson) {
        mListJson = listJson;
    }

}
