// Stand-in for OkGo 2.x (not served): the converter interface (convert.Converter) under its shrunk name.
package com.lzy.okgo.c;

import okhttp3.Response;

public interface a_2<T> {
    /** Turns a successful network response into the callback's data type. */
    T convertSuccess(Response response) throws Exception;
}
