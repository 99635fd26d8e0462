/*
 * Drives automatic device enrollment when the app is launched after provisioning. It reads
 * enrollment data from the provisioning admin extras in the launching intent and picks one of
 * three paths: a queue-then-poll flow for an account email, a direct enrollment job for an
 * enrollment URL plus PCC code, or a pairing-code or URI job for device owners. Results come back
 * through API callbacks and EventBus events, which may open a Google, Azure or in-app sign-in
 * dialog or schedule further jobs. A shared Handler runs a self-rescheduling progress runnable and
 * the poll runnable, and is cleared on pause and whenever the flow hands off to the main activity.
 */
package com.renmetro.sm.enrollment.auto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renmetro.sm.ChromeChecker;
import com.renmetro.sm.R;
import com.renmetro.sm.base.SMPresenter;
import com.renmetro.sm.enrollment.AuthDialog;
import com.renmetro.sm.enrollment.EnrollmentAPIService;
import com.renmetro.sm.enrollment.EnrollmentFailureEvent;
import com.renmetro.sm.enrollment.EnrollmentJobService;
import com.renmetro.sm.enrollment.EnrollmentProgressState;
import com.renmetro.sm.enrollment.EnrollmentProgressStateUpdateEvent;
import com.renmetro.sm.enrollment.EnrollmentSuccessEvent;
import com.renmetro.sm.util.SMPrefs;
import com.renmetro.sm.work.AndroidForWorkUtils;
import com.microsoft.aad.adal.AuthenticationCallback;
import com.microsoft.aad.adal.AuthenticationContext;
import com.microsoft.aad.adal.AuthenticationResult;
import com.microsoft.aad.adal.PromptBehavior;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Presenter for the auto-enrollment screen that receives both queue and poll API callbacks; every
 * outcome ends either in a scheduled EnrollmentJobService job or in launchMainActivity.
 */
public class AutoEnrollmentPresenter extends SMPresenter<AutoEnrollmentView> implements PollEnrollmentStatusAPI.PollEnrollmentStatusCallback, QueueEnrollmentAPI.QueueEnrollmentCallback {

    private static final String TAG = "AutoEnrollmentPresenter";
    /**
     * Matches ten digits with optional dashes after the third and sixth digit, so "123-456-7890"
     * and "1234567890" match but "123-4567-890" does not; beginDeviceOwnerEnrollment uses this to
     * treat the value as a pairing code rather than a URI.
     */
    private final String ENROLL_BY_CODE_REGEX = "^\\d{3}-?\\d{3}-?\\d{4}$";
    /**
     * Delays in milliseconds between indeterminate progress updates; beginAutoEnrollment and
     * beginDeviceOwnerEnrollment choose one and mUpdateProgressRunnable reads it on every tick.
     */
    private final int DEVICE_ID_ENROLLMENT_INTERVAL = 350;
    private final int TOKEN_ENROLLMENT_INTERVAL = 100;
    private final int ENROLLMENT_BEGIN_INTERVAL = 40;

    // Auto enrollment fields for Generic OAuth
    private String mEmailAddress;
    private String mToken;
    private String mEnrollmentUrl;
    private String mPccCode;
    private String mAuthToken;
    /**
     * Stays 0 when onCreate returns early, in which case any post of mUpdateProgressRunnable
     * reschedules itself with no delay.
     */
    private int mIntervalTime;
    private Handler mHandler;
    private PollEnrollmentStatusAPI mPollEnrollmentCall;
    private QueueEnrollmentAPI mQueueEnrollmentCall;

    /**
     * Set only between onResume and onPause; the API callbacks check it and drop results that
     * arrive while the screen is not in front.
     */
    private boolean mIsForeground;

    // Auto enrollment fields for Google account login
    private String mAuthUrl;
    private String mEnrollUrl;
    private String mGoogleAuthUrl;
    private String mGoogleAuthDomain;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Used both as the sign-in activity request code and as the GET_ACCOUNTS permission request
     * code in checkAccountPermissions.
     */
    public static final int GOOGLE_OAUTH_REQUEST = 1;

