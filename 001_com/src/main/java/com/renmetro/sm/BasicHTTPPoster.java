/*
 * Sends one JSON POST synchronously: addParam builds the body, run executes it on the calling
 * thread through the client factory, and getResponse returns the body text afterwards. Because run
 * blocks on the network, Android does not allow it on the main thread.
 */
package com.renmetro.sm;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.renmetro.sm.ssl.RenmetroHttpClientFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BasicHTTPPoster {

    public static final String TAG = "BasicHTTPPoster";

    private JSONObject body;
    private String url;
    /**
     * Null until a run succeeds; each later successful run overwrites it.
     */
    private String response;

    public BasicHTTPPoster(String url) {
        this.url = url;
        body = new JSONObject();
    }

    public String getResponse() {
        return response;
    }

    public void addParam(String param, String value) {
            try {
                body.put(param, value);
            } catch (JSONException e) {
                Timber.e(e, "Failed to render JSON");
            }
        }

    /**
     * Run the request synchronously
     * @param context app context
     * @return true if request was made successfully (should not
     * be confused with the response indicating a successful operation
     * on the server), false otherwise
     */
    public boolean run(Context context) {
        try {
            Request request = RenmetroHttpClientFactory.generatePostRequest(context, url, body);
            OkHttpClient client = RenmetroHttpClientFactory.createClient();
            Call call = client.newCall(request);
            okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);
            ResponseBody responseBody = response.body();
            // The body is read for any HTTP status, so true means only that a response arrived.
            // Exceptions other than IOException are not caught here and reach the caller.
            this.response = responseBody.string();
            return true;
        } catch (IOException e) {
            Timber.e(e, "IOException while executing request");
        }

        return false;
    }
}
