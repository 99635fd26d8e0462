/*
 * Schedules and runs background jobs that download an APK over HTTP and install it through
 * PackageInstaller. The APK comes either from a URL in the job extras or from a browser or WebView
 * build picked by device architecture. enqueueAppInstallJob schedules a job unless a matching one
 * is already pending. onStartJob dispatches on the action extra and hands the URL to a shared
 * single-thread executor, so downloads and installs run strictly one after another. Results go out
 * as broadcasts: a failure action carrying a reason extra, or the completion intent fired by the
 * session commit, which carries the original job extras.
 */
package com.renmetro.sm.managedapp

import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Parcelable
import android.os.PersistableBundle
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.renmetro.sm.ChromeChecker
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Installs everything on a single thread executor that queues them.
 */
class ManagedAppsInstallJobService : JobService() {

    companion object {
        /**
         * Nullable because simpleName is nullable for Kotlin classes.
         */
        val TAG: String? = ManagedAppsInstallJobService::class.simpleName

        /**
         * Starts and enqueues App installing job [com.renmetro.sm.managedapp.ManagedAppsInstallJobService] with JobScheduler
         * Does not enqueue the job if a Chrome or WebView update or a job with the same app URL is already pending.
         *
         * @param params job parameters with values [kotlin.String]: [ManagedAppActions.ACTION_DOWNLOAD_MANAGED_APP], [ManagedAppActionKeys.EXTRA_APP_URL_KEY]
         */
        @JvmStatic
        fun enqueueAppInstallJob(context: Context, params: PersistableBundle) {
            // With no scheduler the pending-job scan is skipped and the safe call at 58 schedules
            // nothing, so the request is dropped without error.
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            var shouldEnqueueJob = true
            if (jobScheduler != null) {
                for (job in jobScheduler.allPendingJobs.orEmpty()) {
                    // Any pending browser or WebView update blocks every new job, whatever its
                    // URL. Two bundles that both lack the URL extra also count as a match, since
                    // null equals null.
                    if (job.extras.getString(ManagedAppActionKeys.ACTION_KEY) == ChromeWebViewActions.ACTION_UPDATE_CHROME ||
                            job.extras.getString(ManagedAppActionKeys.ACTION_KEY) == ChromeWebViewActions.ACTION_UPDATE_WEBVIEW ||
                            job.extras.getString(ManagedAppActionKeys.EXTRA_APP_URL_KEY) == params.getString(ManagedAppActionKeys.EXTRA_APP_URL_KEY)) {
                        shouldEnqueueJob = false
                        break
                    }
                }
            }
            if (shouldEnqueueJob) {
                // Job ids are random rather than fixed, so several install jobs can be pending at
                // once. The same id later becomes the PendingIntent request code in installApp.
                val builder = JobInfo.Builder(Random.nextInt(), ComponentName(context, ManagedAppsInstallJobService::class.java))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setOverrideDeadline(TimeUnit.MINUTES.toMillis(5)) // Wait at most 5 min.
                        .setExtras(params)

                jobScheduler?.schedule(builder.build())
            }
        }
    }

    /**
     * One client per service instance, reused for every download this instance starts.
     */
    private val mHttpClient = OkHttpClient()

    /**
     * Returns true only when work was queued on the executor, which keeps the job alive until
     * jobFinished. Returning false tells the scheduler the job is already done.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        when (params?.extras?.getString(ManagedAppActionKeys.ACTION_KEY)) {
            // Kiosk and managed app actions share one path, with the same broadcast actions and
            // session name.
            ManagedAppActions.ACTION_DOWNLOAD_KIOSK_APP -> return downloadAndInstallCustomApp(params!!)
            ManagedAppActions.ACTION_DOWNLOAD_MANAGED_APP -> return downloadAndInstallCustomApp(params!!)
            ChromeWebViewActions.ACTION_UPDATE_CHROME -> return updateChromeOrWebView(params!!)
            ChromeWebViewActions.ACTION_UPDATE_WEBVIEW -> return updateChromeOrWebView(params!!)
            else -> return false
        }
    }

    /**
     * A missing URL extra returns false at once, without any download or failure broadcast.
     */
    private fun downloadAndInstallCustomApp(params: JobParameters): Boolean {
        val downloadUrl = getDownloadURL(params)
        return downloadUrl?.let {
            downloadAndInstallApp(downloadUrl, params,
                    ManagedAppActions.ACTION_CUSTOM_APP_INSTALL_COMPLETED,
                    ManagedAppActions.ACTION_CUSTOM_APP_INSTALL_FAILED,
                    SessionConstant.CUSTOM_APP_INSTALL_SESSION)
            // This return leaves the whole function from inside the inline let, so the elvis false
            // only applies when the URL is null.
            return true
        } ?: false
    }

