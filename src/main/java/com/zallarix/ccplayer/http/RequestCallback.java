package com.zallarix.ccplayer.http;

import com.android.volley.VolleyError;

/**
 * The answer of a request of HttpRequests in the form the profile page reads it: the parsed data,
 * or the error.
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailure(VolleyError error);
}
