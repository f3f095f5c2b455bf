// Stand-in for OkGo 2.x (not served): the converter interface, convert.Converter.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** Turns a successful network response into the callback's data type. */
    T convertSuccess(Response response) throws Exception;
}
