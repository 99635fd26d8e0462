/*
 * Downloads the unmanaged-mode Wi-Fi profiles for a device, stores and applies them, and reports
 * the outcome over EventBus, all from inside a JobService. scheduleJob enqueues the job with a
 * caller-supplied extras bundle unless one for this service is already pending. The system then
 * calls onStartJob, which moves the work to a single background thread. That thread runs
 * startJobService, then downloadAndApplyProfiles, then finishJobService in that order. The status
 * object returned by the download step decides whether a success or a failure event is posted.
 */
package com.renmetro.sm.enrollment

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import androidx.annotation.StringRes
import com.renmetro.sm.R
import com.renmetro.sm.extensions.map
import com.renmetro.sm.extensions.values
import com.renmetro.sm.models.Profile
import com.renmetro.sm.util.SMPrefs
import io.realm.Realm
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 *  This service helps in downloads and applies the profiles.
 *  This is only for the unmanage mode.
 */

class EnrollmentUnmanagedApplyProfilesService : JobService() {

    /**
     * Backed by one thread, so two jobs that start close together run one after the other and
     * never touch Realm or profiles at the same time.
     */
    private object ThreadPoolManager {
        private val pool : ExecutorService = Executors.newSingleThreadExecutor()
        fun execute(action: () -> Unit) {
            pool.execute {action()}
        }
    }

    /**
     * Keys for the extras bundle passed to scheduleJob. The auth token must be present and
     * non-blank, the device ID may be missing, and the retry flag is read as the string "true".
     */
    object ExtraKey {
        const val EXTRA_AUTH_TOKEN = "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_AUTH_TOKEN"
        const val EXTRA_UNMANAGED_DEVICE_ID = "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_UNMANAGED_DEVICE_ID"
        const val EXTRA_IS_RETRY = "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_IS_RETRY"
    }

    /**
     * Returning true tells JobScheduler the work goes on in another thread, and the job stays
     * active until jobFinished is called in finishJobService.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        ThreadPoolManager.execute {
            startJobService(params)
            finishJobService(params, downloadAndApplyProfiles(params))
        }
        return true
    }

    /**
     * On failure, errorMsgID holds a string resource that is shown to the user through the failure
     * event.
     */
    data class ApplyProfilesJobStatus(val success: Boolean,
                                      @StringRes val errorMsgID: Int? = null)

