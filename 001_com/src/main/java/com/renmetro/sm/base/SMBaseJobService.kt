package com.renmetro.sm.base

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Bundle

import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

/**
 * This class takes the work of JobService and executes it on a new thread so as to not
 * interference with the job manager's schedule
 */
abstract class SMBaseJobService : JobService() {

    data class JobStatus(val success: Boolean, val extra: Bundle? = null)

    override fun onStartJob(params: JobParameters?): Boolean {
        ThreadPoolManager.execute {
            val jobPrepareStatus = prepareJob(params)
            if (jobPrepareStatus.success) {
                val jobStatus = executeJob(params)
                finishJob(params, jobStatus)
            } else {
                finishJob(params, jobPrepareStatus)
            }
        }
        /**
         * Returning true tells the system the job is still running; the worker thread ends it
         * through finishJob, which must call jobFinished.
         */
        return true
    }

    open fun prepareJob(params: JobParameters?): JobStatus {
        return JobStatus(true)
    }

    /**
     * executeJob should be overridden in the subclass
     */
    abstract fun executeJob(params: JobParameters?): JobStatus

    open fun finishJob(params: JobParameters?, jobStatus: JobStatus) {
        // Default implementation
        this.jobFinished(params, false)
    }

    open fun broadcastProgressUpdate(state: Any) {
        EventBus.getDefault().post(state)
    }

    /**
     * Returning true asks the system to reschedule, but the task already handed to the pool is not
     * cancelled and keeps running.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    private object ThreadPoolManager {
        /**
         * One executor shared by every subclass, so all jobs run one at a time in submission
         * order.
         */
        private val pool = Executors.newSingleThreadExecutor()
        fun execute(task: () -> Unit) = pool.execute(task)
    }
}
