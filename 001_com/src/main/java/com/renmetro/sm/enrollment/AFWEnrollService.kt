/*
 * Runs AFW enrollment for a Google account as a one-shot background job. A caller schedules it
 * with a bundle of extras, and onStartJob then runs up to three steps in order on one shared
 * worker thread. First it fetches the enroll URL for the email, then it optionally gets a Google
 * auth token for the matching device account, then it optionally starts enrollment against that
 * URL and reads back its status once. Each step reports its outcome only through EventBus events,
 * and the job is finished after the steps whatever they report.
 */
package com.renmetro.sm.enrollment

import android.accounts.AccountManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.renmetro.sm.AndroidIdObserver
import com.renmetro.sm.R
import com.renmetro.sm.models.utils.DeviceManager
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executors
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * Service used by the enrollment module for AFW Enrollment. It enrolls the
 * device in a pre-defined domain associated to the Google account provided by
 * the user. AFW enroll requires a Google Account to be added to the device
 * enrolling in their domain.
 */
class AFWEnrollService : JobService() {
    companion object {
        /**
         * Holds the simple class name, which the pending-job check matches against each scheduled
         * job's service class name.
         */
        val TAG = AFWEnrollService::class.simpleName
        /**
         * OAuth2 scope string passed to GoogleAuthUtil.getToken, asking for the profile and email
         * scopes.
         */
        private const val GOOGLE_AUTH_SCOPE = "oauth2:profile email"
        /**
         * Compared with the message of a UserRecoverableAuthException; when they match, the token
         * step reports success with an empty token instead of asking the user to recover.
         */
        private const val GOOGLE_AUTH_THIRD_PARTY_EMM_REQUIRED_ERROR = "ThirdPartyDeviceManagementRequired"

        /**
         * Schedules an AFWEnrollService job with the [JobScheduler] unless one is
         * already pending. It takes a [PersistableBundle] containing enroll params.
         * The bundle should contain the following keys/values
         * {
         *      EXTRA_EMAIL: String,
         *      EXTRA_SHOULD_GET_TOKEN: Int,
         *      EXTRA_SHOULD_ENROLL: Int,
         *      EXTRA_TOKEN: String?
         * }
         */
        @JvmStatic
        fun enqueueEnrollmentAFWEnrollJob(context: Context, params: PersistableBundle) {
            // A null scheduler is tolerated: the pending check yields false and the schedule call
            // at the end is skipped, so nothing runs.
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // Any pending job whose service class name contains the tag counts, so a second
            // request made while one is pending is dropped along with its extras.
            val isJobPending = jobScheduler?.allPendingJobs?.any { job ->
                job.service.shortClassName.contains(TAG ?: "")
            } ?: false

            if (!isJobPending) {
                val componentName = ComponentName(context, AFWEnrollService::class.java)
                // The job id is random, so two schedules are distinct jobs; the 1 ms latency and
                // deadline make it run almost at once once any network is available, and it is not
                // kept across reboots.
                val jobInfo = JobInfo.Builder(Random.nextInt(), componentName)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setMinimumLatency(1)
                        .setOverrideDeadline(1)
                        .setPersisted(false)
                        .setExtras(params)
                        .build()
                jobScheduler?.schedule(jobInfo)
            }
        }
    }

    /**
     * Simple object to manage a Single Thread Pool to execute single operations
     */
    private object ThreadPoolManager {
        /**
         * A single-thread executor shared by every instance of the service, so enrollment jobs run
         * one at a time in submission order.
         */
        private val pool = Executors.newSingleThreadExecutor()
        fun execute(action: () -> Unit) {
            pool.execute {
                action()
            }
        }
    }

    /**
     * Keys for the extras bundle; the two flag keys are read with getInt and act only when the
     * value is exactly 1.
     */
    object ExtraKey {
        const val EXTRA_EMAIL = "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_EMAIL"
        const val EXTRA_SHOULD_GET_TOKEN = "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_SHOULD_GET_TOKEN"
        const val EXTRA_SHOULD_ENROLL = "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_SHOULD_ENROLL"
        const val EXTRA_TOKEN = "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_TOKEN"
    }