    // Auto enrollment fields for Azure AD login
    private AuthenticationContext mAzureAuthContext;

    public AutoEnrollmentPresenter(Context context, AutoEnrollmentView view) {
        super(context, view);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration happens before any enrollment job is scheduled below, so failure, success
        // and progress events posted by those jobs reach this presenter's subscriber methods.
        EventBus.getDefault().register(this);
        AndroidForWorkUtils.updateDisabledIntents(mContext);

        // Created before the early return so onResume, onPause and launchMainActivity can always
        // use it.
        mHandler = new Handler();

        Intent intent = ((Activity) mContext).getIntent();
        // If incoming action is do nothing, skip auto enrollment.
        if (AutoEnrollmentActivity.ACTION_DO_NOTHING.equals(intent.getAction())) {
            return;
        }

        if (intent.getBooleanExtra("com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL", false)) {
            // Set this to false, so that when the app is restarted, it does not restart the
            // auto enrollment process.
            intent.putExtra("com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL", false);
        }

        // Device owners can be enrolled from a pairing code or enrollment URI, while other setups
        // only use the email or URL-plus-PCC paths in beginAutoEnrollment.
        if (AndroidForWorkUtils.isDeviceOwner(mContext)) {
            beginDeviceOwnerEnrollment();
        } else {
            beginAutoEnrollment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsForeground = true;

        // The queue call exists only after beginAutoEnrollment took the email path; it runs here
        // rather than in onCreate, so it runs again after every pause and resume, and the progress
        // animation restarts with it.
        if (mQueueEnrollmentCall != null) {
            mQueueEnrollmentCall.execute();
            mHandler.post(mUpdateProgressRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsForeground = false;
        // Drops every pending progress tick and poll, which is why onResume has to restart the
        // queue call for polling to continue.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, EventBus no longer delivers enrollment events to this presenter.
        EventBus.getDefault().unregister(this);
    }

    /*
     * If the queue auto enrollment call succeeds, then start polling for success of the enrollment
     */
    @Override
    public void onQueueEnrollmentSuccess(@NonNull String pollToken, @NonNull String pollUrl) {
        if (!mIsForeground) {
            return;
        }
        // The poll call must exist before mPollEnrollStatusRunnable runs, because the runnable
        // dereferences it.
        mPollEnrollmentCall = new PollEnrollmentStatusAPI(pollToken, pollUrl, this);
        mHandler.post(mPollEnrollStatusRunnable);
        // The view switches to its progress display while polling runs.
        mView.onShowProgress();
    }

    @Override
    public void onQueueEnrollmentFailure(String reason) {
        if (!mIsForeground) {
            return;
        }
        Timber.e("Auto enrollment failed error=%s", reason);
        launchMainActivity();
    }

    /*
     * Callbacks for is domain managed API call
     */
    @Override
    public void onIsDomainManaged(String emailAddress, boolean isManaged) {
        // Only an unmanaged domain ends the flow here; a managed result leaves the current flow
        // running.
        if (!isManaged) {
            launchMainActivity();
        }
    }

    /*
     * Callbacks for poll enrollment API call
     */
    @Override
    public void onPollJobPending() {
        if (!mIsForeground) {
            return;
        }
        // Re-polls after one second through the same runnable and the same mPollEnrollmentCall, so
        // a pending job keeps polling until success, failure or pause.
        mHandler.postDelayed(mPollEnrollStatusRunnable, 1000);
    }

    @Override
    public void onPollJobSuccess(@NonNull String requirementsRspJSON,
                                 @NonNull String token,
                                 @NonNull String pccCode) {
        if (!mIsForeground) {
            return;
        }

        // Hands the poll results to a background job; the final outcome comes back as the EventBus
        // events handled below, not as a return value.
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(mContext, requirementsRspJSON, pccCode, token, null, false);
    }

    @Override
    public void onPollJobFailure(String error) {
        if (!mIsForeground) {
            return;
        }
        Timber.e("Poll job failed error=%s", error);
        launchMainActivity();
    }

    /*
     * Enrollment events to listen for - updating progress view or finishing auto enrollment process
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentFail(@NonNull EnrollmentFailureEvent failureEvent) {
        // Events are delivered on the main thread, so these handlers can touch the view and the
        // Handler directly.
        Timber.e("Enrollment failed reason=%s", failureEvent.getReason());
        launchMainActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentSucceed(@NonNull EnrollmentSuccessEvent successEvent) {
        // Shows a full bar before leaving, since all other updates pass null for an indeterminate
        // state.
        mView.onUpdateProgress(100);
        launchMainActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnrollmentProgressStateUpdate(@NonNull EnrollmentProgressStateUpdateEvent progressStateUpdateEvent) {

        // Each state type maps to one handler and the first matching instanceof wins; a state of
        // any other type is ignored and leaves the screen as it is.
        EnrollmentProgressState progressState = progressStateUpdateEvent.getState();

        if (progressState instanceof EnrollmentProgressState.NoInternetConnection) {
            onOnInternetConnection();
        } else if (progressState instanceof EnrollmentProgressState.RequirementsFail) {
            onEnrollmentRequirementsFail();
        } else if (progressState instanceof EnrollmentProgressState.AuthSuccess) {
            onEnrollmentAuthSuccess((EnrollmentProgressState.AuthSuccess) progressState);
        } else if (progressState instanceof EnrollmentProgressState.AuthFail) {
            onEnrollmentAuthFail();
        } else if (progressState instanceof EnrollmentProgressState.AuthNoAuth) {
            onEnrollmentNoAuthNeeded();
        } else if (progressState instanceof EnrollmentProgressState.AuthGoogleBoundDomain) {
            onEnrollmentAuthGoogleBoundDomainNeeded();
        } else if (progressState instanceof EnrollmentProgressState.AuthGoogleLogin) {
            onEnrollmentAuthGoogleLoginNeeded();
        } else if (progressState instanceof EnrollmentProgressState.AuthAzureLogin) {
            onEnrollmentAuthAzureLoginNeeded();
        } else if (progressState instanceof EnrollmentProgressState.AuthOpenIDLogin) {
            onEnrollmentAuthOpenIDLoginNeeded();
        } else if (progressState instanceof EnrollmentProgressState.AuthRenmetroLogin) {
            onEnrollmentAuthRenmetroLoginNeeded();
        }
    }

    /**
     * Reached for the NoInternetConnection state; it shows an error toast and leaves the flow.
     */
    public void onOnInternetConnection() {
        mView.onShowToast(mContext.getString(R.string.sm_no_internet_connection_error_msg));
        launchMainActivity();
    }

    public void onEnrollmentRequirementsFail() {
        mView.onShowToast(mContext.getString(R.string.gather_enroll_requirements_toast_comm_error));
        launchMainActivity();
    }

    /**
     * Enrolls with the enrollment URL and PCC code stored in SMPrefs plus the token from the auth
     * step, then restarts the progress ticks that the sign-in handlers stop while a dialog is
     * shown.
     */
    public void onEnrollmentAuthSuccess(@NonNull EnrollmentProgressState.AuthSuccess authSuccessState) {
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(mContext,
                SMPrefs.INSTANCE.getEnrollURL(),
                SMPrefs.INSTANCE.getPccCode(),
                authSuccessState.getToken(),
                null,
                false);

        mHandler.post(mUpdateProgressRunnable);
    }

    public void onEnrollmentAuthFail() {
        mView.onShowToast(mContext.getString(R.string.gather_enroll_requirements_toast_bad_auth));
        launchMainActivity();
    }

    /**
     * Same enrollment job as after a successful sign-in but with a null token, for servers that
     * need no authentication.
     */
    public void onEnrollmentNoAuthNeeded() {
        EnrollmentJobService.scheduleEnrollManagedDeviceJob(
                mContext,
                SMPrefs.INSTANCE.getEnrollURL(),
                SMPrefs.INSTANCE.getPccCode(),
                null,
                null,
                false);

        mHandler.post(mUpdateProgressRunnable);
    }

    public void onEnrollmentAuthGoogleBoundDomainNeeded() {
        // Reports the missing account for the stored Google domain and ends the flow without
        // trying a sign-in.
        mView.onShowToast("Unable to automatically un-enroll this device because it is missing a required "
                + SMPrefs.INSTANCE.getGoogleAuthDomain() + " account. Please try enrolling again.");
        launchMainActivity();
    }

    public void onEnrollmentAuthGoogleLoginNeeded() {
        // Copies the stored URLs, PCC code and domain into fields before the dialog is built; the
        // domain is passed on to restrict the sign-in.
        mAuthUrl = SMPrefs.INSTANCE.getAuthURL();
        mEnrollUrl = SMPrefs.INSTANCE.getEnrollURL();
        mPccCode = SMPrefs.INSTANCE.getPccCode();
        mGoogleAuthUrl = SMPrefs.INSTANCE.getGoogleAuthURL();
        mGoogleAuthDomain = SMPrefs.INSTANCE.getGoogleAuthDomain();

        displayGoogleOAuthDialog(mGoogleAuthDomain);
        // Progress ticks stop while the user signs in; they resume when a later AuthSuccess or
        // AuthNoAuth state posts the runnable again.
        mHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    public void onEnrollmentAuthAzureLoginNeeded() {
        // Unlike the Google and in-app sign-in handlers, this one leaves the progress ticks
        // running while the dialog is open.
        displayAzureAuthDialog();
    }

    public void onEnrollmentAuthOpenIDLoginNeeded() {
        // OpenID sign-in is not handled on this screen, so the flow goes straight to the main
        // activity.
        launchMainActivity();
    }

    public void onEnrollmentAuthRenmetroLoginNeeded() {
        // Opens the in-app credential dialog built from stored preferences and pauses progress
        // ticks until a later state restarts them.
        showAuthDialog();
        mHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    public void checkAccountPermissions() {

        // mGoogleApiClient must already have been built by displayGoogleOAuthDialog; the sign-in
        // intent's result comes back to the activity under GOOGLE_OAUTH_REQUEST and is expected to
        // reach handleGoogleSignInResult.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS) ==
                PackageManager.PERMISSION_GRANTED) {
            Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            ((Activity) mContext).startActivityForResult(intent, GOOGLE_OAUTH_REQUEST);

        } else {
            // Without GET_ACCOUNTS the sign-in is not started; only the permission request is
            // issued, under the same request code.
            ActivityCompat.requestPermissions(
                    (Activity) mContext,
                    new String[]{ Manifest.permission.GET_ACCOUNTS },
                    GOOGLE_OAUTH_REQUEST);
        }
    }

    public void handleGoogleSignInResult(Intent data) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        // On success, the signed-in account goes to a Google auth job along with the stored auth
        // URL and PCC code; on failure only a toast is shown and the flow stays on this screen.
        if (result.isSuccess()) {
            EnrollmentJobService.scheduleGoogleAuthJob(mContext,
                    SMPrefs.INSTANCE.getAuthURL(),
                    SMPrefs.INSTANCE.getPccCode(),
                    result.getSignInAccount());
        } else {
            mView.onShowToast("Failed to login to Google account: "
                    + result.getStatus().getStatusMessage());
        }
    }

    public void handleAzureSignInResult(int requestCode, int resultCode, Intent data) {
        // Forwards the activity result so the ADAL context can complete the acquireToken call
        // started in displayAzureAuthDialog; it is ignored if the sign-in button was never
        // pressed.
        if (mAzureAuthContext != null) {
            mAzureAuthContext.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    private String getAutoEnrollExtra(@NonNull String key) {
        Activity activity = (Activity) mContext;

        // Returns null when the launching intent has no extras, which callers treat as "this field
        // was not supplied".
        if (activity.getIntent().getExtras() == null) {
            Timber.w("No auto enrollment extras");
            return null;
        }

        // The values sit in the provisioning admin extras bundle nested inside the launching
        // intent's extras, not in the intent extras themselves.
        PersistableBundle intentExtras = activity
                .getIntent()
                .getExtras()
                .getParcelable(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        if (intentExtras == null) {
            Timber.w("No provisioning admin extras");
            return null;
        }

        // App configuration is imported from the same bundle on every call, so a single
        // beginAutoEnrollment run imports it five times.
        AndroidForWorkUtils.importAppConfiguration((Activity) mContext, intentExtras);

        // Below LOLLIPOP no value is read, which sends beginAutoEnrollment to its final failure
        // branch.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? intentExtras.getString(key)
                : null;
    }


    private void beginAutoEnrollment() {
        // Data that we get from an account setup flow
        mEmailAddress = getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME");
        mToken = getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN");

        // Data that we get from a Generic OAuth setup flow or Google account login flow
        mEnrollmentUrl = getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL");
        mPccCode = getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE");
        mAuthToken = getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN");

        // which flow are we doing?
        if (mEmailAddress != null) {
            // Email flow: the queue call is created here but only executed in onResume, and its
            // success starts the polling chain.
            mQueueEnrollmentCall = new QueueEnrollmentAPI(mContext, mEmailAddress, mToken, this);
            // A missing token gives the slower device-ID interval, 350 ms per tick, against 100 ms
            // when a token is present.
            mIntervalTime = (mToken == null)
                    ? DEVICE_ID_ENROLLMENT_INTERVAL
                    : TOKEN_ENROLLMENT_INTERVAL;
            mHandler.post(mUpdateProgressRunnable);

        } else if (mEnrollmentUrl != null && mPccCode != null) {
            // URL-plus-PCC flow: no queue or poll step is needed, so the enrollment job is
            // scheduled directly and the auth token may be null.
            EnrollmentJobService.scheduleEnrollManagedDeviceJob(
                    mContext,
                    mEnrollmentUrl,
                    mPccCode,
                    mAuthToken,
                    null,
                    false);

            // 40 ms between ticks, the fastest of the three intervals.
            mIntervalTime = ENROLLMENT_BEGIN_INTERVAL;
            mView.onShowProgress();
            mHandler.post(mUpdateProgressRunnable);

        } else {
            // Reached when neither an email nor both the enrollment URL and PCC code were found.
            Timber.e("Failed to auto enroll after work profile provisioning.");
            launchMainActivity();
        }
    }

    /**
     * An email in the extras means the generic auto-enrollment flow; otherwise the enrollment URL
     * extra is read directly and treated as either a pairing code or a URI.
     */
    private void beginDeviceOwnerEnrollment() {
        // Data that we get from an account setup flow
        String email =  getAutoEnrollExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME");

        if (email != null) {
            beginAutoEnrollment();

        } else {
            // We get the the token or barcode id here
            Bundle extras = ((Activity) mContext)
                    .getIntent()
                    .getExtras();
            // Reads the bundle directly rather than through getAutoEnrollExtra, so no app
            // configuration is imported and no SDK check applies on this path.
            PersistableBundle intentExtras = extras == null ? null : extras
                    .getParcelable(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);

            String enrollmentUrl = intentExtras == null ? null
                    : intentExtras.getString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL");

            if (enrollmentUrl == null) {
                launchMainActivity();
                return;
            }

            // For example "123-456-7890" goes to enrollByCode, while a full URI with query
            // parameters goes to enrollByUri.
            if (enrollmentUrl.matches(ENROLL_BY_CODE_REGEX)) {
                enrollByCode(mContext, enrollmentUrl);
            } else {
                enrollByUri(mContext, Uri.parse(enrollmentUrl));
            }

            // Sets the tick interval for any later post of mUpdateProgressRunnable; this path
            // itself only shows the progress view and does not start ticking.
            mIntervalTime = ENROLLMENT_BEGIN_INTERVAL;
            mView.onShowProgress();
        }
    }

    /**
     * Runs the current poll call; onQueueEnrollmentSuccess assigns that call before first posting
     * this runnable, and onPollJobPending re-posts it.
     */
    private final Runnable mPollEnrollStatusRunnable = new Runnable() {
        @Override
        public void run() {
            mPollEnrollmentCall.execute();
        }
    };

    private void displayGoogleOAuthDialog(@NonNull String googleAuthDomain) {
        // Requests the email and an ID token and limits sign-in to accounts of the given hosted
        // domain.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("<GOOGLE_SERVER_CLIENT_ID>.apps.googleusercontent.com")
                .setHostedDomain(googleAuthDomain)
                .build();

        // Kept in a field because checkAccountPermissions builds the sign-in intent from it when
        // the button is pressed.
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The only button starts the permission check and sign-in; the dialog does not schedule
        // any job itself.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.auth_pd_title))
                .setMessage(
                        "Google credentials are required before enrolling." +
                                " Please sign into your " + googleAuthDomain +
                                " Google account."
                )
                .setPositiveButton(mContext.getString(R.string.google_sign_in), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkAccountPermissions();
                    }
                })
                .create();

        dialog.show();
    }

    private void displayAzureAuthDialog() {

        // When the WebView needs updating, the Azure sign-in is skipped and the flow goes to the
        // main activity.
        if (ChromeChecker.isWebViewUpdateNeeded()) {
            launchMainActivity();
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.auth_pd_title))
                .setMessage(mContext.getString(R.string.auth_pd_azure_message))
                .setPositiveButton(mContext.getString(R.string.google_sign_in), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The authority is the configured base URL with the stored tenant ID
                            // appended, and the context is kept in a field so
                            // handleAzureSignInResult can forward activity results to it.
                            mAzureAuthContext = new AuthenticationContext(
                                    mContext,
                                    mContext.getString(R.string.azure_login_base_url) + SMPrefs.INSTANCE.getAzureTenantID(),
                                    true);

                            // PromptBehavior.Always makes the user enter credentials every time,
                            // and the extra query parameter asks for OpenID scopes so that an ID
                            // token is returned.
                            mAzureAuthContext.acquireToken(
                                    (Activity) mContext,
                                    mContext.getString(R.string.azure_resource_url),
                                    SMPrefs.INSTANCE.getAzureClientID(),
                                    mContext.getString(R.string.redirect_uri),
                                    PromptBehavior.Always,
                                    "scope=openid email",
                                    new AuthenticationCallback<AuthenticationResult>() {
                                        @Override
                                        public void onSuccess(AuthenticationResult result) {

                                            // Only a non-empty ID token is passed on, together
                                            // with the stored auth URL, PCC code and client ID, to
                                            // the Azure auth job.
                                            if (result != null && !result.getIdToken().isEmpty()) {
                                                EnrollmentJobService.scheduleAzureAuthJob(
                                                        mContext,
                                                        SMPrefs.INSTANCE.getAuthURL(),
                                                        SMPrefs.INSTANCE.getPccCode(),
                                                        SMPrefs.INSTANCE.getAzureClientID(),
                                                        result.getIdToken());

                                            } else {
                                                Timber.e("Failed to get ID token or invalid auth result.");
                                                mView.onShowToast("Failed to get ID token or invalid auth result. "
                                                        + result.getErrorDescription());
                                            }
                                        }

                                        @Override
                                        public void onError(Exception exc) {
                                            Timber.e(exc, "Failed to get ID token.");
                                            mView.onShowToast("Failed to authenticate user: " + exc.getLocalizedMessage());
                                        }
                                    });

                        } catch (Exception e) {
                            // Any exception from creating the context or starting acquireToken is
                            // logged and shown as a toast, leaving the user on this screen.
                            Timber.e(e, "Failed to initialize Azure sign in.");
                            mView.onShowToast("Failed to start Azure authentication.");
                        }
                    }
                })
                .create();

        dialog.show();
    }

