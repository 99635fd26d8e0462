package com.renmetro.sm.fcm

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.renmetro.sm.ResponseRunnable
import com.renmetro.sm.extensions.isNotNullOrBlank
import com.renmetro.sm.util.SMPrefs
import timber.log.Timber
import java.io.IOException

class SMFCMRegistrationService : JobIntentService() {

    /**
     * Bundle keys for [SMFCMRegistrationService] JobIntentService.
     */
    object Keys {
        const val ACTION_KEY = "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION"
        const val EXTRA_FCM_TOKEN = "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.EXTRA_TOKEN"
    }

    /**
     * Actions for [SMFCMRegistrationService] JobIntentService.
     */
    object Actions {
        const val ACTION_FCM_REGISTER = "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION_FCM_REGISTER"
        const val ACTION_FCM_UNREGISTER = "com.renmetro.sm.fcm.SMFirebaseMessagingRegistrationService.ACTION_FCM_UNREGISTER"
    }

    companion object {
        /**
         * Unique identifier for the class.
         */
        val TAG: String? = SMFCMRegistrationService::class.simpleName

        /**
         * Enqueue work for FCM registration or unregistration
         */
        fun enqueueWork(context: Context, action: String, token: String? = null) {
            val serviceIntent = Intent(context, SMFCMRegistrationService::class.java).apply {
                this.action = action
                // A null token makes registerFCM fetch the current one from FirebaseInstanceId.
                putExtra(SMFCMRegistrationService.Keys.EXTRA_FCM_TOKEN, token)
            }
            JobIntentService.enqueueWork(
                context,
                SMFCMRegistrationService::class.java,
                getJobId(context),
                serviceIntent
            )
        }

        fun getJobId(context: Context): Int {
            // Every enqueue for this service shares one id built from the package name and TAG, as
            // JobIntentService expects a single id per service class.
            return (context.packageName + TAG).hashCode()
        }
    }

    /**
     * Any other action, including a missing one, unregisters.
     */
    override fun onHandleWork(intent: Intent) = when (intent.action) {
        Actions.ACTION_FCM_REGISTER -> registerFCM(intent)
        else -> unregisterFCM()
    }

    private fun registerFCM(intent: Intent) {
        try {
            // There are two scenario's where the intent may not contain a token, when it is null, get from FCM:
            //  - a case where the token was refreshed in SMFCMListeningService
            //  - a case where the token is generated for the app for the first time

            val token = intent.getStringExtra(Keys.EXTRA_FCM_TOKEN) ?: FirebaseInstanceId.getInstance().token

            token.isNotNullOrBlank {
                sendRegistrationTokenToServer(it.toString())
                subscribeToTopics()

                Timber.i("Registered for FCM successfully.")
            } ?: Timber.w("Unable to register for FCM at this time.")

        } catch (e: Exception) {
            // If an exception happens while fetching the new token, or any network
            // exceptions occurred while attempting to talk to the backend then
            // mark the token as not sent in SMPrefs.
            Timber.e(e, "Failed to complete token refresh")
            // Any failure while fetching or sending, network errors included, leaves the token
            // marked unsent.
            SMPrefs.hasSentFCMTokenToServer = false
        }
    }

    private fun unregisterFCM() {
        // The stored token and sent flag are cleared before the instance ID is deleted.
        SMPrefs.fcmRegistrationToken = ""
        SMPrefs.hasSentFCMTokenToServer = false

        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()

            Timber.i("Unregistered for FCM.")
        } catch (e: IOException) {
            Timber.e(e, "Failed to unregister for FCM")
        }
    }

    private fun sendRegistrationTokenToServer(token: String) {
        // Stored before the send, so the latest token is kept even when the server call fails.
        SMPrefs.fcmRegistrationToken = token
        ResponseRunnable(this, hashMapOf("push_magic" to token), "extra").apply {
            run()
            // Follows the send result, so a failed send leaves the token marked unsent.
            SMPrefs.hasSentFCMTokenToServer = isSucceeded
            if (isSucceeded) {
                Timber.i("Sent token to server successfully.")
            } else {
                Timber.i("Failed to send token to server.")
            }
        }
    }

    private fun subscribeToTopics() {
        FirebaseMessaging.getInstance().subscribeToTopic("topic-name")
    }
}
