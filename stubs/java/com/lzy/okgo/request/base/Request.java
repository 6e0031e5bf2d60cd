// Stand-in for OkGo 3.x Request: holds url and params, sends them through one shared OkHttpClient and reports to the callback (onStart here, convertResponse on OkHttp's thread, the rest on the main looper).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {

    /**
     * A fixed default client, not the one OkGo's init configures, so timeouts or interceptors set
     * there do not apply to these requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    @SuppressWarnings("unchecked")
    public void execute(AbsCallback<T> callback) {
        callback.onStart((Request) this);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                Response<T> response;
                try (rawResponse) {
                    if (!rawResponse.isSuccessful()) {
                        // Any non-2xx code becomes an error here without convertResponse; OkGo
                        // itself passes codes other than 404 and 5xx on to convertResponse.
                        throw new IOException("HTTP " + rawResponse.code() + " for " + url);
                    }
                    response = Response.success(callback.convertResponse(rawResponse));
                } catch (Throwable t) {
                    response = Response.error(t);
                }
                deliver(response);
            }

            private void deliver(Response<T> response) {
                mainHandler.post(() -> {
                    if (response.getException() == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