    /**
     * The three steps are chained: token fetch and enroll run only when the info fetch returned a
     * body, and that body supplies the enroll URL.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        ThreadPoolManager.execute {
            fetchEnrollAFWInfo(params)?.let {
                // At this point AFW enroll info was fetched successfully. Now performs Google Auth
                fetchGoogleAuthToken(params)
                // Proceed with AFW enroll
                startAFWEnroll(params, it)
            }
            // Called after the steps, whether they succeeded or not, with no reschedule request,
            // so a failed run is not retried by the scheduler.
            jobFinished(params, false)
        }
        // The work goes on in the background thread
        return true
    }

    /**
     * Fetches the AFW Enroll information for the current account email.
     * If AFW Enroll information was fetched successfully it gives the hand to
     * google auth to be fetched, otherwise it notifies it through [EnrollmentAFWEnrollInfoFailureEvent]
     * */
    internal fun fetchEnrollAFWInfo(
        params: JobParameters?
    ): EnrollmentAFWEnrollInfoResponse? {
        // Post Started Event
        EventBus.getDefault()
                .post(EnrollmentAFWEnrollInfoStartedEvent())

        // Missing extras or a missing email skip this block and fall through to the invalid-email
        // failure at the end.
        params?.extras?.run {
            getString(ExtraKey.EXTRA_EMAIL)?.let { email ->
                // Fetch AFW Info to get the EMM Token and Enroll URL
                val afwEnrollInfoResponse = execute(
                    EnrollmentAPIService.fetchAFWEnrollInfo(
                        EnrollmentAPIService.getBaseURL(),
                        email
                    )
                )

                // Post Failure event if invalid response
                if (!isValidResponse(afwEnrollInfoResponse)) {
                    // The failure event carries the wrapper's error message, falling back to the
                    // generic unknown-error string; the return ends the whole method, not just the
                    // lambda.
                    EventBus.getDefault()
                            .post(
                                    EnrollmentAFWEnrollInfoFailureEvent(
                                            afwEnrollInfoResponse.error?.localizedMessage
                                                ?: getString(R.string.sm_unknown_error)
                                    )
                            )
                    return null
                }

                // Check that enroll URL exists
                val enrollInfo = afwEnrollInfoResponse.response?.body()
                // A valid response with a null body or a null, empty or whitespace-only URL is
                // still a failure; since isValidResponse passed, the error is null here and the
                // message is always the unknown-error string.
                if (enrollInfo?.mAFWEnrollURL.isNullOrBlank()) {
                    EventBus.getDefault()
                            .post(
                                    EnrollmentAFWEnrollInfoFailureEvent(
                                            afwEnrollInfoResponse.error?.localizedMessage
                                                ?: getString(R.string.sm_unknown_error)
                                    )
                            )
                    return null
                }

                // Post event informing email associated to the account
                EventBus.getDefault().post(EnrollmentAFWEnrollInfoSuccessEvent(email))

                // The success event has already been posted, so listeners learn the email before
                // the caller receives the body.
                return afwEnrollInfoResponse.response?.body()
            }
        }

        // Reached only when the extras or the email were missing, because every path inside the
        // block returns.
        EventBus.getDefault()
                .post(
                        EnrollmentAFWEnrollInfoFailureEvent(
                                getString(R.string.sm_auth_afw_enroll_info_failure_invalid_email_error)
                        )
                )
        return null
    }

