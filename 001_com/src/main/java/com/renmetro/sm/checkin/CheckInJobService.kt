/*
 * Runs device check-ins with the management server as JobScheduler jobs. Companion functions
 * schedule immediate, device-report or periodic jobs, and onStartJob passes the work to a
 * single-thread executor. That worker decides whether the device may report, then calls sendUpdate
 * to post collected data to the stored callback URL. sendUpdate follows a redirect that stays
 * within the callback domain, then applies the JSON reply: settings go to default
 * SharedPreferences, entitlements go to Realm, apps are hidden or shown through
 * DevicePolicyManager, and each returned command becomes its own job. The outcome is recorded in
 * preferences, in broadcasts and in a Firebase Performance trace, and onCreate must run before any
 * preference-backed property is read.
 */
package com.renmetro.sm.checkin

import android.accounts.AccountManager
import android.app.admin.DevicePolicyManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.PersistableBundle

import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport
import com.google.android.apps.work.dpcsupport.WorkAccountsRemovedCallback
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renmetro.sm.CommandProcessorService
import com.renmetro.sm.DataCollector
import com.renmetro.sm.DeviceAdmin
import com.renmetro.sm.R
import com.renmetro.sm.Timeouts
import com.renmetro.sm.enrollment.AuthData
import com.renmetro.sm.extensions.forEach
import com.renmetro.sm.extensions.getBooleanOptional
import com.renmetro.sm.extensions.getJSONArrayOptional
import com.renmetro.sm.extensions.getJSONObjectOptional
import com.renmetro.sm.extensions.getStringOptional
import com.renmetro.sm.extensions.map
import com.renmetro.sm.extensions.whenAllNotNull
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.realm.AfwErrorModel
import com.renmetro.sm.models.realm.AppEntitlementModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.ssl.RenmetroHttpClientFactory
import com.renmetro.sm.upgrade.UpgradeUtils
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.work.AndroidForWorkUtils