    /**
     * Main function which downloads and applies the profiles.
     */
    internal fun downloadAndApplyProfiles(params: JobParameters?): ApplyProfilesJobStatus {

        val authToken = params?.extras?.getString(ExtraKey.EXTRA_AUTH_TOKEN)

        /**
         * A missing params, extras or token all give a null token, so they all end here with the
         * auth-timeout message.
         */
        if (authToken.isNullOrBlank()) {
            return ApplyProfilesJobStatus(
                success = false,
                errorMsgID = R.string.sm_auth_timeout_error_message
            )
        }

        /**
         * To reach this line params must be non-null, because a null params gives a null token and
         * returns above. A missing device ID is passed on as an empty string.
         */
        val unmanagedDeviceId = params!!.extras.getString(ExtraKey.EXTRA_UNMANAGED_DEVICE_ID) ?: ""

        val unmanagedWifiProfilesCall = EnrollmentAPIService.getUnmanagedAccessWifiProfiles(
            baseURL = SMPrefs.baseShardURL,
            authToken = authToken,
            deviceID = unmanagedDeviceId)

        /**
         * Any exception from the blocking call, or a response with no body, turns into null. That
         * null then falls through to the generic server-error branch below.
         */
        val unmanagedWifiProfilesResponse = try {
            unmanagedWifiProfilesCall
                .execute()
                .body()
        } catch (e: Exception) {
            null
        }

        val profiles: List<Profile>

        /**
         * Comparing with true also covers a null response, which sends it to the else branch.
         */
        if (unmanagedWifiProfilesResponse?.success == true) {
            if (unmanagedWifiProfilesResponse.profiles.isNullOrBlank()) {
                return ApplyProfilesJobStatus(
                    success = false,
                    errorMsgID = R.string.sm_unknown_server_error_and_retry
                )
            } else {
                val profilesJSONObject: JSONObject
                try {
                    profilesJSONObject = JSONObject(unmanagedWifiProfilesResponse.profiles)
                } catch (e: JSONException) {
                    // The returned profiles string is not valid JSON.
                    return ApplyProfilesJobStatus(
                        success = false,
                        errorMsgID = R.string.sm_incorrect_formatted_response
                    )
                }

                // Realm instances are tied to the thread that opens them, so this one is opened on
                // the worker thread and closed there after use.
                val realm = Realm.getDefaultInstance()
                // Each JSONObject value of the parsed object becomes a Profile via
                // createOrUpdateFromJson, using this thread's Realm.
                profiles = profilesJSONObject.values<JSONObject>().map<JSONObject, Profile> {
                    Profile.createOrUpdateFromJson(realm, it, this)
                }

                // The list built above goes to pruning before applyAll runs, and both run while
                // the Realm opened above is still open.
                Profile.pruneDeletedProfilesAndPayloads(profiles, this)
                Profile.applyAll(this)

                // must close the realm which used inside the thread.
                realm.close()
            }
        } else {
            return ApplyProfilesJobStatus(
                success = false,
                errorMsgID = R.string.sm_unknown_server_error_and_retry
            )
        }
        return ApplyProfilesJobStatus(true)
    }

    internal fun startJobService(params: JobParameters?) {
        // Check if service is re-started
        val isReStarted = params?.extras?.getString(ExtraKey.EXTRA_IS_RETRY)

        // The flag must be stored as the string "true". Any other value, or a missing key, posts
        // no restart event.
        if (isReStarted == true.toString()) {
            EventBus.getDefault().post(EnrollmentUnmanagedProfilesApplyReStartedEvent())
        }
    }

    internal fun finishJobService(
        params: JobParameters?,
        result: ApplyProfilesJobStatus
    ) {
        // Job finished
        jobFinished(params, false)

        // Broadcast the result
        if (result.success) {
            EventBus.getDefault().post(EnrollmentUnmanagedProfilesApplySuccessEvent())
        } else {
            // If a failure status has no message, the generic unknown-error string is used.
            EventBus.getDefault().post(
                EnrollmentUnmanagedProfilesApplyFailureEvent(
                    result.errorMsgID ?: R.string.sm_unknown_error
                )
            )
        }
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped before jobFinished is
     * called.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    companion object {

        val TAG = EnrollmentUnmanagedApplyProfilesService::class.simpleName

        /**
         * Does nothing if the system service cannot be cast to JobScheduler.
         */
        @JvmStatic fun scheduleJob(context: Context, params: PersistableBundle) {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler)?.apply {

                // Schedule a new job only if new service is not in the pending jobs list
                val jobScheduled = this.allPendingJobs?.any() { jobInfo: JobInfo ->
                    jobInfo.service.shortClassName.contains(TAG ?: "")
                } == true

                if (!jobScheduled) {

                    // Each job gets a random ID, and its 1 ms minimum latency and 1 ms override
                    // deadline make it start almost at once. Because an override deadline lets a
                    // job start even when its constraints are unmet, the network requirement does
                    // not hold it back. The job is also not kept across a reboot.
                    JobInfo.Builder(Random.nextInt(), ComponentName(context, EnrollmentUnmanagedApplyProfilesService::class.java))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) // requires some network
                        .setMinimumLatency(1) // get job started soon
                        .setOverrideDeadline(1) // latest start time
                        .setPersisted(false)
                        .setExtras(params)
                        .build()
                        .run { schedule(this) } // finally setup the job service
                }
            }
        }
    }
}