    /**
     * getUpdateURL returns null when no update is needed, and the job then ends with false and no
     * broadcast.
     */
    private fun updateChromeOrWebView(params: JobParameters): Boolean {
        return getUpdateURL(params)?.let {
            downloadAndInstallApp(it, params,
                    ManagedAppActions.ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED,
                    ManagedAppActions.ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED,
                    SessionConstant.CHROME_OR_WEBVIEW_INSTALL_SESSION)
            return true
        } ?: false
    }

    private fun downloadAndInstallApp(url: String, params: JobParameters, completedAction: String, failureAction: String, sessionName: String) {
        // The executor runs the download, install and jobFinished off the main thread. jobFinished
        // runs even when the download fails, with reschedule set to false, so a failed job is not
        // retried by the scheduler.
        ThreadPoolManager.execute {
            val responseBody = downloadApp(url, failureAction)
            if (responseBody != null) {
                val packageName = params.extras.getString(ManagedAppActionKeys.EXTRA_APP_PACKAGE_NAME_KEY, "")
                val completedIntent = Intent(completedAction)
                        .putExtra(ManagedAppActionKeys.EXTRA_INIT_BUNDLE_KEY, params.extras as Parcelable)
                installApp(packageName, params.jobId, responseBody, sessionName, completedIntent, failureAction)
            }
            jobFinished(params, false)
        }
    }

    /**
     * sessionId stays -1 until a session exists, and committed marks the point after which the
     * session must not be abandoned.
     */
    private fun installApp(packageName: String, jobId: Int, responseBody: ResponseBody?, sessionName: String, completedIntent: Intent, failureAction: String) {
        var sessionId = -1
        var committed = false
        try {
            logWillStartInstallingApp(packageName)
            val source = responseBody?.byteStream()
            val packageInstaller = packageManager.packageInstaller
            // A full install; the package name is declared up front so the installer can check the
            // APK against it.
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setAppPackageName(packageName)

            sessionId = packageInstaller.createSession(params)
            val session = packageInstaller.openSession(sessionId)
            // Offset 0 with length -1 means the total size is unknown, which fits streaming
            // straight from the HTTP body.
            val out = session.openWrite(sessionName, 0, -1)
            try {
                source?.copyTo(out)
                // fsync makes sure the written bytes are persisted before the session is
                // committed.
                session.fsync(out)
            } finally {
                out.close()
            }
            responseBody?.close()
            logDidFinishInstallingApp(packageName)
            // The install outcome arrives later and asynchronously; the system fires this one-shot
            // broadcast through the intent sender once the commit finishes.
            val pendingIntent = PendingIntent.getBroadcast(
                    this, jobId, completedIntent,
                    PendingIntent.FLAG_ONE_SHOT
            )
            session.commit(pendingIntent.intentSender)
            committed = true
            session.close()
        } catch (e: Exception) {
            // Only an opened, uncommitted session is abandoned. runCatching keeps a failing
            // abandon from skipping the log and failure broadcast below.
            if (sessionId != -1 && !committed) {
                runCatching { packageManager.packageInstaller.abandonSession(sessionId) }
            }
            logFailedToInstallApp(packageName, e)
            sendFailureBroadcast(failureAction, e.message)
        } finally {
            // Covers exceptions thrown before the close at 128, so the body is released on every
            // path.
            responseBody?.close()
        }
    }

