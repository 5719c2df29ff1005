/*
 * Fetches a remote config JSON object for a channel with an HTTP GET and hands it to an
 * ApiCallback on the main thread. A network failure, a non-2xx status, or a body that is not JSON
 * or lacks "code" each count as a failed attempt. Failed attempts are retried one second later
 * until the retry budget runs out, and then a single failure message is delivered. Every callback
 * call and every retry goes through one main-looper Handler.
 */
package com.lanberio.android.wnsmzs.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Number of retries after the first attempt, so a value of 3 allows up to four requests in
     * all.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Milliseconds between a failed attempt and the next one.
     */
    private static final long RETRY_DELAY = 1000;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkHttp runs its callbacks off the main thread, so results and retries are posted here before
     * they reach the caller.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void fetchData(String channel, ApiCallback callback) {
        fetchDataWithRetry(channel, callback, MAX_RETRY);
    }

    /**
     * retryCount is how many retries are still allowed; each failed attempt retries with
     * retryCount - 1.
     */
    private void fetchDataWithRetry(String channel, ApiCallback callback, int retryCount) {
        // The system property wnsmzs.config.url points the app at another config server.
        HttpUrl url = HttpUrl.parse(System.getProperty("wnsmzs.config.url",
                        "https://api.config-service.example/qrcode/wnsmzsdata"))
                .newBuilder()
                .addQueryParameter("channel", channel)
                .build();

        // 打印URL和参数
        Log.d("ApiClient", "Request URL: " + url.toString());
        Log.d("ApiClient", "Request Params: channel=" + channel);

        Request request = new Request.Builder()
                .url(url)
                .build();

        // The call runs asynchronously, and each attempt ends in exactly one of the two methods
        // below.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ApiClient", "Request failed: " + e.getMessage());
                handleRetry(() -> fetchDataWithRetry(channel, callback, retryCount - 1),
                        retryCount,
                        () -> notifyFailure(callback, "网络请求失败: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("ApiClient", "Response code: " + response.code());

                if (!response.isSuccessful()) {
                    Log.e("ApiClient", "Server error: " + response.code());
                    response.close();
                    // The response is closed before the retry is scheduled, so the connection is
                    // not held during the one-second wait.
                    handleRetry(() -> fetchDataWithRetry(channel, callback, retryCount - 1),
                            retryCount,
                            () -> notifyFailure(callback, "服务器错误: " + response.code()));
                    return;
                }

                try {
                    String responseBody = response.body().string();
                    Log.d("ApiClient", "Response body: " + responseBody);

                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Valid JSON without "code" takes the same retry path as unparsable text.
                    if (!jsonObject.has("code")) {
                        throw new JSONException("Missing required field: code");
                    }

                    // Success ends the chain, and no further attempts are scheduled.
                    mainHandler.post(() -> callback.onSuccess(jsonObject));
                } catch (JSONException e) {
                    Log.e("ApiClient", "JSON parse error: " + e.getMessage());
                    handleRetry(() -> fetchDataWithRetry(channel, callback, retryCount - 1),
                            retryCount,
                            () -> notifyFailure(callback, "数据解析失败: " + e.getMessage()));
                }
            }
        });
    }

    /**
     * Example: an attempt made with retryCount 1 fails, so it is retried after 1000 ms with 0; if
     * that attempt also fails, finalFailure is posted at once.
     */
    private void handleRetry(Runnable retryAction, int retryCount, Runnable finalFailure) {
        if (retryCount > 0) {
            mainHandler.postDelayed(retryAction, RETRY_DELAY);
        } else {
            mainHandler.post(finalFailure);
        }
    }

    /**
     * finalFailure is already running on the main thread, so this adds a second hop before
     * onFailure runs.
     */
    private void notifyFailure(ApiCallback callback, String error) {
        mainHandler.post(() -> callback.onFailure(error));
    }

    public interface ApiCallback {
        void onSuccess(JSONObject response);
        void onFailure(String error);
    }
}