import io.realm.Realm

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class CheckInJobService : JobService() {
    /**
     * Names and fixed values used on the Firebase Performance trace that wraps each check-in run;
     * the attempt values tell apart the three job IDs and any other ID.
     */
    object CheckInFirebasePerfConstants {
        const val CHECK_IN_JOB_SERVICE_TRACE_NAME = "checkInJobServiceTrace"
        const val CHECK_IN_TYPE_ATTRIBUTE_NAME = "checkInType"
        const val CHECK_IN_DURATION_METRIC = "checkInDuration"
        const val CHECK_IN_ORG_ATTRIBUTE_NAME = "orgId"
        const val CHECK_IN_NG_ATTRIBUTE_NAME = "nodeGroupId"
        const val CHECK_IN_ATTEMPT_ATTRIBUTE = "checkInAttempt"
        const val SEND_UPDATE_FAILURE_ATTRIBUTE_NAME = "sendUpdateFailure"
        const val CHECK_IN_PERIODIC_ATTEMPT = "check_in_periodic_request"
        const val CHECK_IN_NOW_ATTEMPT = "check_in_now_request"
        const val CHECK_IN_DEVICE_REPORT_ATTEMPT = "check_in_device_report_request"
        const val CHECK_IN_UNKNOWN_ATTEMPT = "check_in_unknown_request"
        const val CHECK_IN_SUCCESS = "success"
        const val CHECK_IN_FAILURE = "failure"
    }

    /**
     * Keys read from the server's JSON check-in reply in sendUpdate.
     */
    object Constants {
        const val ENTITLEMENTS = "entitlements"
        const val ERR_MSG = "errmsg"
        const val SUCCESS = "success"
        const val USER = "user"
        const val MULTI_USER = "multi_user"
        const val GOOGLE_BOUND_DOMAIN = "google_bound_domain"
        const val RENMETRO_MANAGED_DOMAIN = "renmetro_managed_domain"
        const val COMMANDS = "commands"
        const val ALLOWED_APPS = "allowed_apps"
    }

    object ThreadPoolManager {
        /**
         * A single thread is shared by every instance of the service because this is an object, so
         * check-ins queued back to back run one at a time in submission order and never overlap.
         */
        private val pool: ExecutorService = Executors.newSingleThreadExecutor()

        fun execute(action: () -> Unit) {
            pool.execute { action() }
        }
    }

    companion object {
        const val TAG = "CheckInJobService"
        /**
         * Three distinct job IDs let JobScheduler hold an immediate, a periodic and a
         * device-report job side by side; scheduling with an ID already in use replaces that job.
         */
        const val CHECK_IN_NOW_JOB_ID = 100
        private const val CHECK_IN_PERIODIC_JOB_ID = 200
        private const val DEVICE_REPORT_JOB_ID = 300

        /**
         * Returns true when the scheduler lists a job with this ID among the app's pending jobs,
         * and false when none matches or the scheduler service is unavailable.
         */
        @JvmStatic
        fun isCheckingIn(context: Context, jobID: Int): Boolean {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

            jobScheduler?.allPendingJobs?.forEach {
                if (it.id == jobID) {
                    return true
                }
            }

            return false
        }

        @JvmStatic
        fun enqueueCheckInNow(context: Context, force: Boolean) {
            // The guard tests only the check-in-now ID, even when force is false, so a pending
            // now-job stops both kinds of request from being queued.
            if (isCheckingIn(context, CHECK_IN_NOW_JOB_ID)) {
                return
            }

            // force picks the job ID, and the ID is all that onStartJob sees: only
            // CHECK_IN_NOW_JOB_ID makes sendUpdate send force_update as "true".
            val id = if (force) CHECK_IN_NOW_JOB_ID else DEVICE_REPORT_JOB_ID
            // An override deadline of 0 lets the job run at once even if the network constraint is
            // not yet met.
            val job = JobInfo.Builder(id, ComponentName(context, CheckInJobService::class.java))
                    .setOverrideDeadline(0)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            jobScheduler?.schedule(job)
        }

        @JvmStatic
        fun enqueueCheckInIntervals(context: Context) {
            // An already pending periodic job is kept as it is, so a changed wake interval takes
            // effect only after the job is cancelled and scheduled again.
            if (isCheckingIn(context, CHECK_IN_PERIODIC_JOB_ID)) {
                return
            }

            // Timeouts gives the period in seconds and JobInfo wants milliseconds, so 900 s
            // becomes 900000 ms; setPersisted keeps the job across reboots.
            val job = JobInfo.Builder(CHECK_IN_PERIODIC_JOB_ID, ComponentName(context, CheckInJobService::class.java))
                    .setPeriodic(Timeouts.getWakeAlarmS(context) * 1000L)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .build()

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            jobScheduler?.schedule(job)
        }

        @JvmStatic
        fun cancelCheckInJobs(context: Context) {
            // Only the now-job and the periodic job are cancelled, so a pending device-report job
            // still runs.
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            jobScheduler?.cancel(CHECK_IN_NOW_JOB_ID)
            jobScheduler?.cancel(CHECK_IN_PERIODIC_JOB_ID)
        }
    }

    /**
     * Both are set in onCreate; every preference-backed property below reads mSharedPrefs on each
     * access and would throw if used earlier.
     */
    private lateinit var mDataCollector: DataCollector
    private lateinit var mSharedPrefs: SharedPreferences

    /**
     * Backed directly by preferences, so a value saved after a redirect is what the next check-in
     * posts to.
     */
    private var callbackUri: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_callback_url_pref), null)
        set(value) {
            mSharedPrefs.edit {
                putString(getString(R.string.pcc_callback_url_pref), value)
            }
        }

    private val pccCode: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_code_pref), null)

    private val pccMachineId: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_machine_id_pref), null)

    private var pccNetworkName: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_network_name_pref), null)
        set(value) {
            mSharedPrefs.edit {
                // If the stored value already equals the new one it is written back unchanged, so
                // the key always ends up holding value; a null value removes the key, as putString
                // does with null.
                putString(getString(R.string.pcc_network_name_pref), if (pccNetworkName == value) pccNetworkName else value)
            }
        }

    private var pccOrgId: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_org_id_pref), null)
        set(value) {
            mSharedPrefs.edit {
                putString(getString(R.string.pcc_org_id_pref), if (pccOrgId == value) pccOrgId else value)
            }
        }

    private var pccNetworkId: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_network_id_pref), null)
        set(value) {
            mSharedPrefs.edit {
                putString(getString(R.string.pcc_network_id_pref), if (pccNetworkId == value) pccNetworkId else value)
            }
        }

    /**
     * Defaults to false when the server has never sent multi_user.
     */
    private var isMultiUserEnabled: Boolean
        get() = mSharedPrefs.getBoolean(getString(R.string.pcc_multi_user_enabled_pref), false)
        set(value) {
            mSharedPrefs.edit {
                putBoolean(getString(R.string.pcc_multi_user_enabled_pref), if (isMultiUserEnabled == value) isMultiUserEnabled else value)
            }
        }

    /**
     * Together with canEnroll, decides in onStartJob whether a callback URL is used at all.
     */
    private val isEnrolled: Boolean
        get() = mSharedPrefs.getBoolean(getString(R.string.pcc_is_enrolled_pref), false)

    private val pccUsername: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_user_username_pref), null)

    private val pccFullName: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_user_full_name_pref), null)

    private val pccEmail: String?
        get() = mSharedPrefs.getString(getString(R.string.pcc_user_email_pref), null)

    private val currentGoogleEmmId: String?
        get() = mSharedPrefs.getString(getString(R.string.current_google_emm_id_pref), null)

    /**
     * The Google EMM id of the last login attempt, compared in sendUpdate with the id the server
     * reports for the user.
     */
    private val googleEmmIdLoginAttempt: String?
        get() = mSharedPrefs.getString(getString(R.string.param_google_emm_id_login), null)

    override fun onCreate() {
        mDataCollector = DataCollector(this)
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
    }

    /**
     * Returns true because the work continues on the executor thread, and jobFinished must be
     * called once it ends.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        if (params?.jobId == CHECK_IN_PERIODIC_JOB_ID) {
            Timber.i("Starting periodic check-in")
        }

        ThreadPoolManager.execute {
            // The trace is started before any decision, so even runs that never contact the server
            // record an attempt type, a result and a duration.
            val checkInJobServiceTrace = FirebasePerformance.getInstance().newTrace(CheckInFirebasePerfConstants.CHECK_IN_JOB_SERVICE_TRACE_NAME)
            checkInJobServiceTrace.start()
            val sendCheckInAttemptTime = System.currentTimeMillis()

            when (params?.jobId) {
                CHECK_IN_NOW_JOB_ID -> checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_TYPE_ATTRIBUTE_NAME, CheckInFirebasePerfConstants.CHECK_IN_NOW_ATTEMPT)
                CHECK_IN_PERIODIC_JOB_ID -> checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_TYPE_ATTRIBUTE_NAME, CheckInFirebasePerfConstants.CHECK_IN_PERIODIC_ATTEMPT)
                DEVICE_REPORT_JOB_ID -> checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_TYPE_ATTRIBUTE_NAME, CheckInFirebasePerfConstants.CHECK_IN_DEVICE_REPORT_ATTEMPT)
                else -> checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_TYPE_ATTRIBUTE_NAME, CheckInFirebasePerfConstants.CHECK_IN_UNKNOWN_ATTEMPT)
            }


            // All four values are sampled once per run; none is cached between check-ins.
            val hasPhonePermission = UpgradeUtils.hasPhonePermission(this)
            val wasEnrolledWithoutAfwSupport = AndroidForWorkUtils.wasEnrolledWithoutAFWSupport(this)
            val shouldDiscourageInstallingProfile = AndroidForWorkUtils.shouldDiscourageInstallingProfile()
            // Counts as having a corporate profile when the app is profile owner on a device that
            // supports work profiles, when it is device owner, or when the device does not support
            // work profiles at all.
            val hasCorpProfile = (AndroidForWorkUtils.deviceSupportsWork() && AndroidForWorkUtils.isProfileOwner(this)) ||
                    AndroidForWorkUtils.isDeviceOwner(this) ||
                    !AndroidForWorkUtils.deviceSupportsWork()
            val personNeedsToInstallProfile = (wasEnrolledWithoutAfwSupport || hasCorpProfile) || shouldDiscourageInstallingProfile
            // Without phone permission the device never reports. In that case canEnroll is false,
            // callback is null, checkInSuccess is false and CHECKIN_FAILED is broadcast after the
            // notification below.
            val canEnroll = personNeedsToInstallProfile && hasPhonePermission

            if (!hasPhonePermission) {
                Timber.i("Need phone access to check-in, showing notification")
                UpgradeUtils.showPhonePermissionNotification(this@CheckInJobService)
            }

            Timber.i("Reporter: Sending check-in")

            // Listeners receive STARTED first, then exactly one of SUCCEEDED or FAILED later in
            // this same run.
            sendCheckInBroadcast("com.renmetro.sm.CHECKIN_STARTED")

            // A null callback here, because of no permission, no enrollment or no stored URL,
            // skips the network call and counts as failure.
            val callback = if (canEnroll && isEnrolled) callbackUri else null
            val gotUpdate = params?.jobId == CHECK_IN_NOW_JOB_ID

            // The ?: false also covers the case where callback is null and sendUpdate is never
            // called.
            val checkInSuccess = callback?.let {
                sendUpdate(it, gotUpdate, checkInJobServiceTrace)
            } ?: false


            Timber.d("Finished sending check-in report")

            // Org and network ids are read after sendUpdate, so they reflect any values saved from
            // this reply; "unknown" stands in when none is stored.
            pccOrgId?.let { checkInJobServiceTrace.putAttribute(
                CheckInFirebasePerfConstants.CHECK_IN_ORG_ATTRIBUTE_NAME, it) } ?: checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_ORG_ATTRIBUTE_NAME, "unknown")

            pccNetworkId?.let { checkInJobServiceTrace.putAttribute(
                CheckInFirebasePerfConstants.CHECK_IN_NG_ATTRIBUTE_NAME, it) } ?: checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_NG_ATTRIBUTE_NAME, "unknown")

            if (checkInSuccess) {
                checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_ATTEMPT_ATTRIBUTE, CheckInFirebasePerfConstants.CHECK_IN_SUCCESS)
                // Mobile data usage and the success time are saved only on success; the attempt
                // time below is saved in both branches.
                mDataCollector.saveMobileDataUsage()
                setCheckInTimeSuccess()
                sendCheckInBroadcast("com.renmetro.sm.CHECKIN_SUCCEEDED")
            } else {
                checkInJobServiceTrace.putAttribute(CheckInFirebasePerfConstants.CHECK_IN_ATTEMPT_ATTRIBUTE, CheckInFirebasePerfConstants.CHECK_IN_FAILURE)
                sendCheckInBroadcast("com.renmetro.sm.CHECKIN_FAILED")
            }

            mSharedPrefs.edit { putLong(getString(R.string.checkin_attempt_pref), System.currentTimeMillis()) }
            // Duration in milliseconds, measured from just before the attempt type was set.
            checkInJobServiceTrace.putMetric(CheckInFirebasePerfConstants.CHECK_IN_DURATION_METRIC, System.currentTimeMillis() - sendCheckInAttemptTime)
            checkInJobServiceTrace.stop()

            // wantsReschedule is false: a failed one-off check-in is not retried by JobScheduler,
            // and periodic runs come from the periodic job itself.
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Returning false asks the scheduler not to reschedule; nothing here interrupts work already
     * on the executor thread.
     */
    override fun onStopJob(params: JobParameters?) = false

    /**
     * Returns true only when the POST succeeds, the reply parses and it does not carry
     * success:false. Settings from the reply are applied as it is read, so a parse error part-way
     * through leaves the earlier writes in place.
     */
    private fun sendUpdate(callbackUrl: String, gotImmediateUpdate: Boolean, checkInJobTrace: Trace): Boolean {
        val body = mDataCollector.basicPostBody

        body.put(getString(R.string.param_pcc_code), pccCode)
        body.put(getString(R.string.param_pcc_machine_id), pccMachineId)

        // force_update is sent as the string "true" or "false", not as a JSON boolean.
        body.put(getString(R.string.param_force_update), gotImmediateUpdate.toString())
        requestInstallResetPasswordTokenIfNeeded(body)

        // Each stored error type is sent with its count as one key of an object, then all error
        // rows are deleted. The deletion happens before the request, whatever its outcome.
        val afwErrors = JSONObject()
        val realm = Realm.getDefaultInstance()
        // refresh brings the Realm instance up to date with writes from other threads before the
        // query.
        realm.refresh()
        val afwErrorModels = realm.where(AfwErrorModel::class.java).findAll()
        afwErrorModels.forEach { afwErrorModel ->
            afwErrors.put(afwErrorModel.errorType, afwErrorModel.errorCount)
        }
        realm.executeTransaction { afwErrorModels.deleteAllFromRealm() }
        realm.close()
        body.put(getString(R.string.param_afw_errors), afwErrors)

        val client = RenmetroHttpClientFactory.createClient()
        var request = RenmetroHttpClientFactory.generatePostRequest(this, callbackUrl, body)

        var response: Response
        try {
            // Runs synchronously on the executor thread; the Firebase wrapper records the network
            // call as part of its metrics.
            response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // A non-2xx status is taken as the server un-enrolling the device, whereas an
            // IOException below only fails this attempt and leaves the jobs scheduled.
            if (!response.isSuccessful) {
                Timber.e("Unsuccessful check-in response received from server: ${response.body?.string()}")
                doUnEnrolledByServer()
                checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "unsuccessful_response")
                return false
            }
        } catch (ex: IOException) {
            Timber.e(ex, "Unable to complete check-in, check to see if network connection is up.")
            checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "io_exception")
            return false
        }

        // If we were un-enrolled by the server before, clear that flag
        if (SMPrefs.pccIsServerUnenrolled) {
            // Reaching here means the server accepted the check-in, so any earlier un-enrolled
            // mark no longer applies.
            SMPrefs.removePccServerUnenrolled()
        }

        // Enqueue periodic check-in calls
        enqueueCheckInIntervals(this@CheckInJobService)

        // Check to see if we have a redirect
        val redirectLocation = response.request.url.toString()
        // The URL strings must differ, the location must contain "renmetro" and it must pass the
        // domain check. Otherwise the first response is used as is.
        val hasRedirect = callbackUrl != redirectLocation && redirectLocation.contains("renmetro") &&
                isRedirectWithinCallbackDomain(callbackUrl, response.request.url)
        // response.request is the request that produced the final response, so its URL differs
        // from callbackUrl when the client followed a redirect.
        if (hasRedirect) {
            Timber.v("New callback url: $redirectLocation, testing validity")

            // If we have a redirect, test if the new location is valid
            response.close()
            // The first response is closed to release its connection before the same body is
            // posted again to the redirect target.
            request = RenmetroHttpClientFactory.generatePostRequest(this, redirectLocation, body)
            try {
                response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            } catch (ex: IOException) {
                Timber.e("Unable to complete check-in, check to see if network connection is up.")
                checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "redirect_request_io_exception")
                return false
            }
        }

       // The body is read inside try so that a failed or missing body yields null, and finally
       // closes it in every case.
       val responseStr = try {
           response.body?.string()
       } catch (ex: IOException) {
           Timber.e(ex, "Exception while fetching checkin response body")
           null
       } finally {
            response.body?.close()
       }

        Timber.v("Got update response: ${responseStr ?: "{}"}")
        try {
            // A null string covers both an empty body and a read failure.
            if (responseStr == null) {
                Timber.w("Invalid response from server during check in job.")
                checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "invalid_response_received")
                return false
            }

            val jsonResp = JSONObject(responseStr)
            // A missing success key counts as success, and only an explicit false un-enrolls. With
            // {"success":false} and no errmsg, getString throws, and the check-in ends as a
            // json_exception failure without un-enrolling.
            val success = jsonResp.getBooleanOptional(Constants.SUCCESS)
            if (success != null && !success) {
                Timber.e("Server returned an unsuccessful response: ${jsonResp.getString(Constants.ERR_MSG)}")
                doUnEnrolledByServer()
                checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "unsuccessful_response_received")
                return false
            }

            // All is good, save the new callback url if it changed
            if (hasRedirect) {
                Timber.v("Redirect location is valid, saving new callback: $redirectLocation")
                // The new URL is saved only after its reply has parsed and passed the success
                // check, so an unusable target never replaces the stored callback.
                callbackUri = redirectLocation
            }

            // Save the network name if provided
            jsonResp.getStringOptional(getString(R.string.param_pcc_network_name))?.let { networkName ->
                pccNetworkName = networkName
            }

            // Org and network ids are stored together from the list handed to the block, org id
            // first, so one is never updated without the other.
            listOf(jsonResp.getStringOptional(getString(R.string.param_pcc_org_id)),
                    jsonResp.getStringOptional(getString(R.string.param_pcc_network_id))).whenAllNotNull { ids ->
                pccOrgId = ids[0]
                pccNetworkId = ids[1]
            }

            // Set up the auth info if appropriate
            AuthData.initWithData(jsonResp)?.let { authData ->
                setAuthInfo(authData)
            }

            // An absent domain is stored as an empty string, which overwrites any domain saved on
            // an earlier check-in.
            val googleBoundDomain = jsonResp.getStringOptional(Constants.GOOGLE_BOUND_DOMAIN) ?: ""
            // Regardless, store the google bound domain (or empty string)
            setGoogleBoundDomain(googleBoundDomain)

            // Set whether they are a Renmetro managed domain or not
            val managedDomain = jsonResp.getBooleanOptional(Constants.RENMETRO_MANAGED_DOMAIN) ?: false
            setIsRenmetroManagedDomain(managedDomain)

            // Set up multi user if available
            jsonResp.getBooleanOptional(Constants.MULTI_USER)?.let { enabled ->
                isMultiUserEnabled = enabled
            }

            // Retrieve the user info if available. Special retrieval for AD
            jsonResp.getJSONObjectOptional(Constants.USER)?.let { userInfo ->
                val isExternal = userInfo.getBoolean(getString(R.string.param_user_is_external))
                // getBoolean and getString throw JSONException for missing keys, which aborts the
                // rest of the reply; only the Google EMM id is optional.
                val username = userInfo.getString(getString(R.string.param_username))

                val googleEmmId = userInfo.getStringOptional(getString(R.string.param_google_emm_id))

                // For external users the email is read from the username field and the full name
                // is replaced by a fixed resource string.
                val emailPref = if (isExternal) getString(R.string.param_username) else getString(R.string.param_user_email)
                val email = userInfo.getString(emailPref)

                val fullName = if (isExternal) getString(R.string.ad_user_full_name_replacement) else userInfo.getString(getString(R.string.param_user_full_name))

                setPccUserDetails(username, fullName, email, googleEmmId)
                setLoggedIn(true, isExternal)

                // Remove the enterprise account if the login attempt was made with a different Google EMM id
                if (managedDomain && googleEmmIdLoginAttempt != null && googleEmmIdLoginAttempt != googleEmmId) {
                    // Also runs when the server gives no Google EMM id but a login attempt id is
                    // stored, since null differs from that id.
                    removeAndroidEnterpriseAccount()
                }
            } ?: run {
                // A reply without a user object logs the user out, removes the work account and
                // clears all entitlements and their app visibility.
                setLoggedIn(false, false)
                removeAndroidEnterpriseAccount()
                removeAllAppEntitlements()
            }

            // Entitlements are synced only when both arrays are present, because visibility
            // depends on matching one against the other.
            listOf(jsonResp.getJSONArrayOptional(Constants.ENTITLEMENTS),
                    jsonResp.getJSONArrayOptional(Constants.ALLOWED_APPS)).whenAllNotNull { jsonArrayList ->
                updateAppEntitlements(jsonArrayList[0]!!, jsonArrayList[1]!!)
            }

            // Enrollment is checked again because it may have changed while the request was in
            // flight; in that case commands from this reply are dropped.
            jsonResp.getJSONArrayOptional(Constants.COMMANDS)?.let { commands ->
                if (SMPrefs.pccIsEnrolled == false) {
                    Timber.w("Un-enrolled/interrupted while talking to the server. Not running received commands.")
                } else {
                    // Each command is serialized back to a JSON string in its own
                    // PersistableBundle and scheduled as a separate job, so one failing command
                    // does not block the others.
                    commands.forEach { command: JSONObject ->
                        val description = PersistableBundle()
                        description.putString(CommandProcessorService.COMMAND, command.toString())
                        CommandProcessorService.scheduleCommandProcessorJob(this, description)
                    }
                }
            }

            // Missing hide_admin means false, which is stored on every successful check-in.
            val hideAdmin = jsonResp.getBooleanOptional("hide_admin") ?: false
            AndroidForWorkUtils.setShouldHideAdminEnable(this, hideAdmin)
            return true
        } catch (ex: JSONException) {
            // Raised by JSONObject(responseStr) on a non-JSON body or by any strict getter above.
            Timber.e(ex, "Unable to parse policies/profiles response from server")
            checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "json_exception")
            return false
        } catch (ex: ClassCastException) {
            Timber.e(ex, "Unable to parse policies/profiles response from server")
            checkInJobTrace.putAttribute(CheckInFirebasePerfConstants.SEND_UPDATE_FAILURE_ATTRIBUTE_NAME, "class_cast_exception")
            return false
        }
    }

    /**
     * Accepts the redirect only if it keeps HTTPS when the callback used HTTPS, and its host is
     * the callback host or lies under the callback host's parent domain. For example, a callback
     * at "n1.renmetro.com" gives the parent "renmetro.com", so "n2.renmetro.com" passes and
     * "evilmeraki.com" fails. A callback whose host is "renmetro.com" gives the parent "com", which
     * has no dot, so only an exact host match passes. An unparseable callback rejects every
     * redirect.
     */
    private fun isRedirectWithinCallbackDomain(callbackUrl: String, redirectUrl: HttpUrl): Boolean {
        val original = callbackUrl.toHttpUrlOrNull() ?: return false
        if (original.isHttps && !redirectUrl.isHttps) {
            return false
        }
        val originalHost = original.host.lowercase()
        val redirectHost = redirectUrl.host.lowercase()
        // Host names are compared in lowercase, so "N1.Renmetro.com" equals "n1.renmetro.com".
        if (redirectHost == originalHost) {
            return true
        }
        // For a host with no dot, such as "localhost", the default "" is returned and the check
        // below fails, so only an exact host match passes.
        val parentDomain = originalHost.substringAfter('.', "")
        // The leading dot in the suffix stops a host like "xrenmetro.com" from matching the parent
        // "renmetro.com".
        return parentDomain.contains('.') && redirectHost.endsWith(".$parentDomain")
    }

    /**
     * When DeviceManager throws, the token flag is left out of the body and the check-in continues
     * without it.
     */
    fun requestInstallResetPasswordTokenIfNeeded(body: JSONObject) {
        try {
            val canInstallResetPasswordToken = DeviceManager.canInstallResetPasswordToken(applicationContext)
            body.put(getString(R.string.param_get_password_token), canInstallResetPasswordToken.toString())
        } catch (e: DeviceManager.DeviceManagementException) {
            Timber.e(e, "Cannot reset password")
        }

    }

    /**
     * Sends an implicit broadcast with the action and an occurred_at time in epoch milliseconds.
     */
    private fun sendCheckInBroadcast(action: String) {
        val broadcastIntent = Intent(action)
        broadcastIntent.putExtra("occurred_at", System.currentTimeMillis())
        sendBroadcast(broadcastIntent)
    }

    /**
     * Marks the device as server-unenrolled and cancels the now-job and the periodic job; a later
     * successful check-in clears the mark.
     */
    private fun doUnEnrolledByServer() {
        Timber.w("Reporting thread: Un-enrolled by server, stopping reporter")
        SMPrefs.pccIsServerUnenrolled = true
        cancelCheckInJobs(this)
    }

    private fun removeAndroidEnterpriseAccount() {
        // Account removal through the DPC support library is attempted only while this app is
        // profile or device owner.
        if (!AndroidForWorkUtils.isProfileOrDeviceOwner(this)) {
            return
        }

        val accountManager = getSystemService(Context.ACCOUNT_SERVICE) as? AccountManager
        accountManager?.let {
            // Only accounts of type com.google.work are checked; with none present nothing is
            // removed.
            val accounts = accountManager.getAccountsByType("com.google.work")
            if (accounts != null && accounts.isNotEmpty()) {
                Timber.w("Android Enterprise account out-of-date, removing.")
                try {
                    // The cached token is cleared first, so it is gone even if the asynchronous
                    // removal later fails; its callbacks only log.
                    removeCachedAfwToken()
                    AndroidForWorkAccountSupport(this, DeviceAdmin.getComponentName(this))
                            .removeAllAndroidForWorkAccounts(object : WorkAccountsRemovedCallback() {
                                override fun onSuccess() {
                                    Timber.i("Successfully removed Android Enterprise account")
                                }

                                override fun onFailure(error: WorkAccountsRemovedCallback.Error) {
                                    Timber.e("Failed to remove Android Enterprise account: $error")
                                }
                            })
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to remove Android Enterprise account")
                }
            }
        }
    }

    private fun setCheckInTimeSuccess() {
        mSharedPrefs.edit {
            putLong(getString(R.string.checkin_success_pref), System.currentTimeMillis())
            // A success clears the stored failure reason so it is not shown alongside the new
            // success time.
            remove(getString(R.string.checkin_failure_reason_pref))
        }
    }

    /**
     * The logged-in and external flags are always written together.
     */
    private fun setLoggedIn(isLoggedIn: Boolean, isUserExternal: Boolean) {
        mSharedPrefs.edit {
            putBoolean(getString(R.string.pcc_user_is_logged_in_pref), isLoggedIn)
            putBoolean(getString(R.string.pcc_user_is_external_pref), isUserExternal)
        }
    }

    private fun removeCachedAfwToken() = mSharedPrefs.edit {
        // putString with null removes the key, so both the token and its expiration are cleared.
        putString(getString(R.string.param_afw_token), null)
        remove(getString(R.string.param_afw_token_expiration))
    }

    private fun setPccUserDetails(username: String?, fullName: String?, email: String?, googleEmmId: String?) {
        mSharedPrefs.edit {
            // Each field is written whether or not it changed; null arguments remove their keys.
            putString(getString(R.string.pcc_user_username_pref), if (pccUsername == username) pccUsername else username)
            putString(getString(R.string.pcc_user_full_name_pref), if (pccFullName == fullName) pccFullName else fullName)
            putString(getString(R.string.pcc_user_email_pref), if (pccEmail == email) pccEmail else email)
            putString(getString(R.string.current_google_emm_id_pref), if (currentGoogleEmmId == googleEmmId) currentGoogleEmmId else googleEmmId)
        }
    }

    private fun setAuthInfo(authData: AuthData) {
        // Only the fields of the matched provider are written. Settings from another provider stay
        // stored, and an unmatched subtype records only the auth type.
        when (authData) {
            is AuthData.Google -> {
                setGoogleAuthInfo(authData.authDomain)
            }
            is AuthData.Azure -> {
                setAzureAuthInfo(authData.azureTenantId, authData.azureClientId)
            }
            is AuthData.OpenId -> {
                setOpenIdAuthInfo(authData.openIdAuthEndpoint, authData.openIdTokenEndpoint, authData.openIdClientId)
            }
            else -> {}
        }

        setAuthType(authData.authType)
    }

    private fun setAuthType(authType: String?) {
        mSharedPrefs.edit {
            putString(getString(R.string.auth_type_pref), authType)
        }
    }

    private fun setGoogleBoundDomain(domain: String) {
        mSharedPrefs.edit {
            putString(getString(R.string.google_bound_domain_pref), domain)
        }
    }

    private fun setIsRenmetroManagedDomain(isManaged: Boolean) {
        mSharedPrefs.edit {
            putBoolean(getString(R.string.renmetro_managed_domain_pref), isManaged)
        }
    }

    private fun setGoogleAuthInfo(authDomain: String?) {
        mSharedPrefs.edit {
            putString(getString(R.string.google_auth_domain_pref), authDomain)
        }
    }

    private fun setAzureAuthInfo(azureTenantId: String?, azureClientId: String?) {
        mSharedPrefs.edit {
            putString(getString(R.string.azure_tenant_id_pref), azureTenantId)
            putString(getString(R.string.azure_client_id_pref), azureClientId)
        }
    }

    private fun setOpenIdAuthInfo(openIdAuthEndpoint: String?, openIdTokenEndpoint: String?, openIdClientId: String?) {
        mSharedPrefs.edit {
            putString(getString(R.string.openid_auth_endpoint_pref), openIdAuthEndpoint)
            putString(getString(R.string.openid_token_endpoint_pref), openIdTokenEndpoint)
            putString(getString(R.string.openid_client_id_pref), openIdClientId)
        }
    }

    /**
     * Makes the Realm entitlements match the server list and sets each entitled app's visibility
     * from allowed_apps. Nothing is done unless the app is profile or device owner with an active
     * admin.
     */
    private fun updateAppEntitlements(jsonEntitlements: JSONArray, jsonAllowedApps: JSONArray) {
        if (!AndroidForWorkUtils.isProfileOrDeviceOwner(this) || !DeviceManager.isAdminActive(this)) {
            // We wouldn't be allowed to perform this action as we aren't a managing owner
            return
        }

        val entitlements = jsonEntitlements.map { it: JSONObject -> it }
        // allowed_apps holds numeric ids, so they become strings to compare with the stored string
        // ids.
        val allowedAppsList = jsonAllowedApps.map { it: Long -> it.toString() }

        // All database changes and visibility calls run inside one Realm transaction, and use
        // closes the instance afterwards.
        Realm.getDefaultInstance().use { realmInstance -> realmInstance.executeTransaction { realm ->
            val devicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            val adminComponent = DeviceAdmin().getWho(this)

            val allowedPccIosManagedAppIds = ArrayList<String>()

            // A malformed entitlement is logged and skipped, so the others are still applied.
            entitlements.forEach { entitlementJson ->
                try {
                    val appIdentifier = entitlementJson.getString("appIdentifier")
                    // Entitlements for this app's own package are never stored, so it cannot be
                    // hidden through them.
                    if (appIdentifier == packageName) {
                        return@forEach // Skip this one
                    }

                    // Parse the new app entitlement
                    val appEntitlement = realm.createOrUpdateObjectFromJson(AppEntitlementModel::class.java, entitlementJson)
                    allowedPccIosManagedAppIds.add(appEntitlement.getPccIosManagedAppId())
                } catch (ex: JSONException) {
                    Timber.e(ex, "Failed to parse app entitlement")
                }
            }

            // Chained notEqualTo conditions are combined with AND, so the query matches every
            // stored entitlement whose id is not in the new list. With no new ids it matches all
            // of them.
            var entitlementsToDelete = realm.where(AppEntitlementModel::class.java)
            allowedPccIosManagedAppIds.forEach {
                entitlementsToDelete = entitlementsToDelete.notEqualTo("pccIosManagedAppId", it)
            }

            val entitlementModels = entitlementsToDelete.findAll()
            // Apps whose entitlement was withdrawn go to DeviceManager to be hidden before their
            // rows are deleted.
            entitlementModels.forEach { appEntitlementModel ->
                val nativeApp = ManagedApplication.getManagedApplicationFromPackageName(realm, appEntitlementModel.getAppIdentifier())
                nativeApp?.let { DeviceManager.hideAppIfNotCustom(this, it) }
            }
            entitlementModels.deleteAllFromRealm()

            // Hide anything that isn't allowed yet
            val entitlementGroups = HashMap<String, HashSet<String>>()
            // The query is repeated so the grouping below sees only the entitlements kept by this
            // sync.
            val newAppEntitlementModels = realm.where(AppEntitlementModel::class.java).findAll()
            newAppEntitlementModels.forEach {
                // Groups entitlement ids by package, since one package may be granted under
                // several ids.
                var pccAppIds = entitlementGroups[it.getAppIdentifier()] ?: HashSet()
                pccAppIds.add(it.getPccIosManagedAppId())
                entitlementGroups[it.getAppIdentifier() ?: ""] = pccAppIds
            }

            for (appPackage in entitlementGroups.keys) {
                var isAllowed = false
                // A package is allowed if any of its ids is in allowed_apps. For example, a
                // package with ids {"5","9"} and allowed_apps [9] gives ["9"], so it is shown.
                entitlementGroups[appPackage]?.forEach { pccAppId ->
                    if (allowedAppsList.contains(pccAppId)) {
                        isAllowed = true
                    }
                }

                // This app's own package is always unhidden, whatever the lists say.
                if (appPackage == packageName) {
                    // Always keep this app visible
                    devicePolicyManager?.setApplicationHidden(adminComponent, appPackage, false)
                    continue
                }

                if (isAllowed) {
                    devicePolicyManager?.setApplicationHidden(adminComponent, appPackage, false)
                } else {
                    // A package with no allowed id is handed to DeviceManager to be hidden.
                    val nativeApp = ManagedApplication.getManagedApplicationFromPackageName(realm, appPackage)
                    DeviceManager.hideAppIfNotCustom(this, nativeApp)
                }
            }
        }
        }
    }

    /**
     * Unlike updateAppEntitlements, this checks only profile or device ownership, not that the
     * admin is active.
     */
    private fun removeAllAppEntitlements() {
        if (!AndroidForWorkUtils.isProfileOrDeviceOwner(this)) {
            return
        }

        Realm.getDefaultInstance().use { realmInstance -> realmInstance.executeTransaction { realm ->
            val devicePolicyManager = getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
            val adminComponent = DeviceAdmin().getWho(this)

            var entitlementsToDelete = realm.where(AppEntitlementModel::class.java)
            // Every entitled app other than this one is hidden; for this app's own package the
            // hidden flag is false, so it stays visible.
            entitlementsToDelete.findAll().forEach { appEntitlementModel ->
                devicePolicyManager?.setApplicationHidden(adminComponent, appEntitlementModel.getAppIdentifier(), appEntitlementModel.getAppIdentifier() != packageName)
            }
            // The rows are deleted only after the loop has set visibility from their app
            // identifiers.
            entitlementsToDelete.findAll().deleteAllFromRealm()
        }
        }
    }
}