    /**
     * On success the body is returned still open and installApp must close it. A non-success
     * status closes the response and broadcasts a fixed message, while a thrown exception
     * broadcasts its message, which may be null. Both failure cases return null.
     */
    private fun downloadApp(url: String, failureAction: String): ResponseBody? {
        try {
            logWillStartDownloadingApp(url)
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(mHttpClient.newCall(request))
            if (response.isSuccessful) {
                logDidFinishDownloadingApp(url)
                return response.body
            } else {
                response.close()
                logFailedToDownloadApp(url)
                sendFailureBroadcast(failureAction, ErrorMessages.FAILED_TO_DOWNLOAD_CUSTOM_APP)
            }
        } catch (e: Exception) {
            logFailedToDownloadApp(url, e)
            sendFailureBroadcast(failureAction, e.message)
        }
        return null
    }

    /**
     * An implicit broadcast keyed only by the action string; the reason extra may be null.
     */
    private fun sendFailureBroadcast(failureAction: String, message: String?) {
        val failureIntent = Intent(failureAction)
                .putExtra(ManagedAppActionKeys.EXTRA_APP_INSTALL_FAILURE_REASON_KEY, message)
        sendBroadcast(failureIntent)
    }


    //region Helper methods
    private fun getDownloadURL(params: JobParameters): String? {
        return params.extras.getString(ManagedAppActionKeys.EXTRA_APP_URL_KEY)?.replace("\\", "")
    }

    /**
     * if update not needed return null
     */
    private fun getUpdateURL(params: JobParameters): String? {
        // ARM devices pick the 64 or 32-bit build by bitness. Non-ARM devices get the single x86
        // browser build, but WebView still splits into x86_64 and x86.
        when (params.extras.getString(ManagedAppActionKeys.ACTION_KEY)) {
            ChromeWebViewActions.ACTION_UPDATE_CHROME -> {
                if (!ChromeChecker.isChromeUpdateNeeded()) {
                    return null
                }
                return if (ChromeChecker.isArm()) {
                    if (ChromeChecker.is64bit()) ChromeWebViewUrls.CHROME_ARM_64_URI else ChromeWebViewUrls.CHROME_ARM_URI
                } else {
                    ChromeWebViewUrls.CHROME_x86_URI
                }
            }
            ChromeWebViewActions.ACTION_UPDATE_WEBVIEW -> {
                if (!ChromeChecker.isWebViewUpdateNeeded()) {
                    return null
                }
                return if (ChromeChecker.isArm()) {
                    if (ChromeChecker.is64bit()) ChromeWebViewUrls.WEBVIEW_ARM_64_URI else ChromeWebViewUrls.WEBVIEW_ARM_URI
                } else {
                    if (ChromeChecker.is64bit()) ChromeWebViewUrls.WEBVIEW_x86_64_URI else ChromeWebViewUrls.WEBVIEW_x86_URI
                }
            }
            else -> return null
        }
    }

