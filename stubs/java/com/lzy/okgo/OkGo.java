// Stand-in for OkGo 3.x OkGo: the entry point that makes a request, sent later through OkHttp.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

public final class OkGo {

    private OkGo() {
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
