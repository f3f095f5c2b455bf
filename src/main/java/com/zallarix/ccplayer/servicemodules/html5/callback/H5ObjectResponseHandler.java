/*
 * Works out at runtime the Gson type H5Response<T> for a concrete subclass, so replies parse into
 * the data class named where the handler is declared.
 */
package com.zallarix.ccplayer.servicemodules.html5.callback;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An H5 request whose data is a T; the concrete handler (for example an anonymous
 * new H5ObjectResponseHandler&lt;RecommendResult&gt;() {...}) names T.
 */
public abstract class H5ObjectResponseHandler<T extends Serializable> extends H5ResponseHandler<T> {

    @Override
    protected Type getResponseType() {
        // Walks up from the runtime class to the class that extends this one with a type argument.
        // For example, an anonymous subclass of H5ObjectResponseHandler<RecommendResult> yields
        // H5Response<RecommendResult>.
        for (Class<?> c = getClass(); c != null && c != H5ObjectResponseHandler.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == H5ObjectResponseHandler.class) {
                Type data = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return TypeToken.getParameterized(H5Response.class, data).getType();
            }
        }
        // Reached when no superclass gives a type argument, as with a raw subclass, so the data
        // parses as a plain Object.
        return TypeToken.getParameterized(H5Response.class, Object.class).getType();
    }
}
