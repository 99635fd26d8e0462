/*
 * Runs a two-step enrollment handshake. First, a GET to the configured enroll-info endpoint sends
 * the user's email. If that reply carries an afw_enroll_url, a form POST to that URL follows and
 * returns a job token. execute starts step one; its callback reports whether the email's domain is
 * managed and then chains into executeAFWEnroll. Step two records the enroll URL's origin in
 * mDomain and hands it back with the job token. The email, token and context captured in the
 * constructor feed both requests, and all callbacks run on OkHttp worker threads.
 */
package com.renmetro.sm.enrollment.auto;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.renmetro.sm.AndroidIdObserver;
import com.renmetro.sm.enrollment.EnrollmentAPIService;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class QueueEnrollmentAPI {

    private static final String TAG = "QueueEnrollmentAPI";

    private Context mContext;
    private QueueEnrollmentCallback mCallback;
    private OkHttpClient mClient;
    /**
     * Read once at construction from EnrollmentAPIService. It must be a URL OkHttp can parse, or
     * generateAFWInfoUrl throws when execute runs.
     */
    private String mBaseEndpoint;
    private String mEmail;
    private String mToken;
    /**
     * Set by saveDomain just before the enroll POST and passed to onQueueEnrollmentSuccess. It
     * stays null if java.net.URL cannot parse the enroll URL.
     */
    private String mDomain;

    private final String AFW_ENROLL_URL_FIELD = "afw_enroll_url";
    private final String AFW_EMAIL_FIELD = "email";
    private final String AFW_DEVICE_ID_FIELD = "device_id";
    private final String AFW_AUTH_TOKEN_FIELD = "token";
    private final String AFW_JOB_TOKEN_FIELD = "job_token";

    /**
     * onIsDomainManaged fires after any 2xx info reply. It comes before any success or failure of
     * the enroll step, and a non-2xx info reply skips it and goes straight to failure.
     */
    public interface QueueEnrollmentCallback {

        void onIsDomainManaged(String email, boolean isManaged);
        void onQueueEnrollmentSuccess(String jobToken, String domain);
        void onQueueEnrollmentFailure(String message);

    }

    public QueueEnrollmentAPI(Context context, String email, String token, QueueEnrollmentCallback callback) {
        mContext = context;
        mClient = new OkHttpClient();
        mCallback = callback;
        mBaseEndpoint = EnrollmentAPIService.INSTANCE.getAfwEnrollInfoURL();
        mEmail = email;
        mToken = token;
    }

    public void execute() {
        Request request = new Request.Builder().
                url(generateAFWInfoUrl()).build();

        FirebasePerfOkHttpClient.enqueue(mClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Failed to send AFW enroll info request.");
                mCallback.onQueueEnrollmentFailure("Failed to send AFW enroll info request.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // A missing afw_enroll_url, or a body that is not JSON, is treated as an
                        // unmanaged domain rather than a failure, and the enroll step is skipped.
                        JSONObject responseJson = new JSONObject(response.body().string());
                        String afwEnrollUrl = responseJson.getString(AFW_ENROLL_URL_FIELD);
                        // Managed is reported before the POST is sent, so the caller may see
                        // onIsDomainManaged(true) and then onQueueEnrollmentFailure.
                        mCallback.onIsDomainManaged(mEmail, true);
                        executeAFWEnroll(afwEnrollUrl);
                    } catch (JSONException e) {
                        Timber.e(e, "JSON parsing error.");
                        mCallback.onIsDomainManaged(mEmail, false);
                    }
                } else {
                    response.close();
                    mCallback.onQueueEnrollmentFailure(response.message());
                }
            }
        });
    }

    private void executeAFWEnroll(String url) {

        // This runs before the validity check, so mDomain is set from whatever URL the server
        // returned, even when the check below then rejects it.
        saveDomain(url);

        // The null check here means generateAFWEnrollUrl's own parse of the same string returns
        // non-null. It also stops on malformed or non-http(s) URLs before any request is built.
        if (HttpUrl.parse(url) == null) {
            Timber.e("Invalid AFW enroll URL.");
            mCallback.onQueueEnrollmentFailure("Invalid AFW enroll URL.");
            return;
        }

        Request request = new Request.Builder().
                url(generateAFWEnrollUrl(url)).
                post(generateAFWEnrollBody()).
                build();

        FirebasePerfOkHttpClient.enqueue(mClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Failed to send AFW enroll request.");
                mCallback.onQueueEnrollmentFailure("Failed to send AFW enroll request.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        String jobToken = responseJson.getString(AFW_JOB_TOKEN_FIELD);
                        // saveDomain filled mDomain earlier on this same path, so it holds the
                        // origin of the URL this POST went to.
                        mCallback.onQueueEnrollmentSuccess(jobToken, mDomain);
                    } catch (JSONException e) {
                        Timber.e(e, "JSON parsing error.");
                        mCallback.onQueueEnrollmentFailure(e.getMessage());
                    }
                } else {
                    response.close();
                    mCallback.onQueueEnrollmentFailure(response.message());
                }
            }
        });
    }


    private String generateAFWInfoUrl() {
        final HttpUrl.Builder builder = HttpUrl.parse(mBaseEndpoint).newBuilder();
        builder.addQueryParameter(AFW_EMAIL_FIELD, mEmail);
        return builder.build().toString();
    }

    /**
     * Parsing and rebuilding gives the URL in OkHttp's normalized form without adding any
     * parameters.
     */
    private String generateAFWEnrollUrl(String afwUrl) {
        final HttpUrl.Builder builder = HttpUrl.parse(afwUrl).newBuilder();
        return builder.build().toString();
    }

    private RequestBody generateAFWEnrollBody() {
        final FormBody.Builder bodyBuilder = new FormBody.Builder().add(
                AFW_EMAIL_FIELD, mEmail);

        // A non-empty auth token takes precedence. Only when it is null or empty is the device
        // identifier from AndroidIdObserver sent instead, so the body carries the email plus
        // exactly one of the two.
        if (mToken != null && !mToken.isEmpty()) {
            bodyBuilder.add(AFW_AUTH_TOKEN_FIELD, mToken);
        } else {
            bodyBuilder.add(AFW_DEVICE_ID_FIELD,
                    AndroidIdObserver.getGsfAndroidId(mContext));
        }

        return bodyBuilder.build();
    }

    private void saveDomain(String afwUrl) {
        try {
            URL url = new URL(afwUrl);
            // Keeps only the scheme and authority plus a trailing slash, dropping path and query.
            // The port stays because it is part of the authority: host h on port 8443 over https
            // gives https, then ://h:8443/.
            mDomain = url.getProtocol() + "://" + url.getAuthority() + "/";
        } catch (Exception e) {
            // Any parse failure leaves mDomain at its previous value (null on first use), and the
            // enroll flow carries on.
            Timber.e(e, "Error getting domain from dashboard.");
        }
    }

}