    /**
     * Obtains an Auth Token for the device if it needs it.
     * */
    internal fun fetchGoogleAuthToken(params: JobParameters?) {
        params?.run {
            // A missing key reads as 0, so the whole token step, including its start event, is
            // skipped unless the flag is 1.
            if (extras?.getInt(ExtraKey.EXTRA_SHOULD_GET_TOKEN) == 1) {
                EventBus.getDefault().post(EnrollmentAFWEnrollTokenStartEvent())

                // Looks for an account of type com.google whose name equals the email exactly; a
                // null account manager or no match leads to the invalid-account failure.
                extras.getString(ExtraKey.EXTRA_EMAIL)?.let { email ->
                    // Look up the Google account on the device matching the email
                    DeviceManager.accountManager(this@AFWEnrollService)
                        ?.getAccountsByType("com.google")
                        ?.firstOrNull { it.name == email }
                        ?.let { account ->
                        try {
                            // Blocking call, acceptable here because it runs on the pool thread
                            // and not the main thread.
                            val token =
                                GoogleAuthUtil.getToken(this@AFWEnrollService, account, GOOGLE_AUTH_SCOPE)
                            EventBus.getDefault()
                                .post(EnrollmentAFWEnrollTokenSuccessEvent(account, token))
                        } catch (e: UserRecoverableAuthException) {
                            // UserRecoverableAuthException is a subclass of GoogleAuthException,
                            // so this catch must come before the general one or recoverable errors
                            // would be reported as plain failures.
                            if (e.localizedMessage == GOOGLE_AUTH_THIRD_PARTY_EMM_REQUIRED_ERROR) {
                                // No token needed, report success with an empty token
                                EventBus.getDefault()
                                    .post(EnrollmentAFWEnrollTokenSuccessEvent(account, ""))
                            } else {
                                // The recovery intent is tagged with the account name and posted
                                // as a retry event; the step itself does not retry.
                                val newIntent = e.intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
                                EventBus.getDefault()
                                    .post(EnrollmentAFWEnrollTokenRetryEvent(newIntent))
                            }
                        } catch (e: GoogleAuthException) {
                            // Auth errors that cannot be recovered and network errors both end the
                            // step with a failure event carrying the exception message.
                            Timber.e(e, "Error trying to get google auth token.")
                            EventBus.getDefault()
                                .post(EnrollmentAFWEnrollTokenFailureEvent(e.localizedMessage))
                        } catch (e: IOException) {
                            Timber.e(e, "Error trying to get google auth token.")
                            EventBus.getDefault()
                                .post(EnrollmentAFWEnrollTokenFailureEvent(e.localizedMessage))
                        }

                        // Returns from the whole method, so the invalid-email failure below is not
                        // posted after a token outcome.
                        return
                    } ?: run {
                        // Runs only when no matching account was found; the return again skips the
                        // invalid-email failure.
                        EventBus.getDefault()
                            .post(
                                EnrollmentAFWEnrollTokenFailureEvent(
                                    getString(R.string.sm_auth_afw_enroll_invalid_google_account_error)
                                )
                            )
                        return
                    }
                }
                // Reached only when the flag is 1 but the email extra is missing.
                EventBus.getDefault()
                        .post(
                                EnrollmentAFWEnrollTokenFailureEvent(
                                        getString(R.string.sm_auth_afw_enroll_info_failure_invalid_email_error)
                                )
                        )
            }
        }
    }

    /**
     * Triggers the AFW Enroll and fetches AFW Enroll status
     * */
    internal fun startAFWEnroll(params: JobParameters?, enrollInfo: EnrollmentAFWEnrollInfoResponse) {
        params?.run {
            // As with the token step, a missing flag reads as 0 and skips enrollment without any
            // event.
            if (extras?.getInt(ExtraKey.EXTRA_SHOULD_ENROLL) == 1) {
                EventBus.getDefault().post(EnrollmentAFWEnrollStartEvent())

                // Inside this run block the receiver is the enroll URL, with null turned into an
                // empty string, so the later references to this mean that URL.
                extras.getString(ExtraKey.EXTRA_EMAIL)?.let { email ->
                    (enrollInfo.mAFWEnrollURL ?: "").run {
                        // The token comes from the extras, not from the token step, which only
                        // posts events.
                        val token = extras.getString(ExtraKey.EXTRA_TOKEN)
                        val emmToken = token ?: ""
                        // When EXTRA_TOKEN is present it is sent as both the EMM token and the
                        // gsfid; only when it is absent is the GSF Android ID looked up, with an
                        // empty EMM token.
                        val gsfid = token ?: AndroidIdObserver.getGsfAndroidId(
                            this@AFWEnrollService
                        )

                        // Execute enroll request
                        val afwEnrollResponse =
                            execute(
                                EnrollmentAPIService.startAFWEnroll(
                                    this,
                                    email,
                                    emmToken,
                                    gsfid ?: ""
                                )
                            )

                        // Check for Enroll operation success
                        if (!isValidResponse(afwEnrollResponse)) {
                            // A failed enroll call stops here, so no status is fetched.
                            EventBus.getDefault()
                                    .post(
                                            EnrollmentAFWEnrollFailureEvent(
                                                    afwEnrollResponse.error?.localizedMessage
                                                        ?: getString(R.string.sm_unknown_error)
                                            )
                                    )
                            return
                        } else {
                            // Enroll operation success
                            EventBus.getDefault().post(EnrollmentAFWEnrollSuccessEvent())
                        }

                        // Fetch AFW Enroll status
                        generateDomain(this)?.let { enrollDomain ->
                            val afwEnrollStatusResponse = execute(
                                EnrollmentAPIService.fetchAFWEnrollStatus(
                                    enrollDomain,
                                    afwEnrollResponse.response?.body()?.mAFWJobToken
                                )
                            )

                            // Check for Fetch Status operation success
                            if (!isValidResponse(afwEnrollStatusResponse)) {
                                // Status fetch failures use the status failure event, separate
                                // from the enroll failure event above.
                                EventBus.getDefault()
                                        .post(
                                                EnrollmentAFWEnrollFailureStatusEvent(
                                                        afwEnrollStatusResponse.error?.localizedMessage
                                                            ?: getString(R.string.sm_unknown_error)
                                                )
                                        )
                                return
                            }

                            // Post event for the different status possibilities
                            when (afwEnrollStatusResponse.response?.body()?.mStatus) {
                                // Status strings match the enum values exactly and are
                                // case-sensitive; a pending status is reported once and not polled
                                // again here.
                                AFWEnrollStatus.SUCCESS.status -> {
                                    EventBus.getDefault().post(EnrollmentAFWEnrollSuccessStatusEvent())
                                }
                                AFWEnrollStatus.PENDING.status -> {
                                    EventBus.getDefault().post(EnrollmentAFWEnrollPendingStatusEvent())
                                }
                                AFWEnrollStatus.FAILURE.status -> {
                                    EventBus.getDefault()
                                            .post(
                                                    EnrollmentAFWEnrollFailureStatusEvent(
                                                            afwEnrollStatusResponse.response?.body()?.mError
                                                                ?: getString(R.string.sm_unknown_error)
                                                    )
                                            )
                                }
                                else -> {
                                    // Any other status, including a missing body or status, is
                                    // treated as a failure with the generic message.
                                    EventBus.getDefault()
                                            .post(
                                                    EnrollmentAFWEnrollFailureStatusEvent(
                                                            getString(R.string.sm_unknown_error)
                                                    )
                                            )
                                }
                            }
                        } ?: run {
                            // Reached when the URL cannot be parsed, for example an empty URL; the
                            // enroll call has already succeeded by then.
                            EventBus.getDefault()
                                    .post(
                                            EnrollmentAFWEnrollFailureEvent(
                                                    getString(R.string.sm_auth_afw_enroll_invalid_domain_error)
                                            )
                                    )
                        }
                    }
                    // Keeps the invalid-email failure below from being posted after the enroll
                    // path has run.
                    return
                }
                EventBus.getDefault()
                        .post(
                                EnrollmentAFWEnrollFailureEvent(
                                        getString(R.string.sm_auth_afw_enroll_info_failure_invalid_email_error)
                                )
                        )
            }
        }
    }

