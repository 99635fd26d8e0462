/*
 * Routes every enrollment entry point, whether a scanned code, a deep link, an OAuth redirect or a
 * Google account pick, into scheduled background jobs or view callbacks. Requirement gathering and
 * OpenID token exchange run as jobs scheduled through EnrollmentJobService, which read their
 * inputs from SMPrefs. Their progress comes back as EventBus events, which the subscriber methods
 * turn into calls on mView. Auth-needed states land in the same handlers that
 * startAuthenticateUser picks from. Every call to the view goes through the nullable mView, so
 * nothing is shown while no view is attached.
 */
package com.renmetro.sm.enrollment

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import androidx.core.os.persistableBundleOf
import androidx.fragment.app.Fragment
import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.util.SMAFWUtil
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.util.SMRegex
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The shared methods of Presenter will be works for MDM's and unmanaged enrollment types.
 */
interface EnrollmentSharedBasePresenter: EnrollmentSharedNonStoredProperties, EnrollmentSharedAuthInterface {
    /**
     * Handles deep links carrying an enrollment code and OAuth redirects carrying an auth code and state.
     */
    fun onRedirectURLCallback(context: Context?, intent: Intent?, isManaged: Boolean) {
        if (context == null) return
        // The enrollment-code check runs first, so a link carrying an enrollment code is never
        // handled as an OAuth redirect, whatever its scheme.
        if (SMAFWUtil.hasEnrollmentCodeInDeepLinking(intent)) {
            // Deep link with an enrollment code
            mView?.navigateToFragmentManagedRequirements()
            gatherEnrollmentRequirements(context, null, intent?.data, isManaged)
        } else if (Intent.ACTION_VIEW == intent?.action &&
            intent.data?.scheme == EnrollmentAPIService.RENMETRO_AUTH_SCHEME) {
            // OAuth redirect with auth code and state
            val authCode = intent.data?.getQueryParameter("code")
            val authState = intent.data?.getQueryParameter("state")
            // A redirect is rejected if it has no code or if its state is anything other than the
            // two known values. For example, "?code=abc&state=other" ends in an auth failure.
            if (authCode == null || (authState != "state_enroll" && authState != "state_multiuser")) {
                mView?.onEnrollmentAuthFailure(context.getString(R.string.sm_auth_unknown_error_message), null)
            } else {
                if (authState == "state_enroll") {
                    // The redirect URI sent with the token request is chosen by enrollment type,
                    // while the other token parameters come from values stored in SMPrefs.
                    val redirectUri = if (isManaged) EnrollmentAPIService.OPENID_AUTH_MANAGED_REDIRECT_URI else EnrollmentAPIService.OPENID_AUTH_UNMANAGED_REDIRECT_URI
                    EnrollmentJobService.scheduleOpenIdAuthJob(
                        context = context,
                        url = SMPrefs.authURL,
                        callbackURL = SMPrefs.pccCallbackURL,
                        pccCode = SMPrefs.pccCode,
                        openIdTokenEndpoint = SMPrefs.openIDTokenEndpoint,
                        openIdAuthCode = authCode,
                        openIdClientId = SMPrefs.openIDClientID,
                        openIdRedirectURL = redirectUri,
                        openIdCodeVerifier = SMPrefs.openIDCodeVerifier
                    )
                    // The stored verifier is reset only after its current value has been passed to
                    // the job as an argument.
                    SMPrefs.openIDCodeVerifier = ""
                } else if (authState == "state_multiuser" && isManaged) {
                    val mainActivityIntent = Intent(context, MainActivity::class.java)
                    // The full redirect URI, with its code and state, is forwarded to
                    // MainActivity.
                    mainActivityIntent.data = intent.data
                    context.startActivity(mainActivityIntent)
                    (context as? Activity)?.finish()
                }
            }
        }
    }

    /**
     * This opens the system account chooser limited to the "com.google" account type. Because
     * alwaysPromptForAccount is false, the screen can be skipped when only one account matches.
     * The result reaches onActivityResult under the given requestCode.
     */
    fun launchGoogleAccountChooser(fragment: Fragment, requestCode: Int) {
        logWillAuthUserWithGoogleBoundDomain()
        fragment.startActivityForResult(
            AccountManager.newChooseAccountIntent(
                null,
                null,
                arrayOf("com.google"),
                false,
                null,
                null,
                null,
                null
            ),
            requestCode
        )
    }

