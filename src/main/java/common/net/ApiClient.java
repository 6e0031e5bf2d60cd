package common.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous calls to the news API for the data sources (run them on a worker thread).
 */
public final class ApiClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    private ApiClient() {
    }

    /**
     * Posts the form fields (name, value, name, value, ...) to the path and parses the answer into
     * type. Returns null on a network error, an HTTP error or an answer that is not the bean's JSON.
     */
    public static <T> T post(String path, Class<T> type, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(ApiUrl.of(path)).post(form.build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return GSON.fromJson(response.body().charStream(), type);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }
}
