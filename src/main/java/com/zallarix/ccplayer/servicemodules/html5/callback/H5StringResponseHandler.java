package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * An H5 request whose data is text (for example a short link).
 */
public abstract class H5StringResponseHandler extends H5ResponseHandler<StringBuilder> {

    @Override
    protected Type getResponseType() {
        return TypeToken.getParameterized(H5Response.class, StringBuilder.class).getType();
    }
}
