// Stand-in for OkGo 2.x (not served): a second, shrunk entry point of OkGo: a(url) a GET, b(url) a POST.
package com.lzy.okgo;

public final class a_2 {

    private a_2() {
    }

    public static com.lzy.okgo.e.f a(String url) {
        return OkGo.a(url);
    }

    public static com.lzy.okgo.e.i b(String url) {
        return OkGo.b(url);
    }
}
