/*
 * Responds to Firebase Cloud Messaging callbacks. An incoming push starts an immediate check-in
 * job under a partial wake lock, but only when PCC enrollment is recorded in SMPrefs. A new token
 * marks the stored token as unsent and queues registration work that carries that token.
 */
package com.renmetro.sm.fcm

import android.os.PowerManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renmetro.sm.checkin.CheckInJobService
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.util.SMPrefs
import timber.log.Timber

class SMFCMListeningService : FirebaseMessagingService() {

    companion object {
        val TAG: String? = SMFCMListeningService::class.simpleName
    }

    override fun onDeletedMessages() {
        Timber.d("FCM deleted messages.")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.i("Received push message.")
        if (!SMPrefs.pccIsEnrolled) {
            Timber.d("Cannot process push message due to PCC not being enrolled.")
            return
        }
        val lock = DeviceManager.powerManager(this)?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.renmetro.sm:FCM")
        // The 15000 ms timeout releases the lock after 15 seconds even if the finally block never
        // runs.
        lock?.acquire(15000)

        try {
            CheckInJobService.enqueueCheckInNow(this, false)
        } finally {
            // The timed lock may already have expired, so release only while it is still held.
            if (lock?.isHeld == true) {
                lock.release()
            }
        }
    }

    override fun onNewToken(token: String) {
        Timber.d("Refreshing FCM token.")
        // This is cleared before queuing so the flag stays false unless the registration work
        // confirms the server accepted the token.
        SMPrefs.hasSentFCMTokenToServer = false

        SMFCMRegistrationService.enqueueWork(
            this,
            SMFCMRegistrationService.Actions.ACTION_FCM_REGISTER, token
        )
    }
}
