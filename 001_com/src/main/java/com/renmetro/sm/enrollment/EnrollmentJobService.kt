/*
 * Runs device enrollment work as JobScheduler jobs. The static schedule functions pack an action
 * name and its inputs into a PersistableBundle, and executeJob later reads that action back and
 * hands the bundle to one handler: gathering requirements, one of four auth flows, SCEP
 * enrollment, unenrollment or unmanaged-device removal. Each handler calls EnrollmentAPIService
 * synchronously and reports progress by broadcasting events. A Firebase Performance trace started
 * in executeJob collects each handler's step attributes and duration metrics. The gather step
 * broadcasts which auth flow applies, a successful auth broadcasts a token that the enroll
 * scheduler accepts, and the OnEnrollmentChangeListener callbacks save or reset SMPrefs and start
 * or cancel check-in and FCM registration.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import androidx.annotation.VisibleForTesting
import androidx.core.os.persistableBundleOf

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmetro.sm.R
import com.renmetro.sm.ResponseRunnable
import com.renmetro.sm.base.SMBaseJobService
import com.renmetro.sm.checkin.CheckInJobService
import com.renmetro.sm.deprecated.PoliciesAndSoftwareDB
import com.renmetro.sm.deprecated.policies.PolicyGroup
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.AUTH_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.AUTH_STEP
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.AZURE_AUTH_ATTEMPT_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.AZURE_AUTH_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.AZURE_AUTH_TYPE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLLMENT_AUTH_TYPE_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLLMENT_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLLMENT_STEP_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLLMENT_STEP_FAILURE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLLMENT_STEP_SUCCESS
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.ENROLL_STEP
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GATHER_AUTH_REQS_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GATHER_AUTH_REQS_STEP
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GOOGLE_AUTH_ATTEMPT_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GOOGLE_AUTH_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.GOOGLE_AUTH_TYPE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.RENMETRO_AUTH_ATTEMPT_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.RENMETRO_AUTH_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.RENMETRO_AUTH_TYPE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.OPEN_ID_AUTH_DURATION_METRIC
import com.renmetro.sm.enrollment.EnrollmentJobService.EnrollmentFirebasePerfConstants.OPEN_ID_AUTH_TYPE
import com.renmetro.sm.extensions.isNotNullOrBlank
import com.renmetro.sm.extensions.isTruthy
import com.renmetro.sm.fcm.SMFCMRegistrationService
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.Profile
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.scep.SCEPRunnable
import com.renmetro.sm.util.SMAnalyticsUtil
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.util.SMRegex

import timber.log.Timber

class EnrollmentJobService : SMBaseJobService(), OnEnrollmentChangeListener {

    /**
     * Names written to the Firebase trace. ENROLLMENT_STEP_ATTRIBUTE and
     * ENROLLMENT_AUTH_TYPE_ATTRIBUTE hold the step and auth type, each per-type attempt attribute
     * holds "success" or "failure", and the duration metrics hold elapsed milliseconds measured
     * with System.currentTimeMillis. A single trace covers one job run, so only one step's values
     * are recorded per trace.
     */
    object EnrollmentFirebasePerfConstants {
        const val ENROLLMENT_JOB_SERVICE_TRACE_NAME = "enrollmentJobServiceTrace"
        const val ENROLLMENT_STEP_ATTRIBUTE = "enrollmentStep"
        const val ENROLLMENT_AUTH_TYPE_ATTRIBUTE = "authType"
        const val ENROLLMENT_DURATION_METRIC = "enrollmentDuration"

        const val ENROLLMENT_STEP_SUCCESS = "success"
        const val ENROLLMENT_STEP_FAILURE = "failure"

        const val GATHER_AUTH_REQS_STEP = "gather_auth_requirements"
        const val GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE = "gatherAuthReqsAttempt"
        const val GATHER_AUTH_REQS_DURATION_METRIC = "gatherAuthReqsDuration"

        const val AUTH_STEP = "authenticate"
        const val AUTH_DURATION_METRIC = "authDuration"

        const val RENMETRO_AUTH_TYPE = "renmetro_auth"
        const val RENMETRO_AUTH_ATTEMPT_ATTRIBUTE = "renmetroAuthAttempt"
        const val RENMETRO_AUTH_DURATION_METRIC = "renmetroAuthDuration"

        const val GOOGLE_AUTH_TYPE = "google_auth"
        const val GOOGLE_AUTH_ATTEMPT_ATTRIBUTE = "googleAuthAttempt"
        const val GOOGLE_AUTH_DURATION_METRIC = "googleAuthDuration"

        const val AZURE_AUTH_TYPE = "azure_auth"
        const val AZURE_AUTH_ATTEMPT_ATTRIBUTE = "azureAuthAttempt"
        const val AZURE_AUTH_DURATION_METRIC = "azureAuthDuration"

        const val OPEN_ID_AUTH_TYPE = "open_id_auth"
        const val OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE = "openIdAuthAttempt"
        const val OPEN_ID_AUTH_DURATION_METRIC = "openIdAuthDuration"

        const val ENROLL_STEP = "enroll"
    }

    /**
     * Values stored under Keys.ACTION_KEY. executeJob matches them to choose a handler, and
     * getJobId hashes them into the job id, so changing any of these strings changes both the
     * dispatch and the ids that hasPendingEnrollJob and scheduleJob look for.
     */
    object Actions {
        const val ACTION_UNENROLL = "com.renmetro.sm.EnrollmentService.ACTION_UNENROLL"
        const val ACTION_ENROLL = "com.renmetro.sm.EnrollmentService.ACTION_ENROLL"
        const val ACTION_GATHER_ENROLL_REQUIREMENTS =
            "com.renmetro.sm.EnrollmentService.ACTION_GATHER_ENROLL_REQUIREMENTS"
        const val ACTION_START_RENMETRO_AUTH = "com.renmetro.sm.EnrollmentService.ACTION_START_RENMETRO_AUTH"
        const val ACTION_START_OPENID_AUTH = "com.renmetro.sm.EnrollmentService.ACTION_START_OPENID_AUTH"

        const val ACTION_START_GOOGLE_AUTH = "com.renmetro.sm.EnrollmentService.START_GOOGLE_AUTH"

        const val ACTION_START_AZURE_AUTH = "com.renmetro.sm.EnrollmentService.START_AZURE_AUTH"

        const val ACTION_REMOVE_UNMANAGED_DEVICE =
            "com.renmetro.sm.EnrollmentService.ACTION_REMOVE_UNMANAGED_DEVICE"
    }

    /**
     * Bundle keys shared by the schedule functions, which write them, and the handlers, which read
     * them. Only String values are stored, and booleans go in as "true" or "false", so a writer
     * and its reader must agree on both the key and the string form.
     */
    object Keys {
        const val ACTION_KEY = "com.renmetro.sm.enrollment.EnrollmentService.ACTION"

        const val EXTRA_SCEP_URL = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_SCEP_URL"
        const val EXTRA_PCC_CODE = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CODE"
        const val EXTRA_AUTH_TOKEN = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_TOKEN"
        const val EXTRA_IS_REENROLL = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_IS_REENROLL"
        const val EXTRA_IS_MANAGED = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_IS_MANAGED"
        const val EXTRA_ENROLLMENT_STRING = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_STRING"

        const val EXTRA_ENROLLMENT_URL = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL"

        const val EXTRA_AUTH_URL = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_URL"

        const val EXTRA_AUTH_USERNAME = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_USERNAME"

        const val EXTRA_AUTH_PASSWORD = "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AUTH_PASSWORD"

        const val EXTRA_GOOGLE_ACCOUNT_NAME =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME"

        const val EXTRA_GOOGLE_AUTH_TOKEN =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN"

        const val EXTRA_GOOGLE_ACCOUNT =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT"

        const val EXTRA_AZURE_CLIENT_ID =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AZURE_CLIENT_ID"
        const val EXTRA_AZURE_ID_TOKEN =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_AZURE_ID_TOKEN"

        const val EXTRA_OPENID_TOKEN_ENDPOINT =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_OPENID_TOKEN_ENDPOINT"
        const val EXTRA_OPENID_AUTH_CODE =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_OPENID_AUTH_CODE"
        const val EXTRA_OPENID_CLIENT_ID =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_OPENID_CLIENT_ID"
        const val EXTRA_OPENID_REDIRECT_URI =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_OPENID_REDIRECT_URI"
        const val EXTRA_OPENID_CODE_VERIFIER =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_OPENID_CODE_VERIFIER"

        const val EXTRA_PCC_CALLBACK_URL =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_PCC_CALLBACK_URL"

        const val EXTRA_IS_FORCE_NEW_DEVICE =
            "com.renmetro.sm.enrollment.EnrollmentService.EXTRA_IS_FORCE_NEW_DEVICE"
    }

    companion object {
        /**
         * Part of every job id, so renaming the class changes the ids and a pending job scheduled
         * under the old name would no longer be found by the pending-job checks.
         */
        @VisibleForTesting
        val TAG = EnrollmentJobService::class.simpleName

        @JvmStatic
        fun hasPendingEnrollJob(context: Context): Boolean {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            val jobId = getJobId(context, Actions.ACTION_ENROLL)
            return jobScheduler?.allPendingJobs?.any { it.id == jobId } == true
        }

        @JvmStatic
        private fun getJobId(context: Context, action: String?): Int {
            return "${context.packageName}${TAG}${action}${DeviceManager.isProfileOrDeviceOwner(context)}}".hashCode()
        }

        @JvmStatic
        private fun scheduleJob(context: Context, extras: PersistableBundle) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            val jobId = getJobId(context, extras.getString(Keys.ACTION_KEY))
            val hasSameJobRunningOrPending = jobScheduler?.allPendingJobs?.any { it.id == jobId } == true
            if (!hasSameJobRunningOrPending) {
                // The override deadline of 1 ms means there are no constraints to wait for, so the
                // job becomes runnable at once. setPersisted(false) means the job is not kept
                // across a reboot.
                val jobInfo = JobInfo.Builder(
                    jobId,
                    ComponentName(context, EnrollmentJobService::class.java)
                )
                    .setOverrideDeadline(1L)
                    .setPersisted(false)
                    .setExtras(extras)
                    .build()
                jobScheduler?.schedule(jobInfo)
            }
        }

        @JvmStatic
        fun scheduleEnrollManagedDeviceJob(
            context: Context,
            url: String? = null,
            pccCode: String? = null,
            token: String? = null,
            jsonScepInfo: String? = null,
            isReEnroll: Boolean = false
        ) {
            // An explicit token wins. Otherwise the token is read from the ReEnrollmentSCEPInfo
            // JSON. Malformed JSON is caught and gives null, and so does a null jsonScepInfo, so
            // the job still gets scheduled, just without an auth token.
            val reEnrollmentSCEPInfo: Any? = token ?: try {
                jsonScepInfo?.let {
                    Gson().fromJson(
                        jsonScepInfo,
                        ReEnrollmentSCEPInfo::class.java
                    )?.mToken
                }
            } catch (e: JsonSyntaxException) {
                null
            }
            // isReEnroll is stored as a string because startEnrollment reads it back with
            // getString and compares it to "true". None of the helpers in this class writes
            // EXTRA_IS_FORCE_NEW_DEVICE, so jobs they schedule always enroll with that flag false.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_ENROLL,
                Keys.EXTRA_SCEP_URL to url,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_AUTH_TOKEN to reEnrollmentSCEPInfo,
                Keys.EXTRA_IS_REENROLL to isReEnroll.toString()
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleUnEnrollManagedDeviceJob(context: Context) {
            // The unenroll job carries only the action. The server call and local cleanup are all
            // done in startUnEnrollment.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_UNENROLL
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleGatherEnrollmentRequirementsJob(
            context: Context,
            url: String?,
            pccCode: String?,
            enrollmentString: String?,
            isManaged: Boolean
        ) {
            // isManaged travels as "true" or "false". startGatherRequirements treats a missing
            // value as managed and any value other than "true" as unmanaged.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_GATHER_ENROLL_REQUIREMENTS,
                Keys.EXTRA_ENROLLMENT_URL to url,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_ENROLLMENT_STRING to enrollmentString,
                Keys.EXTRA_IS_MANAGED to isManaged.toString()
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleRenmetroAuthJob(
            context: Context,
            url: String,
            pccCode: String?,
            username: String,
            password: String
        ) {
            // Username and password are placed in the job extras as given, and startRenmetroAuth
            // reads them back unchanged.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_START_RENMETRO_AUTH,
                Keys.EXTRA_AUTH_URL to url,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_AUTH_USERNAME to username,
                Keys.EXTRA_AUTH_PASSWORD to password
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleGoogleAuthJob(
            context: Context,
            url: String,
            pccCode: String?,
            googleAccount: GoogleSignInAccount?
        ) {
            // Looks for the device account of type "com.google" whose name equals the sign-in
            // email. A null googleAccount means a null email, which no account name equals, so
            // account stays null.
            val accountManager = DeviceManager.accountManager(context)
            val account = accountManager?.getAccountsByType("com.google")?.firstOrNull {
                it.name == googleAccount?.email
            }
            // An Account cannot be stored in a PersistableBundle, so it is serialized to JSON with
            // Gson here, and startGoogleAuth parses it back. When no matching account is found,
            // the key is stored with a null value.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_START_GOOGLE_AUTH,
                Keys.EXTRA_AUTH_URL to url,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_GOOGLE_AUTH_TOKEN to googleAccount?.idToken,
                Keys.EXTRA_GOOGLE_ACCOUNT to
                        if (account != null) Gson().toJson(account) else null
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleAzureAuthJob(
            context: Context,
            url: String,
            pccCode: String?,
            clientId: String?,
            token: String?
        ) {
            // The Azure client id and ID token are stored under separate keys. startAzureAuth
            // passes them to the API with the token first.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_START_AZURE_AUTH,
                Keys.EXTRA_AUTH_URL to url,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_AZURE_CLIENT_ID to clientId,
                Keys.EXTRA_AZURE_ID_TOKEN to token
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleOpenIdAuthJob(
            context: Context,
            url: String,
            callbackURL: String?,
            pccCode: String?,
            openIdTokenEndpoint: String?,
            openIdAuthCode: String?,
            openIdClientId: String?,
            openIdRedirectURL: String?,
            openIdCodeVerifier: String?

        ) {
            // Keeps both the direct auth URL and the PCC callback URL, because startOpenIdAuth
            // builds the auth URL from the callback when the direct URL is blank.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_START_OPENID_AUTH,
                Keys.EXTRA_AUTH_URL to url,
                Keys.EXTRA_PCC_CALLBACK_URL to callbackURL,
                Keys.EXTRA_PCC_CODE to pccCode,
                Keys.EXTRA_OPENID_TOKEN_ENDPOINT to openIdTokenEndpoint,
                Keys.EXTRA_OPENID_AUTH_CODE to openIdAuthCode,
                Keys.EXTRA_OPENID_CLIENT_ID to openIdClientId,
                Keys.EXTRA_OPENID_REDIRECT_URI to openIdRedirectURL,
                Keys.EXTRA_OPENID_CODE_VERIFIER to openIdCodeVerifier
            )
            scheduleJob(context, extras)
        }

        @JvmStatic
        fun scheduleRemoveUnmanagedDeviceJob(context: Context) {
            // Like unenroll, this job carries only the action, and startRemoveUnmanagedDevice
            // makes no network call.
            val extras = persistableBundleOf(
                Keys.ACTION_KEY to Actions.ACTION_REMOVE_UNMANAGED_DEVICE
            )
            scheduleJob(context, extras)
        }
    }

    //region SMBaseJobService overrides
    override fun prepareJob(params: JobParameters?): JobStatus {
        // When there is no network, the UI is told through a NoInternetConnection progress
        // broadcast before JobStatus(false) is returned. The elvis branch runs whenever isTruthy
        // yields null.
        return DeviceManager.isInternetAvailable(this).isTruthy {
            JobStatus(true)
        } ?: run {
            broadcastPreEnrollmentProgressUpdate(EnrollmentProgressState.NoInternetConnection)
            JobStatus(false)
        }
    }

    override fun executeJob(params: JobParameters?): JobStatus {
        // One trace wraps the whole dispatch. Handlers only add attributes and metrics to it, and
        // it is stopped here after the handler returns, including after handlers that return early
        // on failure.
        val firebaseTrace = FirebasePerformance.getInstance().newTrace(
            EnrollmentFirebasePerfConstants.ENROLLMENT_JOB_SERVICE_TRACE_NAME
        )
        firebaseTrace.start()
        // A null params or a missing or unknown action falls to the else branch. A matched action
        // implies params and extras were non-null, which is what makes the params!! calls below
        // hold.
        val action = params?.extras?.getString(Keys.ACTION_KEY)
        val result = when (action) {
            Actions.ACTION_GATHER_ENROLL_REQUIREMENTS -> startGatherRequirements(
                params!!.extras,
                firebaseTrace
            )
            Actions.ACTION_REMOVE_UNMANAGED_DEVICE -> startRemoveUnmanagedDevice()
            Actions.ACTION_START_RENMETRO_AUTH -> startRenmetroAuth(params!!.extras, firebaseTrace)
            Actions.ACTION_START_GOOGLE_AUTH -> startGoogleAuth(params!!.extras, firebaseTrace)
            Actions.ACTION_START_AZURE_AUTH -> startAzureAuth(params!!.extras, firebaseTrace)
            Actions.ACTION_START_OPENID_AUTH -> startOpenIdAuth(params!!.extras, firebaseTrace)
            Actions.ACTION_ENROLL -> startEnrollment(params!!.extras, firebaseTrace)
            Actions.ACTION_UNENROLL -> startUnEnrollment()
            else -> JobStatus(false)
        }
        firebaseTrace.stop()
        return result
    }


    /**
     * Resets the stored enrollment before cancelling check-in and broadcasting, so listeners hear
     * of the failure only after the device is already marked unenrolled.
     */
    override fun onEnrollmentFail(errorMsg: String) {
        setUnEnrolled()
        cancelCheckInJob()
        broadcastEnrollmentFail(errorMsg)
    }

    /**
     * Saves the enrollment result first, then starts an immediate check-in and FCM registration,
     * and broadcasts success last.
     */
    override fun onEnrollmentSuccess(response: EnrollmentResultResponse) {
        setEnrolled(response)
        startCheckInJobNow()
        registerFCM()
        broadcastEnrollmentSuccess()
    }

    /**
     * A cancel only broadcasts the reason. Stored enrollment state and the check-in job are left
     * as they are.
     */
    override fun onEnrollmentCanceled(reason: String) {
        broadcastEnrollmentCanceled(reason)
    }

    override fun onEnrollingProgress(state: EnrollmentProgressState) {
        broadcastPreEnrollmentProgressUpdate(state)
    }
    //endregion

    //region Internal Job Helper Functions
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal fun startGatherRequirements(
        extras: PersistableBundle,
        enrollmentJobTrace: Trace
    ): JobStatus {
        // Records the step up front, so even a failed attempt is tagged as
        // gather_auth_requirements in the trace.
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, GATHER_AUTH_REQS_STEP)
        val start = System.currentTimeMillis()
        broadcastPreEnrollmentProgressUpdate(EnrollmentProgressState.RequirementsStart)
        // A missing enrollment URL falls back to the default SCEP enroll URL.
        val url = extras.getString(Keys.EXTRA_ENROLLMENT_URL) ?: EnrollmentAPIService.getScepEnrollURL()
        val verifiedUrl = url.replaceFirst("https://n1.", "https://ios.")
        val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
        val enrollmentString = extras.getString(Keys.EXTRA_ENROLLMENT_STRING)
        val isManagedString = extras.getString(Keys.EXTRA_IS_MANAGED)
        // Missing flag gives true, "true" gives true, and any other string, including "false",
        // gives false.
        val isManaged = isManagedString?.let {
            it == "true"
        } ?: true
        // Network or conversion exceptions become a RequirementsFail carrying the exception
        // message, with no string resource.
        val response = try {
            EnrollmentAPIService.gatherEnrollmentRequirements(
                verifiedUrl,
                pccCode,
                enrollmentString
            ).execute()
        } catch (e: Exception) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.RequirementsFail(e.message, null)
            )
            enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
        // A 403 is checked before the body and reported as an invalid enrollment code.
        if (response.code() == 403) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.RequirementsFail(
                    null,
                    R.string.sm_403_invalid_enrollment_code
                )
            )
            return JobStatus(false)
        }
        (response?.isSuccessful.isTruthy {
            response.body() as? EnrollmentRequirementsResponse
        })?.let { enrollmentRequirementsResponse ->
            if (enrollmentRequirementsResponse.mErrorCode != null
                || enrollmentRequirementsResponse.mBaseShardURL.isNullOrBlank()
                || enrollmentRequirementsResponse.mPccCode.isNullOrBlank()
            ) {
                // The message resource is mapped from the server error code. When only a field was
                // blank, the code is null and createFrom(null) picks the message.
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.RequirementsFail(
                        null,
                        EnrollmentAPIService.EnrollmentResponseError.createFrom(
                            enrollmentRequirementsResponse.mErrorCode
                        ).messageID
                    )
                )
                enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                return JobStatus(false)
            }

            // Only unmanaged enrollments make this second call, which asks the shard whether
            // unmanaged access is enabled for the PCC code. The !! operators are backed by the
            // blank checks above.
            if (!isManaged) {
                val unmanagedEnrollResponse = try {
                    EnrollmentAPIService.checkUnmanagedAccessEnabled(
                        enrollmentRequirementsResponse.mBaseShardURL!!,
                        enrollmentRequirementsResponse.mPccCode!!
                    ).execute()
                } catch (e: Exception) {
                    broadcastPreEnrollmentProgressUpdate(
                        EnrollmentProgressState.RequirementsFail(e.message, null)
                    )
                    enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                    return JobStatus(false)
                }

                (response?.isSuccessful.isTruthy {
                    unmanagedEnrollResponse.body() as? EnrollmentUnmanagedAccessResponse
                })?.let { enrollmentUnmanagedAccessResponse ->
                    if (enrollmentUnmanagedAccessResponse.errorCode != null ||
                        enrollmentUnmanagedAccessResponse.success.not()
                    ) {
                        broadcastPreEnrollmentProgressUpdate(
                            EnrollmentProgressState.RequirementsFail(
                                null,
                                EnrollmentAPIService.EnrollmentResponseError.createFrom(
                                    enrollmentUnmanagedAccessResponse.errorCode
                                ).messageID
                            )
                        )
                        enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                        return JobStatus(false)
                    }
                } ?: run {
                    broadcastPreEnrollmentProgressUpdate(
                        EnrollmentProgressState.RequirementsFail(
                            null,
                            EnrollmentAPIService.EnrollmentResponseError.createFrom(null).messageID
                        )
                    )
                    enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                    return JobStatus(false)
                }
            }

            // Stored before the auth state is broadcast, so whatever reacts to the broadcast can
            // read the saved requirements and the URL they came from.
            SMPrefs.saveEnrollmentRequirementsResponse(
                enrollmentRequirementsResponse,
                url
            )
            // The order of these checks sets precedence. A Google bound domain wins over every
            // auth type, but only for managed devices, so an unmanaged device with a bound domain
            // falls through to the auth type checks. Renmetro login is used only when no known auth
            // type matched and auth is still required.
            if (!enrollmentRequirementsResponse.mGoogleBoundDomain.isNullOrBlank()
                && isManaged
            ) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthGoogleBoundDomain(isManaged)
                )
            } else if (enrollmentRequirementsResponse.mAuthType == AuthType.AZURE.type) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthAzureLogin(isManaged)
                )
            } else if (enrollmentRequirementsResponse.mAuthType == AuthType.OPENID.type) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthOpenIDLogin(isManaged)
                )
            } else if (enrollmentRequirementsResponse.mAuthType == AuthType.GOOGLE.type) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthGoogleLogin
                )
            } else if (enrollmentRequirementsResponse.mIsAuthNeeded) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthRenmetroLogin(isManaged)
                )
            } else {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthNoAuth
                )
            }
            // The duration metric is written only on the success path. Every failure path records
            // just the failure attempt attribute, or, for the 403 case, nothing for this step.
            enrollmentJobTrace.putMetric(
                GATHER_AUTH_REQS_DURATION_METRIC,
                System.currentTimeMillis() - start
            )
            enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_SUCCESS)
            return JobStatus(true)
        } ?: run {
            // Reached when the HTTP call was not successful or the body was not an
            // EnrollmentRequirementsResponse. Either way the message comes from createFrom(null).
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.RequirementsFail(
                    null,
                    EnrollmentAPIService.EnrollmentResponseError.createFrom(null).messageID
                )
            )
            enrollmentJobTrace.putAttribute(GATHER_AUTH_REQS_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal fun startRenmetroAuth(
        extras: PersistableBundle,
        enrollmentJobTrace: Trace
    ): JobStatus {
        // Both the step and the auth type are set before the request, so a failed Renmetro attempt
        // is still attributed to this auth type.
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, AUTH_STEP)
        enrollmentJobTrace.putAttribute(ENROLLMENT_AUTH_TYPE_ATTRIBUTE, RENMETRO_AUTH_TYPE)
        val start = System.currentTimeMillis()
        broadcastPreEnrollmentProgressUpdate(EnrollmentProgressState.AuthStart)
        // A missing auth URL becomes an empty string rather than null. pccCode, username and
        // password are passed on even when null.
        val url = extras.getString(Keys.EXTRA_AUTH_URL) ?: ""
        val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
        val username = extras.getString(Keys.EXTRA_AUTH_USERNAME)
        val password = extras.getString(Keys.EXTRA_AUTH_PASSWORD)
        // Any exception from building or executing the call becomes an AuthFail carrying the
        // exception message.
        val response = try {
            EnrollmentAPIService.authRenmetroUser(url, pccCode, username, password).execute()
        } catch (e: Exception) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(e.message, null)
            )
            enrollmentJobTrace.putAttribute(RENMETRO_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
        (response?.isSuccessful.isTruthy {
            response.body() as? EnrollmentAuthResponse
        })?.let { enrollmentAuthResponse ->
            if (!enrollmentAuthResponse.mSuccess
                || enrollmentAuthResponse.mToken.isNullOrBlank()
            ) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthFail(
                        null,
                        R.string.sm_auth_unknown_error_message
                    )
                )
                enrollmentJobTrace.putAttribute(RENMETRO_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                return JobStatus(false)
            } else {
                // Renmetro auth has no device account to report, so the account slot in
                // AuthSuccess is null and only the token goes out.
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthSuccess(null, enrollmentAuthResponse.mToken!!)
                )
                // The same elapsed time is stored twice, once under the shared auth metric and
                // once under the Renmetro-specific one, so the two can be compared across auth
                // types.
                val duration = (System.currentTimeMillis() - start)
                enrollmentJobTrace.putMetric(AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putMetric(RENMETRO_AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putAttribute(RENMETRO_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_SUCCESS)
                return JobStatus(true)
            }
        } ?: run {
            // Reached for a non-2xx response or a body that is not an EnrollmentAuthResponse.
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(
                    null,
                    R.string.sm_auth_unknown_error_message
                )
            )
            enrollmentJobTrace.putAttribute(RENMETRO_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal fun startGoogleAuth(extras: PersistableBundle, enrollmentJobTrace: Trace): JobStatus {
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, AUTH_STEP)
        enrollmentJobTrace.putAttribute(ENROLLMENT_AUTH_TYPE_ATTRIBUTE, GOOGLE_AUTH_TYPE)
        val start = System.currentTimeMillis()
        broadcastPreEnrollmentProgressUpdate(
            EnrollmentProgressState.AuthStart
        )
        val url = extras.getString(Keys.EXTRA_AUTH_URL) ?: ""
        val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
        // Parses back the Account JSON written by scheduleGoogleAuthJob. Missing or malformed JSON
        // leaves googleAccount null, and auth still goes ahead, because only the token is sent to
        // the server.
        val googleAccountJson = extras.getString(Keys.EXTRA_GOOGLE_ACCOUNT)
        var googleAccount: Account? = null
        try {
            googleAccountJson?.let {
                googleAccount = Gson().fromJson(it, Account::class.java)
            }
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "Could not parse account information during google auth")
        }
        // The Google ID token from the sign-in account. It may be null if the sign-in gave none,
        // and it is still passed to authGoogleUser.
        val token = extras.getString(Keys.EXTRA_GOOGLE_AUTH_TOKEN)
        val response = try {
            EnrollmentAPIService.authGoogleUser(url, pccCode, token).execute()
        } catch (e: Exception) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(e.message, null)
            )
            enrollmentJobTrace.putAttribute(GOOGLE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }

        (response?.isSuccessful.isTruthy {
            response.body() as? EnrollmentAuthResponse
        })?.let { enrollmentAuthResponse ->
            if (!enrollmentAuthResponse.mSuccess
                || enrollmentAuthResponse.mToken.isNullOrBlank()
            ) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthFail(
                        null,
                        R.string.sm_auth_unknown_error_message
                    )
                )
                enrollmentJobTrace.putAttribute(GOOGLE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                return JobStatus(false)
            } else {
                // Unlike the other flows, Google success reports the matched device Account
                // alongside the token. It is null when no account was found or parsed.
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthSuccess(googleAccount, enrollmentAuthResponse.mToken!!)
                )
                val duration = (System.currentTimeMillis() - start)
                enrollmentJobTrace.putMetric(AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putMetric(GOOGLE_AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putAttribute(GOOGLE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_SUCCESS)
                return JobStatus(true)
            }
        } ?: run {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(
                    null,
                    R.string.sm_auth_unknown_error_message
                )
            )

            enrollmentJobTrace.putAttribute(GOOGLE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal fun startAzureAuth(extras: PersistableBundle, enrollmentJobTrace: Trace): JobStatus {
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, AUTH_STEP)
        enrollmentJobTrace.putAttribute(ENROLLMENT_AUTH_TYPE_ATTRIBUTE, AZURE_AUTH_TYPE)
        val start = System.currentTimeMillis()
        broadcastPreEnrollmentProgressUpdate(EnrollmentProgressState.AuthStart)
        // The Azure client id and ID token come straight from the MSAL-side scheduling call, with
        // no local checks.
        val url = extras.getString(Keys.EXTRA_AUTH_URL) ?: ""
        val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
        val clientId = extras.getString(Keys.EXTRA_AZURE_CLIENT_ID)
        val idToken = extras.getString(Keys.EXTRA_AZURE_ID_TOKEN)
        val response = try {
            // Azure and OpenID both go through authNonRenmetroUser. The ID token comes before the
            // client id here.
            EnrollmentAPIService.authNonRenmetroUser(url, pccCode, idToken, clientId).execute()
        } catch (e: Exception) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(e.message, null)
            )
            enrollmentJobTrace.putAttribute(AZURE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }

        (response?.isSuccessful.isTruthy {
            response.body() as? EnrollmentAuthResponse
        })?.let { enrollmentAuthResponse ->
            if (enrollmentAuthResponse.mSuccess && enrollmentAuthResponse.mToken.isNullOrBlank().not()) {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthSuccess(null, enrollmentAuthResponse.mToken!!)
                )
                val duration = (System.currentTimeMillis() - start)
                enrollmentJobTrace.putMetric(AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putMetric(AZURE_AUTH_DURATION_METRIC, duration)
                enrollmentJobTrace.putAttribute(AZURE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_SUCCESS)
                return JobStatus(true)
            } else {
                // Server-reported failures use the generic unknown-error message, because the auth
                // response carries no error code to map.
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
                )
                enrollmentJobTrace.putAttribute(AZURE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                return JobStatus(false)
            }
        } ?: run {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
            )
            enrollmentJobTrace.putAttribute(AZURE_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal fun startOpenIdAuth(extras: PersistableBundle, enrollmentJobTrace: Trace): JobStatus {
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, AUTH_STEP)
        enrollmentJobTrace.putAttribute(ENROLLMENT_AUTH_TYPE_ATTRIBUTE, OPEN_ID_AUTH_TYPE)
        val start = System.currentTimeMillis()
        broadcastPreEnrollmentProgressUpdate(EnrollmentProgressState.AuthStart)
        // OpenID runs in two stages. The authorization code is first exchanged at the token
        // endpoint, and the resulting token is then sent to the server's auth endpoint. A missing
        // token endpoint becomes an empty string.
        val tokenEndpoint = extras.getString(Keys.EXTRA_OPENID_TOKEN_ENDPOINT) ?: ""
        val openIdAuthCode = extras.getString(Keys.EXTRA_OPENID_AUTH_CODE)
        val openIdClientId = extras.getString(Keys.EXTRA_OPENID_CLIENT_ID)
        val openIdRedirectURI = extras.getString(Keys.EXTRA_OPENID_REDIRECT_URI)
        val openIdCodeVerifier = extras.getString(Keys.EXTRA_OPENID_CODE_VERIFIER)
        // The code verifier goes with the code exchange. It is used only in this first request and
        // not in the second.
        val openIdTokenResponse = try {
            EnrollmentAPIService.exchangeCodeForOpenIdToken(
                tokenEndpoint,
                openIdAuthCode,
                openIdClientId,
                openIdRedirectURI,
                openIdCodeVerifier
            ).execute()
        } catch (e: Exception) {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(e.message, null)
            )
            enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }

        (openIdTokenResponse?.isSuccessful.isTruthy {
            openIdTokenResponse.body() as? EnrollmentOpenIdTokenResponse
        })?.let { enrollmentOpenIdTokenResponse ->
            if (enrollmentOpenIdTokenResponse.mToken.isNullOrBlank().not()) {
                val url = extras.getString(Keys.EXTRA_AUTH_URL)?: ""
                val callbackURL = extras.getString(Keys.EXTRA_PCC_CALLBACK_URL)?: ""
                val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
                val authUrl = if (url.isBlank()) {
                    if (callbackURL.isBlank()) {
                        broadcastPreEnrollmentProgressUpdate(
                            EnrollmentProgressState.AuthFail(
                                null,
                                R.string.sm_auth_unknown_error_message
                            )
                        )
                        enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                        return JobStatus(false)
                    }
                    "${callbackURL.substring(0, callbackURL.lastIndexOf("/"))}/auth_openid_user"
                } else {
                    url
                }

                val response = try {
                    // Unlike the Azure path, the token sent here is the one just obtained from the
                    // token endpoint, not a token from the extras.
                    EnrollmentAPIService.authNonRenmetroUser(
                        authUrl,
                        pccCode,
                        enrollmentOpenIdTokenResponse.mToken,
                        openIdClientId
                    ).execute()
                } catch (e: Exception) {
                    broadcastPreEnrollmentProgressUpdate(
                        EnrollmentProgressState.AuthFail(e.message, null)
                    )
                    enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                    return JobStatus(false)
                }

                (response?.isSuccessful.isTruthy {
                    response.body() as? EnrollmentAuthResponse
                })?.let { enrollmentAuthResponse ->
                    if (enrollmentAuthResponse.mSuccess && enrollmentAuthResponse.mToken.isNullOrBlank().not()) {
                        broadcastPreEnrollmentProgressUpdate(
                            EnrollmentProgressState.AuthSuccess(null, enrollmentAuthResponse.mToken!!)
                        )
                        // Duration runs from the start of the code exchange, so it covers both
                        // requests.
                        val duration = (System.currentTimeMillis() - start)
                        enrollmentJobTrace.putMetric(AUTH_DURATION_METRIC, duration)
                        enrollmentJobTrace.putMetric(OPEN_ID_AUTH_DURATION_METRIC, duration)
                        enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_SUCCESS)
                        return JobStatus(true)
                    } else {
                        broadcastPreEnrollmentProgressUpdate(
                            EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
                        )
                        enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                        return JobStatus(false)
                    }
                } ?: run {
                    broadcastPreEnrollmentProgressUpdate(
                        EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
                    )
                    enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                    return JobStatus(false)
                }
            } else {
                broadcastPreEnrollmentProgressUpdate(
                    EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
                )
                enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
                return JobStatus(false)
            }
        } ?: run {
            broadcastPreEnrollmentProgressUpdate(
                EnrollmentProgressState.AuthFail(null, R.string.sm_auth_unknown_error_message)
            )
            enrollmentJobTrace.putAttribute(OPEN_ID_AUTH_ATTEMPT_ATTRIBUTE, ENROLLMENT_STEP_FAILURE)
            return JobStatus(false)
        }
    }

    private fun startEnrollment(extras: PersistableBundle, enrollmentJobTrace: Trace): JobStatus {
        // The enroll step marks the trace, and it also replaces any step attribute set earlier,
        // because each job run gets its own trace.
        enrollmentJobTrace.putAttribute(ENROLLMENT_STEP_ATTRIBUTE, ENROLL_STEP)
        val start = System.currentTimeMillis()
        broadcastEnrollmentInProgress()
        // A null or blank SCEP URL falls back to the default enroll URL.
        val url = extras.getString(Keys.EXTRA_SCEP_URL).isNotNullOrBlank {
            it.toString()
        } ?: EnrollmentAPIService.getScepEnrollURL()
        val pccCode = extras.getString(Keys.EXTRA_PCC_CODE)
        // This is the token stored by scheduleEnrollManagedDeviceJob: either the explicit token or
        // the one parsed from the re-enrollment JSON. It may be null.
        val authToken = extras.getString(Keys.EXTRA_AUTH_TOKEN)
        val reEnroll = extras.getString(Keys.EXTRA_IS_REENROLL)
        val isReEnroll = reEnroll == "true"
        val isForceNewDeviceString = extras.getString(Keys.EXTRA_IS_FORCE_NEW_DEVICE)
        val isForceNewDevice = isForceNewDeviceString == "true"

        // The service is passed in twice. It is both a Context and the OnEnrollmentChangeListener
        // whose callbacks above handle success, failure and cancel.
        val runnable = SCEPRunnable(
            this@EnrollmentJobService,
            this@EnrollmentJobService,
            pccCode,
            url,
            authToken,
            isReEnroll,
            isForceNewDevice
        )
        // Runs synchronously on the job's thread, so the duration metric below covers the whole
        // SCEP exchange.
        runnable.run()
        enrollmentJobTrace.putMetric(ENROLLMENT_DURATION_METRIC, System.currentTimeMillis() - start)
        // Always reports true here. The enrollment outcome is reported through the listener
        // callbacks and broadcasts, not through this status.
        return JobStatus(true)
    }

    private fun startUnEnrollment(): JobStatus {
        // Sends a single unenroll=true parameter under "extra" and blocks in run() until the
        // request finishes.
        val runnable = ResponseRunnable(
            this@EnrollmentJobService,
            hashMapOf(Pair("unenroll", "true")),
            "extra"
        )
        runnable.run()
        // Local cleanup also runs when the request failed but SMPrefs already marks the PCC as
        // server-unenrolled. In that case the success broadcast goes out, yet the status below is
        // false, because it tracks only the request.
        if (runnable.isSucceeded || SMPrefs.pccIsServerUnenrolled) {
            setUnEnrolled()
            // Enrollment has been removed. It's safe to cancel the checkin job.
            cancelCheckInJob()
            // Unregister from FirebaseMessaging, so we don't receive any FCM messages
            unRegisterFCM()
            // Remove all the installed config profiles and installed apps
            removeAllProfilesAndApps()
            // Wait a few seconds before removing the device admin
            Thread.sleep(5000)
            // Remove AFW profile owner and Actual Device Admin
            removeAFWAndDeviceAdmin()
            broadcastUnenrollmentSuccess()
        } else {
            broadcastUnenrollmentFail()
        }
        // JobStatus mirrors the request result alone, independent of whether the local cleanup
        // ran.
        return JobStatus(runnable.isSucceeded)
    }

    private fun startRemoveUnmanagedDevice(): JobStatus {
        // Removal is purely local: the software key store, the stored unmanaged device info, then
        // profiles and apps. Afterwards listeners are told, and the status is always true.
        SMSoftwareKeyStore.clearAll()
        SMPrefs.removeUnmanagedDeviceInfo()
        removeAllProfilesAndApps()
        broadcastUnmanagedDeviceRemoved()
        return JobStatus(true)
    }
    //endregion

    //region Internal Helper Functions
    private fun startCheckInJobNow() {
        // Asks CheckInJobService for a check-in now, passing true.
        CheckInJobService.enqueueCheckInNow(this, true)
    }

    private fun cancelCheckInJob() {
        CheckInJobService.cancelCheckInJobs(this)
    }

    private fun registerFCM() {
        // FCM registration is handed off as queued work by action string, so the enrollment job
        // does not wait for it.
        SMFCMRegistrationService.enqueueWork(
            this,
            "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION_FCM_REGISTER"
        )
    }

    private fun unRegisterFCM() {
        // Queued in the same way as registration, and it can run after this job has already
        // returned.
        SMFCMRegistrationService.enqueueWork(
            this,
            "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION_FCM_UNREGISTER"
        )
    }

    private fun removeAllProfilesAndApps() {
        // Clears policy groups, then wipes the policies and software database, then removes
        // profiles and managed applications, in that order.
        PolicyGroup.removeAll(applicationContext)
        PoliciesAndSoftwareDB.getInstance(applicationContext).wipe()
        Profile.removeAll(applicationContext)
        ManagedApplication.removeAll(applicationContext)
    }

    private fun removeAFWAndDeviceAdmin() {
        // The wipe call is made while the app is still a device admin, and the admin is removed
        // only afterwards.
        DeviceManager.wipeDataForDeviceOrProfileOwner(this)
        DeviceManager.removeDeviceAdmin(this)
    }

    private fun setEnrolled(enrollmentResult: EnrollmentResultResponse) {
        if (SMRegex.isLegacyDevURL(enrollmentResult.callbackURL)) {
            enrollmentResult.callbackURL = enrollmentResult.callbackURL?.replace("ios", "n1")
        }
        // Store the PCC enrollment info that was received
        SMPrefs.updateWhenDeviceEnrolled(enrollmentResult)
        // The Crashlytics user id is set only when the server returned a machine id. Otherwise any
        // previous id is left in place.
        enrollmentResult.pccMachineID?.let { machineId ->
            SMAnalyticsUtil.setCrashlyticsUserId(machineId)
        }
        // Runs after the enrollment info is stored, so the Play Store decision can use the new
        // state.
        DeviceManager.enableOrDisableManagedGooglePlayStoreIfNeeded(this@EnrollmentJobService)
    }

    private fun setUnEnrolled() {
        // Resets the stored enrollment and replaces the Crashlytics user id that setEnrolled had
        // set.
        SMPrefs.resetWhenDeviceUnenrolled(this@EnrollmentJobService)
        SMAnalyticsUtil.setCrashlyticsUserId("")
    }
    //endregion

    //region Event broadcast functions
    private fun broadcastPreEnrollmentProgressUpdate(state: EnrollmentProgressState) {
        // All of these broadcast helpers wrap their argument in a specific event type and pass it
        // to broadcastProgressUpdate from SMBaseJobService. Listeners tell the phases apart by
        // event class, so pre-enrollment states all share the single
        // EnrollmentProgressStateUpdateEvent.
        broadcastProgressUpdate(EnrollmentProgressStateUpdateEvent(state))
    }

    private fun broadcastEnrollmentInProgress() {
        // Sent when the SCEP enrollment step begins, before any network call.
        broadcastProgressUpdate(EnrollmentInProgressEvent())
    }

    private fun broadcastEnrollmentFail(errorMsg: String) {
        // Carries the failure message handed to onEnrollmentFail.
        broadcastProgressUpdate(EnrollmentFailureEvent(errorMsg))
    }

    private fun broadcastEnrollmentSuccess() {
        broadcastProgressUpdate(EnrollmentSuccessEvent())
    }

    private fun broadcastEnrollmentCanceled(reason: String) {
        broadcastProgressUpdate(EnrollmentCanceledEvent(reason))
    }

    private fun broadcastUnenrollmentSuccess() {
        // Sent only after all local cleanup, including the five-second wait and the admin removal,
        // has finished.
        broadcastProgressUpdate(EnrollmentUnenrollSuccessEvent())
    }

    private fun broadcastUnenrollmentFail() {
        // Sent only when the request failed and the PCC is not already marked as
        // server-unenrolled. In that case no local state is touched.
        broadcastProgressUpdate(EnrollmentUnenrollFailEvent())
    }

    private fun broadcastUnmanagedDeviceRemoved() {
        broadcastProgressUpdate(EnrollmentUnmanagedDeviceRemovedEvent())
    }
    //endregion
}
