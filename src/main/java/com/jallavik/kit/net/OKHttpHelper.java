/*
 * Posts a string map as a JSON body through one shared OkHttpClient and reports on the main
 * thread: a network failure as code -1 with the exception message, a non-2xx reply as its status
 * code and body.
 */
package com.jallavik.kit.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpHelper {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    public static <T> void post(String url, Map<String, String> params, SimpleCallback<T> callback) {
        postWithHeader(url, params, Collections.emptyMap(), callback);
    }

    public static <T> void postWithHeader(String url, Map<String, String> params, Map<String, String> headers, SimpleCallback<T> callback) {
        // Posting to a main-looper Handler moves each callback off OkHttp's worker thread.
        Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).headers(Headers.of(headers))
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), gson.toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onUiFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read once, before the status check, so a failed reply can also pass its body to
                // onUiFailure.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    main.post(() -> callback.onUiFailure(response.code(), body));
                    return;
                }
                // resultType needs the callback to be a subclass naming T, such as new
                // SimpleCallback<LoginResult>() {}; if Gson throws here on bad JSON, neither
                // onUiSuccess nor onUiFailure is posted.
                T result = gson.fromJson(body, callback.resultType());
                main.post(() -> callback.onUiSuccess(result));
            }
        });
    }
}
