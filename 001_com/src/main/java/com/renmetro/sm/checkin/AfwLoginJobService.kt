/*
 * Runs a job that adds a work Google account when the device supports managed users and default
 * shared preferences hold an unexpired token. onStartJob records device support, then either ends
 * at once or drives two async steps: ensureWorkingEnvironment, and on its success
 * addAndroidForWorkAccount with the stored token. Except where managed users are unsupported,
 * every ending path calls enableOrDisableManagedGooglePlayStoreIfNeeded; non-error endings also
 * post AFWAccountInstalledEvent and clear the token, while failures record a metric and a
 * per-error Realm count. enqueueAfwLoginJobs schedules the job under a package-derived id unless a
 * job with that id is pending.
 */
package com.renmetro.sm.checkin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.preference.PreferenceManager

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport
import com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback
import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
import com.google.firebase.perf.FirebasePerformance
import com.renmetro.sm.DeviceAdmin
import com.renmetro.sm.R
import com.renmetro.sm.models.realm.AfwErrorModel
import com.renmetro.sm.models.utils.DeviceManager

import io.realm.Realm

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * A [JobService] that attempts to run Android for Work login operations.
 */
class AfwLoginJobService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        if (packageManager
                        .hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS)) {

            editDeviceSupportsAfw(prefs, true)

            val accountManager = getSystemService(Context.ACCOUNT_SERVICE) as? AccountManager
            val afwToken = prefs.getString(
                    getString(R.string.param_afw_token), null)
            // With no stored expiration the read time is used, so the comparison below treats the
            // token as expired once the clock has moved on.
            val afwTokenExpiration = prefs.getLong(
                    getString(R.string.param_afw_token_expiration),
                    System.currentTimeMillis() // Set to current time because if it's
                    // not there, it's already expired
            )

            val accounts = accountManager?.getAccountsByType("com.google.work")

            // A null account manager gives null accounts, so the add-account path is also taken
            // when the service is unavailable.
            if (accountManager == null || accounts.isNullOrEmpty()) { // install AFW account

                // Example: an expiration of 1000 and a current time of 1500 take this branch, and
                // so does a null token whatever its expiration.
                if (System.currentTimeMillis() > afwTokenExpiration || afwToken == null) {
                    Timber.e("AFW token missing, expired, or account already added.")

                    // This is the last job - make sure Managed Google Play Store is enabled or disabled
                    DeviceManager.enableOrDisableManagedGooglePlayStoreIfNeeded(this)

                    EventBus.getDefault().post(AFWAccountInstalledEvent())

                    invalidateAfwToken(prefs)

                    jobFinished(params, false)

                    // Returning false reports that no work for this job is still running.
                    return false
                }

                // The result is only logged, so the flow continues whatever this call returns.
                val managedGooglePlayEnabled = DeviceManager.enableApplicationIfNeeded(this,
                        "com.android.vending", true)

                Timber.d("Managed Google Play Store gets enabled: $managedGooglePlayEnabled")

                Timber.i("Executing AfwLoginJob")

                val enterpriseSupport = AndroidForWorkAccountSupport(this,
                        DeviceAdmin.getComponentName(this))

                // Second step: each of its outcomes ends the job, either through jobFinished or
                // through onAfwLoginJobError.
                val callback = object : WorkAccountAddedCallback() {
                    override fun onAccountReady(account: Account?, deviceHint: String?) {
                        Timber.i("Successfully added Android for Work account.")
                        DeviceManager.enableOrDisableManagedGooglePlayStoreIfNeeded(this@AfwLoginJobService)

                        EventBus.getDefault().post(AFWAccountInstalledEvent())

                        // reset AFW token here, as we only use it once
                        invalidateAfwToken(prefs)

                        jobFinished(params, false)
                    }

                    override fun onFailure(error: WorkAccountAddedCallback.Error?) {
                        // A null error falls back to a generic name, which becomes the Realm key
                        // the failure is counted under.
                        onAfwLoginJobError(params, "AddAndroidForWorkAccount",
                                error?.name ?: "GenericAddAndroidForWorkAccountError")
                    }
                }

                // First step: only on success is the account added, with afwToken, which cannot be
                // null here because the null case returned above.
                val environmentCallback = object : WorkingEnvironmentCallback() {
                    override fun onSuccess() {
                        enterpriseSupport.addAndroidForWorkAccount(
                                afwToken, callback)
                    }

                    override fun onFailure(error: WorkingEnvironmentCallback.Error?) {
                        onAfwLoginJobError(params, "EnsureWorkingEnvironment",
                                error?.name ?: "GenericEnsureWorkingEnvironmentError")
                    }
                }
                enterpriseSupport.ensureWorkingEnvironment(environmentCallback)
                // Returning true keeps the job open until one of the callbacks calls jobFinished.
                return true
            } else {
                // An account of that type already exists, so none is added, yet the token is still
                // cleared.
                Timber.e("AFW token missing, expired, or account already added.")

                // This is the last job - make sure Managed Google Play Store is enabled
                DeviceManager.enableOrDisableManagedGooglePlayStoreIfNeeded(this)

                EventBus.getDefault().post(AFWAccountInstalledEvent())

                // reset AFW token here, as we only use it once
                invalidateAfwToken(prefs)

                jobFinished(params, false)
                return false
            }

        } else {
            // Without managed users support the flag is stored as false and the job ends without
            // touching the token or the Play Store state.
            Timber.e("Attempting to install AfW account when device does not support it.")
            editDeviceSupportsAfw(prefs, false)
            jobFinished(params, false)
            return false
        }
    }

    /**
     * The preference key comes from a string resource, and apply writes it without blocking this
     * call.
     */
    private fun editDeviceSupportsAfw(prefs: SharedPreferences, deviceSupportsAfw: Boolean) {
        val afwPreferencesEditor = prefs.edit()
        afwPreferencesEditor
                .putBoolean(getString(R.string.param_supports_afw_accounts),
                        deviceSupportsAfw)
        afwPreferencesEditor.apply()
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    /**
     * Clearing both token and expiration makes a later run find a missing token and end early at
     * the check above.
     */
    internal fun invalidateAfwToken(prefs: SharedPreferences) {
        val afwTokenEditor = prefs.edit()
        afwTokenEditor.putString(getString(R.string.param_afw_token), null)
        afwTokenEditor.remove(getString(R.string.param_afw_token_expiration))
        afwTokenEditor.apply()
    }

    /**
     * Shared failure handler for both callbacks: it records a metric, syncs Play Store state,
     * counts the failure per errorType in Realm and ends the job without rescheduling.
     */
    internal fun onAfwLoginJobError(params: JobParameters?, jobPart: String, errorType: String) {
        Timber.e("$jobPart: Failed to add AFW account - $errorType")

        // The trace is started and stopped at once only to carry a single increment of the failure
        // metric.
        val afwJobServiceTrace = FirebasePerformance.startTrace(
                AfwLoginJobFirebasePerfConstants.AFW_LOGIN_JOB_SERVICE_TRACE_NAME)

        afwJobServiceTrace.incrementMetric(
                AfwLoginJobFirebasePerfConstants.AFW_LOGIN_FAILURE_METRIC, 1)

        afwJobServiceTrace.stop()

        DeviceManager.enableOrDisableManagedGooglePlayStoreIfNeeded(this)

        // The instance opened here is closed in both the success and error callbacks of the async
        // transaction, so it must stay open until then.
        val realm = Realm.getDefaultInstance()
        realm.executeTransactionAsync(
                Realm.Transaction {
                    // errorType is the object's primary key: a first failure with a given name
                    // creates its row and increments it, and a repeat finds the same row and
                    // increments it again.
                    var unique = it.where(AfwErrorModel::class.java).equalTo("errorType", errorType).findFirst()
                    if (unique == null) {
                        unique = it.createObject(AfwErrorModel::class.java, errorType)
                    }
                    if (unique != null) {
                        unique.errorCount = unique.errorCount + 1
                    }
                },
                Realm.Transaction.OnSuccess { realm.close() },
                Realm.Transaction.OnError { realm.close() })

        // jobFinished is called without waiting for the Realm write to complete.
        jobFinished(params, false)
    }

    object AfwLoginJobFirebasePerfConstants {
        const val AFW_LOGIN_JOB_SERVICE_TRACE_NAME = "afwLoginJobServiceTrace"
        const val AFW_LOGIN_NEW_TOKEN_RECEIVED_METRIC = "newAfwTokenReceived"
        const val AFW_LOGIN_FAILURE_METRIC = "afwLoginFailure"
    }

    class AFWAccountInstalledEvent {}

    companion object {
        // Part of the job id.
        val TAG = AfwLoginJobService::class.simpleName

        /**
         * Enqueue a job to add AFW account, unless one is already pending
         */
        @JvmStatic
        fun enqueueAfwLoginJobs(context: Context) {
            val unifyLoginJobScheduler = context
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler

            // The id hashes the package name, TAG and a fixed suffix, so every call in one package
            // yields the same id and a pending job can be found by it.
            val unifyLoginJobId =
                    (context.packageName + TAG + "}}").hashCode()

            // Scheduling goes ahead when no pending job has this id, and also when the scheduler
            // is unavailable, in which case the safe call below skips it.
            if (unifyLoginJobScheduler?.allPendingJobs
                    ?.any { it -> it.id == unifyLoginJobId }?.not() ?: true) {
                val builder = JobInfo.Builder(unifyLoginJobId, ComponentName(context,
                        AfwLoginJobService::class.java))
                        .setOverrideDeadline(1) // Run immediately
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setPersisted(false) // Don't persist across boots

                unifyLoginJobScheduler?.schedule(builder.build())
            }
        }
    }
}