    /**
     * A response counts as valid only when a response is present and no error is set; execute
     * always sets exactly one of the two.
     */
    internal fun <T> isValidResponse(
        responseWrapper: EnrollmentAPIService.EnrollmentAPIResponse<T>
    ) = responseWrapper.response != null && responseWrapper.error == null

    /**
     * Runs the Retrofit call synchronously on the calling thread and wraps the outcome, so callers
     * check isValidResponse instead of catching exceptions.
     */
    internal fun <T> execute(call: Call<T>): EnrollmentAPIService.EnrollmentAPIResponse<T> {
        try {
            val response = call.execute()
            // A successful HTTP status with a null body is treated the same as an HTTP error:
            // UNKNOWN_ERROR with no response.
            return if (response?.body() == null || !response.isSuccessful) {
                Timber.e("Failed to get response from enrollment afw enroll request")
                EnrollmentAPIService.EnrollmentAPIResponse(
                        null,
                        EnrollmentAPIService.EnrollmentException(EnrollmentAPIService.EnrollmentResponseError.UNKNOWN_ERROR)
                )
            } else {
                EnrollmentAPIService.EnrollmentAPIResponse(response, null)
            }
        } catch (ioException: IOException) {
            // Only IOException is caught and mapped to INCORRECT_FORMATTED_RESPONSE; any other
            // exception propagates to the caller.
            Timber.e(ioException, "Failed to execute enrollment afw enroll request")
            return EnrollmentAPIService.EnrollmentAPIResponse(
                    null,
                    EnrollmentAPIService.EnrollmentException(EnrollmentAPIService.EnrollmentResponseError.INCORRECT_FORMATTED_RESPONSE)
            )
        }
    }

    internal fun generateDomain(url: String): String? {
        return try {
            val enrollmentUrl = URL(url)
            "${enrollmentUrl.protocol}://${enrollmentUrl.authority}/"
        } catch (e: Exception) {
            Timber.e(e, "Failed to generate domain from url")
            null
        }
    }

    /**
     * Returning true asks the scheduler to run the job again if the system stops it before
     * jobFinished; the work already on the pool thread is not cancelled.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true
}
