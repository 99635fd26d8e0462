package com.renmetro.sm

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Looper

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

/**
 * When the job runs, checks the location settings, requests a single location update,
 * stores the result and finishes the job.
 */
class GPSLocationUpdateJobService : JobService() {

    // Provides access to the Fused Location Provider API.
    private lateinit var mFusedLocationClient: FusedLocationProviderClient

    // Provides access to the Location Settings API.
    private lateinit var mSettingsClient: SettingsClient

    // Stores parameters for requests to the FusedLocationProviderApi.
    private lateinit var mLocationRequest: LocationRequest

    // Stores the types of location services the client is interested in using. Used for checking
    // settings to determine if the device has optimal location settings.
    private lateinit var mLocationSettingsRequest: LocationSettingsRequest

    // Stores the callback triggered by the FusedLocationProvider when location request is successful.
    @Volatile
    private var mLocationCallback: LocationCallback? = null

    // Set when the system stops the job, so that setup still in progress asks for no location.
    @Volatile
    private var mStopped = false

    // Stores the callback triggered when a check for device location setting is complete.
    private lateinit var mCheckLocationSettingsCallback: OnCompleteListener<LocationSettingsResponse>

    /**
     * Returning false asks JobScheduler not to reschedule the stopped job. Any active location
     * request is removed first.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Timber.d("Job Stopped")
        mStopped = true
        stopLocationUpdate()
        return false
    }

    /**
     * Setup runs on a background thread. Returning true keeps the job alive until finishJob calls
     * jobFinished.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        mStopped = false
        ThreadPoolManager.execute {
            Timber.d("Job Started")
            // Order matters. The settings request wraps mLocationRequest, and both callbacks must
            // exist before checkSettingsSatisfied, or a lateinit access throws.
            createLocationRequest()
            createLocationSettingsRequest()
            createSettingsClient()
            createFusedLocationClient()
            createLocationCallback(params)
            createCheckLocationSettingsCallback(params)

            checkSettingsSatisfied()
        }
        return true
    }

    /**
     * Uses a [LocationSettingsRequest.Builder] to build
     * a [LocationSettingsRequest] that is used for checking
     * if a device has the needed location settings.
     */
    private fun createLocationSettingsRequest() {
        mLocationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest)
            .build()
    }

    private fun createLocationRequest() {
        mLocationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = UPDATE_INTERVAL
            fastestInterval = FASTEST_UPDATE_INTERVAL
            maxWaitTime = MAX_WAIT_TIME
            // One update ends the request. The location callback then finishes the job, so the
            // interval values only shape when that single fix arrives.
            numUpdates = 1
        }
    }

    private fun createSettingsClient() {
        mSettingsClient = LocationServices.getSettingsClient(applicationContext)
    }

    private fun createFusedLocationClient() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(applicationContext)
    }

    /**
     * Create an OnCompleteListener for
     * `SettingsClient.checkLocationSettings`. On success, this will start location
     * updates. On error, the device may not have the required settings.
     *
     * @param params - JobParameters passed to the jobservice from JobManager
     */
    private fun createCheckLocationSettingsCallback(params: JobParameters?) {
        mCheckLocationSettingsCallback = OnCompleteListener {
            if (mStopped) return@OnCompleteListener
            try {
                // getResult throws ApiException when the device settings do not satisfy the
                // request. The job then finishes without asking for a location.
                it.getResult(ApiException::class.java)
                requestLocationUpdate()
            } catch (exception: ApiException) {
                Timber.e(exception, "Failed to verify location settings")
                finishJob(params)
            }
        }
    }

    private fun createLocationCallback(params: JobParameters?) {
        mLocationCallback = object : LocationCallback() {
            // Runs once because numUpdates is 1. The job finishes even when result or its
            // lastLocation is null, and that null is passed on.
            override fun onLocationResult(result: LocationResult?) {
                LocationReceiver.setBestLocation(applicationContext, result?.lastLocation, null)
                finishJob(params)
            }
        }
    }

    /**
     * Check the device to make sure it has the settings required for location update. If the
     * check succeeds the location is requested, otherwise the job is finished.
     */
    private fun checkSettingsSatisfied(): Task<LocationSettingsResponse> {
        return mSettingsClient
            .checkLocationSettings(mLocationSettingsRequest)
            .addOnCompleteListener(mCheckLocationSettingsCallback)
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdate(): Task<Void> {
        // All location settings are satisfied.
        return mFusedLocationClient.requestLocationUpdates(
            mLocationRequest,
            mLocationCallback, Looper.myLooper()
        )
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    private fun stopLocationUpdate(): Task<Void>? {
        // mLocationCallback is only set after mFusedLocationClient. A non-null callback therefore
        // means the client is initialised, and a stop before setup removes nothing.
        return mLocationCallback?.let {
            mFusedLocationClient.removeLocationUpdates(it)
        }
    }

    private fun finishJob(params: JobParameters?) {
        Timber.d("Job Stopped")
        stopLocationUpdate()
        // false means the job is not rescheduled, whether or not a location was stored.
        jobFinished(params, false)
    }

    private object ThreadPoolManager {
        /**
         * A single thread makes setups from successive job starts run one at a time.
         */
        private val pool: ExecutorService = Executors.newSingleThreadExecutor()

        fun execute(action: () -> Unit) {
            pool.execute(action)
        }
    }

    companion object {
        private var TAG = GPSLocationUpdateJobService::class.java.simpleName

        // **********************
        // Update intervals
        // **********************
        // The desired interval for location updates. Inexact. Updates may be more or less frequent.
        private const val UPDATE_INTERVAL: Long = 10 * 60 * 1000  /* 10 mins */
        // The fastest rate for active location updates. Updates will never be more frequent
        // than this value, but they may be less frequent.
        private const val FASTEST_UPDATE_INTERVAL: Long = 60 * 1000 /* 1 min */
        // The max time before batched results are delivered by location services. Results may be
        // delivered sooner than this interval.
        private const val MAX_WAIT_TIME: Long = 15 * 60 * 1000 /* 15 mins */

        @JvmStatic
        fun scheduleJob(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
            // The same string always hashes to the same id. The pending-job check below can
            // therefore recognise an earlier schedule.
            val jobId = (context.packageName + TAG + "}}").hashCode()

            // Check for duplicate scheduled jobs
            val duplicate = jobScheduler?.allPendingJobs?.any {
                it.id == jobId
            } ?: false

            // Skipping an already pending job keeps repeated calls from queueing duplicates.
            if (!duplicate) {
                // An override deadline of 1 ms lets the job run almost at once even if the network
                // constraint is unmet. A non-persisted job does not survive a reboot.
                val scheduleJobInfo = JobInfo.Builder(jobId, ComponentName(context, GPSLocationUpdateJobService::class.java))
                    .setOverrideDeadline(1)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false)
                    .build()
                // If JobScheduler is unavailable, nothing is scheduled and no error is raised.
                jobScheduler?.schedule(scheduleJobInfo)
            }
        }
    }
}
