/*
 * Subclasses set the url and JSON body, and run then sends the POST on the calling thread under
 * wake and Wi-Fi locks. It passes the body text to onResponse. run exits early when setAbort
 * flagged the request or no url is set, and the finally block releases the locks on every path,
 * early returns included.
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

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Generically executes an HTTP POST request with JSON
 * parameters. Requires a JSONObject to be set using
 * setParams(JSONObject). This class extends WakeAndWifiLocker
 * to hold wake and wifi locks while the request runs.
 */
public abstract class HTTPPostRunnable extends WakeAndWifiLocker implements Runnable {

    public static final String TAG = "HTTPPostRunnable";

    private String url;
    private JSONObject body;
    protected Context context;
    /**
     * Stays false unless a subclass calls setAbort before run; the message is only logged.
     */
    private boolean abort = false;
    private String abortMessage;

    public HTTPPostRunnable(Context context) {
        this.context = context;
    }

    public void setUrl(String url) { this.url = url; }

    public JSONObject getParams() { return this.body; }

    protected void setParams(JSONObject params) {
        this.body = params;
    }

    protected void setAbort(boolean abort, String message) {
        this.abort = abort;
        abortMessage = message;
    }

    @Override
    public void run() {
        try {
            if(abort) {
                Timber.w("Aborted http post send: %s", abortMessage);
                return;
            }

            if(url == null) {
                Timber.w("url is null, cannot send http post message.");
                return;
            }

            // The request is sent only if the locks were obtained; otherwise nothing is posted and
            // onResponse is not called.
            if(getWakeAndWifiLock(context, TAG)) {
                Request request = RenmetroHttpClientFactory.generatePostRequest(context, url, body);
                OkHttpClient client = RenmetroHttpClientFactory.createClient();
                Call call = client.newCall(request);
                okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);
                ResponseBody responseBody = response.body();
                String bodyStr = responseBody.string();

                // Runs on the same thread as run, with the body text for any HTTP status, since
                // execute does not treat error statuses as failures.
                onResponse(bodyStr);
            }

            else {
                Timber.w("Failed to get wake lock, cannot send http post message");
            }
        } catch (IOException e) {
            Timber.e(e, "Failed to execute http post request");
        } finally {
            releaseWakeAndWifiLock(TAG);
        }
    }

    /**
     * Receives the raw response body; it is not called when the request is aborted, has no url,
     * fails with an IOException or can't get the locks.
     */
    public abstract void onResponse(String response);
}