    /**
     * Call this method in fragment's onActivityResult to handle
     * results of the Google account chooser and sign-in requests.
     */
    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, intent: Intent?) {
        // Canceled or failed results are dropped without any view callback.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Codes 101 and 104 share one view handler, so these request codes must stay distinct
            // from 102 and 103.
            REQUEST_GOOGLE_BOUND_DOMAIN_ACCOUNT_CHOOSER,
            REQUEST_GOOGLE_AUTH_TOKEN -> mView?.onGoogleAccountChosenWithGoogleBoundDomain(intent)
            REQUEST_GOOGLE_AUTH_LOGIN_ACCOUNT_CHOOSER -> mView?.onGoogleAccountChosenWithGoogleAuthLogin(intent)
            REQUEST_GOOGLE_SIGN_IN -> mView?.onGoogleAccountSignInRequest(intent)
        }
    }

    /**
     * Gathers enrollment requirements from the initiator string (link or enrollment code)
     */
    fun gatherEnrollmentRequirements(context: Context, qrResult: String?, uri: Uri?, isManaged: Boolean) {
        // A valid code takes the code path with no enrollment string. Any other scanned text, or
        // the given URI, goes through URI parsing.
        if (SMRegex.isValidPccEnrollmentCode(qrResult)) {
            gatherEnrollmentRequirementsByCode(context, qrResult, null, isManaged)
        } else {
            // A non-null uri wins over the scanned text, which is parsed as a URI only when uri is
            // null.
            val enrollmentUri: Uri = uri ?: Uri.parse(qrResult)
            gatherEnrollmentRequirementsByUri(context, enrollmentUri, isManaged)
        }
    }

    /**
     * Gather the enrollment requirements needed for a successful enrollment
     * @param context the Context to use
     * @param pccCode the PCC Code (entered manually or scanned)
     * @param enrollmentString the enrollment string
     */
    fun gatherEnrollmentRequirementsByCode(context: Context, pccCode: String?, enrollmentString: String?, isManaged: Boolean) {
        // Only the logged value depends on which argument is set; the job receives both, and
        // either one may be null.
        if (pccCode != null) {
            logWillGatherEnrollmentRequirementsByCode(pccCode)
        } else {
            logWillGatherEnrollmentRequirementsByCode(enrollmentString)
        }
        EnrollmentJobService.scheduleGatherEnrollmentRequirementsJob(
            context = context,
            url = SMPrefs.pccEnrollmentURL,
            pccCode = pccCode,
            enrollmentString = enrollmentString,
            isManaged = isManaged
        )
    }

    fun gatherEnrollmentRequirementsByUri(context: Context, uri: Uri, isManaged: Boolean) {
        logWillGatherEnrollmentRequirementsByUri(uri.toString())
        // getQueryParameter throws for opaque URIs such as "mailto:x". The catch turns that into
        // the invalid QR code message rather than a crash.
        try {
            var pccEnrollmentUrl = uri.getQueryParameter("pcc_enrollment_url")
            // The URL is resolved in this order: the link's own parameter, then the stored URL,
            // then a URL built from the link's host.
            if (pccEnrollmentUrl == null) {
                // A link without its own URL goes to the stored enrollment URL, as a typed code does
                pccEnrollmentUrl = SMPrefs.pccEnrollmentURL ?: EnrollmentAPIService.getScepEnrollURL(uri.host)
            }
            val pccCode = uri.getQueryParameter("pcc_enrollment_code")
            val enrollmentString = uri.getQueryParameter("enrollment_code")
            EnrollmentJobService.scheduleGatherEnrollmentRequirementsJob(
                context = context,
                url = pccEnrollmentUrl,
                pccCode = pccCode,
                enrollmentString = enrollmentString,
                isManaged = isManaged
            )
        } catch (e: Exception) {
            mView?.onEnrollmentRequirementsFailed(null, R.string.invalid_qr_code_error_message)
        }
    }

    /**
     * Starts user authentication with the configured auth type
     */
    fun startAuthenticateUser(isManaged: Boolean) {
        // The first matching branch wins. A Google bound domain applies only to managed
        // enrollment, so an unmanaged enrollment with a domain set falls through to the auth-type
        // checks. An unset or unrecognized auth type ends in Renmetro auth.
        when {
            SMPrefs.googleBoundDomain.isNotBlank() && isManaged -> {
                onEnrollmentGoogleBoundDomainNeeded(isManaged)
            }
            AuthType.GOOGLE.type == SMPrefs.authType -> {
                onEnrollmentGoogleLoginAuthNeeded()
            }
            AuthType.AZURE.type == SMPrefs.authType -> {
                onEnrollmentAzureLoginAuthNeeded(isManaged)
            }
            AuthType.OPENID.type == SMPrefs.authType -> {
                onEnrollmentOpenIDLoginAuthNeeded(isManaged)
            }
            else -> {
                onEnrollmentRenmetroAuthNeeded(isManaged)
            }
        }
    }

    fun downloadAndApplyProfiles(context: Context, authToken: String, retry: Boolean = false) {
        // The retry flag is stored as the string "true" or "false". These keys must match the ones
        // the apply-profiles job reads.
        val profileApplyServiceParams: PersistableBundle = persistableBundleOf(
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_AUTH_TOKEN" to authToken,
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_UNMANAGED_DEVICE_ID" to SMPrefs.unmanagedDeviceID,
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_IS_RETRY" to retry.toString()
        )
        EnrollmentUnmanagedApplyProfilesService.scheduleJob(context, profileApplyServiceParams)
    }

    /**
     * EventBus calls this on the main thread, so view updates here can touch UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentProgressStateUpdated(event: EnrollmentProgressStateUpdateEvent) {
        // States not listed here fall to the empty else and are ignored. Explicit casts are used
        // to read each state's fields.
        when (event.state) {
            is EnrollmentProgressState.NoInternetConnection -> {
                mView?.onNoInternetConnection()
            }
            is EnrollmentProgressState.RequirementsStart -> {
                mView?.onEnrollmentRequirementsStarted()
            }
            is EnrollmentProgressState.RequirementsFail -> {
                mView?.onEnrollmentRequirementsFailed(
                    errorMsg = (event.state as EnrollmentProgressState.RequirementsFail).errorMsg,
                    errorMsgId = (event.state as EnrollmentProgressState.RequirementsFail).errorMsgId
                )
            }
            is EnrollmentProgressState.AuthStart -> {
                mView?.onEnrollmentAuthStarted()
            }
            is EnrollmentProgressState.AuthFail -> {
                mView?.onEnrollmentAuthFailure(
                    errorMsg = (event.state as EnrollmentProgressState.AuthFail).errorMsg,
                    errorMsgId = (event.state as EnrollmentProgressState.AuthFail).errorMsgId
                )
            }
            is EnrollmentProgressState.AuthSuccess -> {
                mView?.onEnrollmentAuthSuccess(
                    account = (event.state as EnrollmentProgressState.AuthSuccess).account,
                    token = (event.state as EnrollmentProgressState.AuthSuccess).token
                )
            }
            is EnrollmentProgressState.AuthNoAuth -> {
                // Auth-needed states call the presenter's own handlers instead of the view, the
                // same handlers that startAuthenticateUser chooses between.
                onEnrollmentNoAuthNeeded()
            }
            is EnrollmentProgressState.AuthGoogleBoundDomain -> {
                onEnrollmentGoogleBoundDomainNeeded(
                    isManaged = (event.state as EnrollmentProgressState.AuthGoogleBoundDomain).isManaged
                )
            }
            is EnrollmentProgressState.AuthGoogleLogin -> {
                onEnrollmentGoogleLoginAuthNeeded()
            }
            is EnrollmentProgressState.AuthAzureLogin -> {
                onEnrollmentAzureLoginAuthNeeded(
                    isManaged = (event.state as EnrollmentProgressState.AuthAzureLogin).isManaged
                )
            }
            is EnrollmentProgressState.AuthOpenIDLogin -> {
                onEnrollmentOpenIDLoginAuthNeeded(
                    isManaged = (event.state as EnrollmentProgressState.AuthOpenIDLogin).isManaged
                )
            }
            is EnrollmentProgressState.AuthRenmetroLogin -> {
                onEnrollmentRenmetroAuthNeeded(
                    isManaged = (event.state as EnrollmentProgressState.AuthRenmetroLogin).isManaged
                )
            }
            else -> {}
        }
    }

    /**
     * This and the following four subscribers forward each enrollment lifecycle event unchanged to
     * the matching view method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentStarted(event: EnrollmentStartEvent) {
        mView?.onEnrollmentStarted()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentInProgress(event: EnrollmentInProgressEvent) {
        mView?.onEnrollmentInProgress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentSuccess(event: EnrollmentSuccessEvent) {
        mView?.onEnrollmentSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentFailed(event: EnrollmentFailureEvent) {
        // The failure reason is passed through as-is; the view shows it in a snackbar.
        mView?.onEnrollmentFailed(event.reason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentCanceled(event: EnrollmentCanceledEvent) {
        mView?.onEnrollmentCanceled(event.reason)
    }

    companion object {
        val TAG = EnrollmentSharedBasePresenter::class.simpleName
        /**
         * These request codes connect launchGoogleAccountChooser and the other Google launches to
         * the dispatch in onActivityResult.
         */
        const val REQUEST_GOOGLE_BOUND_DOMAIN_ACCOUNT_CHOOSER = 101
        const val REQUEST_GOOGLE_AUTH_LOGIN_ACCOUNT_CHOOSER = 102
        const val REQUEST_GOOGLE_SIGN_IN = 103
        const val REQUEST_GOOGLE_AUTH_TOKEN = 104
        /**
         * The pattern accepts ten digits grouped 3-3-4 with optional hyphens, such as
         * "123-456-7890" or "1234567890".
         */
        const val ENROLL_BY_CODE_REGEX = "^\\d{3}-?\\d{3}-?\\d{4}\$"
    }
}
