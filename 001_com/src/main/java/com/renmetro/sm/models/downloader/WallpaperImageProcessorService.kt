/*
 * Schedules and runs a JobScheduler job that downloads the images of one stored wallpaper and
 * records whether it still needs to be applied. scheduleJob reads the payload UUID from the
 * extras, derives a job id from it, and skips scheduling while a job with that id is pending. When
 * the job starts, a single background thread loads the matching WallpaperModel from Realm and
 * downloads or clears each media item. It then sets the needs-to-apply flag and finishes the job
 * without rescheduling it.
 */
package com.renmetro.sm.models.downloader

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import com.renmetro.sm.models.Wallpaper
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.realm.WallpaperModel
import com.renmetro.sm.models.utils.logUnableToStartExistingMediaProcessorJob
import com.renmetro.sm.models.utils.logUnableToStartMediaProcessorJobWithoutJobId
import com.renmetro.sm.models.utils.logUnableToStartMediaProcessorJobWithoutPayloadUUID
import com.renmetro.sm.util.RenmetroUtils

import io.realm.Realm

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

class WallpaperImageProcessorService : JobService() {

    companion object {

        @JvmStatic fun scheduleJob(context: Context, args: PersistableBundle) {
            getPayloadUUID(args)?.let { payloadUUID ->
                val jobId = getJobId(args)
                if (jobId == null) {
                    logUnableToStartMediaProcessorJobWithoutJobId()
                    return
                }
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as? JobScheduler
                // Stops a second job for the same payload from being queued while one is still
                // pending.
                val doesJobExist = jobScheduler?.allPendingJobs?.find { it.id == jobId }
                if (doesJobExist != null) {
                    logUnableToStartExistingMediaProcessorJob(payloadUUID)
                    return
                }
                jobScheduler?.schedule(createJobInfo(context, jobId, args))
            } ?: run {
                logUnableToStartMediaProcessorJobWithoutPayloadUUID()
            }
        }

        private fun createJobInfo(context: Context, jobId: Int, args: PersistableBundle): JobInfo {
            // The extras carry the payload UUID to onStartJob. The job waits for any network
            // connection and is not kept across a reboot.
            return JobInfo.Builder(jobId,
                    ComponentName(context, WallpaperImageProcessorService::class.java))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(false)
                    .setExtras(args)
                    .build()
        }

        fun getPayloadUUID(args: PersistableBundle?): String? {
            return args?.getString(PayloadKeyShared.PAYLOAD_UUID.key)
        }

        // Job id derived from the lower 24 bits of the payload UUID hash
        fun getJobId(args: PersistableBundle): Int? {
            // For example, a hash of 0x12345678 gives 0x345678 (3430008). The mask also turns
            // negative hashes positive. A missing UUID, or a hash whose lower 24 bits are all
            // zero, ends as 0 and so returns null.
            val hash = getPayloadUUID(args)?.hashCode() ?: 0
            val jobId = hash and 0xFFFFFF
            return if (jobId > 0) jobId else null
        }

    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // The work runs off the main thread. Returning true below tells the system the job keeps
        // running until jobFinished is called.
        ThreadPoolManager.execute {
            val payloadUUID = getPayloadUUID(params?.extras)
            // The Realm instance is opened and closed on the same pool thread, because Realm
            // instances are bound to the thread that created them.
            val realm = Realm.getDefaultInstance()
            val wallpaperModel = realm.where(WallpaperModel::class.java)
                    .equalTo(PayloadKeyShared.PAYLOAD_UUID.key, payloadUUID)
                    .findFirst()
            val downloadStatuses = wallpaperModel?.getDownloadableMediaMetas()?.map { downloadableMediaMeta ->
                downloadAndApplyImage(downloadableMediaMeta, wallpaperModel)
            }
            updateRealmDB(downloadStatuses, wallpaperModel)
            realm.close()
            // Passing false means the job is not rescheduled, even if some downloads failed.
            jobFinished(params, false)
        }

        return true
    }

    /**
     * Returning true asks the system to reschedule the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters?): Boolean = true

    private object ThreadPoolManager {
        /**
         * A single thread, so queued jobs run one at a time in the order they were submitted.
         */
        private val pool: ExecutorService = Executors.newSingleThreadExecutor()

        fun execute(action: () -> Unit) {
            pool.execute { action() }
        }
    }

    /**
     * A null status list, which comes from a missing model or missing media metas, gives false,
     * and so does an empty list.
     */
    fun updateRealmDB(downloadStatuses: List<Boolean>?, wallpaperModel: WallpaperModel?) {
        // still needs to apply if at least one image failed
        val needsApply = downloadStatuses?.any {
            !it
        } ?: false
        Wallpaper.setNeedsToApply(wallpaperModel, needsApply)
    }

    fun downloadAndApplyImage(mediaMetaData: Wallpaper.ImageMetaData, wallpaperModel: WallpaperModel?) : Boolean {
        val mediaType = mediaMetaData.type
        if (RenmetroUtils.isUrlEmpty(mediaMetaData.url)) {
            return Wallpaper.clearWallpaperImage(applicationContext, wallpaperModel, mediaType)
        } else {
            // A new client is built for each image, and the download blocks the pool thread until
            // it completes.
            val client = OkHttpClient.Builder().build()
            val requestHandler = BitmapRequestHandler(client)
            val bitmapDownloader = BitmapDownloader(mediaMetaData.url, requestHandler)
            val bitmap = bitmapDownloader.call()
            // A failed download returns false, which makes updateRealmDB mark the wallpaper as
            // still needing to be applied.
            return bitmap?.let {
                Wallpaper.updateWallpaperImage(applicationContext, wallpaperModel, bitmap, mediaType)
            } ?: false
        }

    }
}