    //endregion

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning true asks the scheduler to reschedule the job if the system stops it early.
        return true
    }

    /**
     * Names for the single file written into each install session at openWrite.
     */
    object SessionConstant {
        /**
         *  The session name should match which is used while installing
         */
        const val CUSTOM_APP_INSTALL_SESSION = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.SM_CUSTOM_APP_INSTALL_SESSION"

        /**
         *  The session name should match which is used while installing Chrome or WebView
         */
        const val CHROME_OR_WEBVIEW_INSTALL_SESSION = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.CHROME_OR_WEBVIEW_INSTALL_SESSION"
    }

    /**
     * Start actions for the job and the broadcast actions it sends back.
     */
    object ManagedAppActions {
        /**
         * Broadcast message action - custom (kiosk) app was [downloaded](DOWNLOADED) and [installed](INSTALLED)
         */
        const val ACTION_CUSTOM_APP_INSTALL_COMPLETED = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_COMPLETED"

        /**
         * Broadcast message action - custom (kiosk) app [installation](INSTALLING) [failed](FAILED)
         */
        const val ACTION_CUSTOM_APP_INSTALL_FAILED = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CUSTOM_APP_INSTALL_FAILED"

        /**
         * Start [ManagedAppsInstallJobService] with this action to download and install app
         */
        const val ACTION_DOWNLOAD_MANAGED_APP = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_MANAGED_APP"

        /**
         * Start [ManagedAppsInstallJobService] with this action to download and install Kiosk Application
         */
        const val ACTION_DOWNLOAD_KIOSK_APP = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_DOWNLOAD_KIOSK_APP"

        /**
         * Broadcast message action - ChromeOrWebView was [installed](INSTALLED)
         */
        const val ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_COMPLETED"

        /**
         * Broadcast message action - ChromeOrWebView  [installation](INSTALLING) [failed](FAILED)
         */
        const val ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_CHROME_OR_WEBVIEW_INSTALL_FAILED"
    }

    /**
     * Update actions. A pending job with either action blocks all new enqueues.
     */
    object ChromeWebViewActions {
        /**
         * Start [ManagedAppsInstallJobService] with this action to download and Update Chrome APK
         */
        const val ACTION_UPDATE_CHROME = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_UPDATE_CHROME"

        /**
         * Start [ManagedAppsInstallJobService] with this action to download and Update WebView APK
         */
        const val ACTION_UPDATE_WEBVIEW = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_UPDATE_WEBVIEW"
    }

    /**
     * Extra keys shared by job bundles and broadcasts. ACTION_KEY selects the branch in
     * onStartJob.
     */
    object ManagedAppActionKeys {
        /**
         * Used to determine which action should [ManagedAppsInstallJobService] should execute
         */
        const val ACTION_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION"

        /**
         * [ManagedAppActions.ACTION_DOWNLOAD_MANAGED_APP] is presented as an URL to download it from
         */
        const val EXTRA_APP_URL_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_URL"

        /**
         * Name of the application
         */
        const val EXTRA_APP_NAME_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY"

        /**
         * String value - package name for app which bytes are being [downloaded](DOWNLOAD) and [installed](INSTALLED)
         */
        const val EXTRA_APP_PACKAGE_NAME_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_PACKAGE_NAME_KEY"

        /**
         * String value - description why [installing](INSTALLING) or [downloading](DOWNLOAD) failed
         */
        const val EXTRA_APP_INSTALL_FAILURE_REASON_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_APP_INSTALL_FAILURE_REASON"

        /**
         * Initial onStartJob params, sent along with the install completed broadcast
         */
        const val EXTRA_INIT_BUNDLE_KEY = "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_INIT_BUNDLE"

    }

    /**
     * Reason strings placed in the failure extra. FAILED_TO_DOWNLOAD_CUSTOM_APP is used when the
     * HTTP response status is not successful.
     */
    object ErrorMessages {
        const val FAILED_TO_DOWNLOAD_CUSTOM_APP = "Failed to download custom app."
        const val FAILED_TO_INSTALL_CUSTOM_APP = "Failed to install custom app."
    }

    /**
     * Fixed download URLs, chosen by architecture and bitness in getUpdateURL.
     */
    private object ChromeWebViewUrls {
        const val CHROME_x86_URI = "https://downloads.vendor.example/chrome/chrome_x86.apk"
        const val CHROME_ARM_URI = "https://downloads.vendor.example/chrome/chrome_arm.apk"
        const val CHROME_ARM_64_URI = "https://downloads.vendor.example/chrome/chrome_arm_64.apk"

        const val WEBVIEW_x86_URI = "https://downloads.vendor.example/chrome/webview_x86.apk"
        const val WEBVIEW_x86_64_URI = "https://downloads.vendor.example/chrome/webview_x86_64.apk"
        const val WEBVIEW_ARM_URI = "https://downloads.vendor.example/chrome/webview_arm.apk"
        const val WEBVIEW_ARM_64_URI = "https://downloads.vendor.example/chrome/webview_arm_64.apk"
    }

    /**
     * A process-wide single thread, so queued tasks run one at a time in submission order, even
     * across separate jobs and service instances.
     */
    private object ThreadPoolManager {
        private val pool = Executors.newSingleThreadExecutor()
        fun execute(action: () -> Unit) {
            pool.execute(action)
        }
    }
}
