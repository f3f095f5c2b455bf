/*
 * Callback contract that delivers typed data with a message and type (optionally flagged as
 * cached) or a failure code, and also handles item clicks.
 */
package com.zallarix.ccplayer.servicemodules.search.views;

import android.widget.AdapterView;

public interface DataCallback<T> extends AdapterView.OnItemClickListener {

    void onSuccess(T data, String msg, int type);

    void onSuccess(T data, String msg, int type, boolean isCache);

    void onFailure(int code, String msg);
}
