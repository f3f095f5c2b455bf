package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * An H5 request whose data is a number (for example the new collect id).
 */
public abstract class H5IntResponseHandler extends H5ResponseHandler<Integer> {

    @Override
    protected Type getResponseType() {
        return TypeToken.getParameterized(H5Response.class, Integer.class).getType();
    }
}