    private void showAuthDialog() {
        // The dialog gets the stored auth URL, PCC code and auth type; the outcome of the sign-in
        // is not handled in this presenter.
        AuthDialog dialog = new AuthDialog(mContext,
                SMPrefs.INSTANCE.getAuthURL(),
                SMPrefs.INSTANCE.getPccCode(),
                SMPrefs.INSTANCE.getAuthType(),
                null);
        dialog.show();
    }

    private void hideKeyboard(EditText emailField, EditText tokenField) {
        // Hides the soft keyboard for the window behind each of the two fields.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tokenField.getWindowToken(), 0);
    }

    /* This method will queue up the enrollment of this device. */
    private void enrollByCode(@NonNull Context context, @NonNull String pairingCode) {

        // A previously stored enrollment URL preference takes precedence over the one derived from
        // the code.
        String enrollUrl = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext())
                .getString(context.getString(R.string.pcc_enrollment_url_pref), null);

        // Passed to the requirements job to mark this as a queued enrollment.
        boolean isQueued = true;

        /**
         * NOTE: We only need to ask for the enrollment requirements from the provided enroll
         * URL.
         **/

        EnrollmentJobService.scheduleGatherEnrollmentRequirementsJob(
                context,
                (enrollUrl == null || enrollUrl.length() == 0)
                        ? EnrollmentAPIService.INSTANCE.getScepEnrollURL(pairingCode)
                        : enrollUrl,
                pairingCode,
                null,
                isQueued);
    }

    /* This method will queue up the enrollment of this device. */
    private void enrollByUri(@NonNull Context context, @NonNull Uri uri) {

        // The pairing code and the enrollment URL are read from two query parameters whose names
        // come from string resources.
        String pairingCode = uri.getQueryParameter(context.getString(R.string.param_enrollment_barcode));
        String enrollUrl = uri.getQueryParameter(context.getString(R.string.param_enrollment_barcode_url));
        // If the URI has no enrollment URL parameter or it is empty, only the URI's host is passed
        // to getScepEnrollURL to build one.
        boolean isQueued = true;

        /**
         * NOTE: We only need to ask for the enrollment requirements from the provided enroll
         * URL.
         **/

        EnrollmentJobService.scheduleGatherEnrollmentRequirementsJob(
                context,
                (enrollUrl == null || enrollUrl.length() == 0)
                        ? EnrollmentAPIService.INSTANCE.getScepEnrollURL(uri.getHost())
                        : enrollUrl,
                pairingCode,
                null,
                isQueued);
    }

    private void launchMainActivity() {
        // Clears every pending progress tick and poll first, so none of them fire after the view
        // has moved on to the main activity.
        mHandler.removeCallbacksAndMessages(null);
        mView.onLaunchMainActivity();
    }

    /**
     * Runnable that re-posts itself every mIntervalTime milliseconds until the Handler is cleared
     * or it is removed directly.
     */
    private final Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy first keeps a single pending tick, even when several code
            // paths post this runnable.
            mHandler.removeCallbacks(mUpdateProgressRunnable);
            mView.onUpdateProgress(null /** undetermined */);
            // For example, with the token interval of 100 ms the view receives about ten
            // indeterminate updates per second.
            mHandler.postDelayed(mUpdateProgressRunnable, mIntervalTime);
        }
    };
}
