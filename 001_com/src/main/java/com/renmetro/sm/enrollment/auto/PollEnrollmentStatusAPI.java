/*
 * Queries an enrollment-job status endpoint once per execute call and turns the JSON reply into
 * one of three callback outcomes. The constructor builds a single GET request from a base URL and
 * a job token. execute enqueues that request through the Firebase performance wrapper. The OkHttp
 * callback then reads the status field and picks success (enroll URL, token and PCC code),
 * pending, or failure. The request is fixed at construction, so calling execute again polls the
 * same job. Callbacks run on an OkHttp worker thread, not the caller's thread.
 */
package com.renmetro.sm.enrollment.auto;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PollEnrollmentStatusAPI {

    private static final String TAG = "PollEnrollmentStatusAPI";

    private PollEnrollmentStatusAPI.PollEnrollmentStatusCallback mCallback;
    private OkHttpClient mClient;
    private Request mRequest;

    private final String ENROLL_STATUS_PATH = "android/afw_enroll_status";
    private final String JOB_TOKEN_FIELD = "job_token";
    private final String SUCCESS_STATE = "success";
    private final String PENDING_STATE = "pending";
    private final String FAILURE_STATE = "failure";
    private final String STATUS_FIELD = "status";
    private final String ERROR_FIELD = "error";
    private final String ERROR_MESSAGE_FIELD = "message";
    private final String VALUE_FIELD = "value";
    private final String ENROLL_URL_FIELD = "enroll_url";
    private final String TOKEN_FIELD = "token";
    private final String PCC_CODE_FIELD = "pcc_code";

    /**
     * Transport errors, non-2xx replies and malformed or incomplete JSON all end in
     * onPollJobFailure. Success and pending come only from a 2xx reply with a matching status.
     */
    public interface PollEnrollmentStatusCallback {

        void onPollJobSuccess(String url, String token, String pccCode);

        void onPollJobPending();

        void onPollJobFailure(String message);

    }

    public PollEnrollmentStatusAPI(String jobToken, String baseUrl, PollEnrollmentStatusCallback callback) {
        mClient = new OkHttpClient();
        mCallback = callback;
        // The request is built once here so every execute call reuses the same URL. A base URL
        // that OkHttp cannot parse makes HttpUrl.parse return null inside generatePollUrl, so this
        // constructor throws.
        mRequest = new Request.Builder().
                url(generatePollUrl(baseUrl, jobToken)).build();
    }

    public void execute() {
        FirebasePerfOkHttpClient.enqueue(mClient.newCall(mRequest), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.e(e, "Failed to send AFW status request.");
                mCallback.onPollJobFailure("Failed to send AFW status request.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        String status = responseJson.getString(STATUS_FIELD);

                        // A status other than the three known values only logs a warning, so the
                        // caller gets no callback for that poll.
                        switch (status) {
                            case SUCCESS_STATE:
                                // Success needs a nested value object holding all three string
                                // fields. If any one is missing, a JSONException is thrown and
                                // reported as a failure with the exception message.
                                JSONObject valueJson = responseJson.getJSONObject(VALUE_FIELD);
                                mCallback.onPollJobSuccess(valueJson.getString(ENROLL_URL_FIELD),
                                        valueJson.getString(TOKEN_FIELD),
                                        valueJson.getString(PCC_CODE_FIELD));
                                break;
                            case PENDING_STATE:
                                mCallback.onPollJobPending();
                                break;
                            case FAILURE_STATE:
                                Timber.e("Enrollment failed error=%s", responseJson.getString(ERROR_FIELD));
                                mCallback.onPollJobFailure(responseJson.getString(ERROR_FIELD));
                                break;
                            default:
                                Timber.w("Unknown job status.");
                        }
                    } catch (JSONException e) {
                        Timber.e(e, "JSON parsing error.");
                        mCallback.onPollJobFailure(e.getMessage());
                    }
                } else {
                    // For a non-2xx reply, the HTTP reason phrase is passed on as the failure
                    // message.
                    Timber.e("Failed to get afw enrollment status response=%s", response.message());
                    response.close();
                    mCallback.onPollJobFailure(response.message());
                }
            }
        });
    }

    /**
     * The path is joined straight onto the base URL, so the base must end with a slash. A base
     * ending in /api/ gives /api/android/afw_enroll_status, while /api would give
     * /apiandroid/afw_enroll_status. The job token is added as a percent-encoded job_token query
     * parameter.
     */
    private String generatePollUrl(String baseUrl, String jobToken) {
        final HttpUrl.Builder builder = HttpUrl.parse(baseUrl + ENROLL_STATUS_PATH).newBuilder();
        builder.addQueryParameter(JOB_TOKEN_FIELD, jobToken);
        return builder.build().toString();
    }

}
