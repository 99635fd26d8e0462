/*
 * Registers itself on construction for the confirm-credential action. When that broadcast arrives
 * with an Activity context, it builds the keyguard confirm-device-credential intent from the reset
 * password token strings. That intent is either wrapped in a notification that opens MainActivity
 * with it as an extra, or started at once for a result with request code 2. Callers own the
 * lifetime: construct with the context that should receive the broadcast and pass a matching
 * context to unregister.
 */
package com.renmetro.sm.checkin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.RenmetroUtilsKt
import com.renmetro.sm.util.NotificationChannels

/**
 * Intent Receiver for triggering a user confirm credential prompt when a reset password token is sent
 */
class UserConfirmBroadcastReceiver(context: Context) : BroadcastReceiver() {
    init {
        // Register reset password token receiver here in a programmatic manner
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN)
        context.registerReceiver(this, intentFilter)
    }

    /**
     * Unregistering a receiver that is not registered with this context throws
     * IllegalArgumentException, so this should run once per construction.
     */
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // startActivityForResult needs an Activity, so a broadcast delivered with any other
        // context is ignored.
        if (ACTION_USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN == intent?.action && context is Activity) {
            val confirmCredentialActivityTitle = context.getString(
                    R.string.reset_password_token_credential_confirm_title)
            val confirmCredentialActivityMessage = context.getString(
                    R.string.reset_password_token_credential_confirm_message)

            // Request code 2 for the confirm credential result
            launchConfirmCredentialActivityFrom(context, 2, confirmCredentialActivityTitle,
                    confirmCredentialActivityMessage)
        }
    }

    private fun launchConfirmCredentialActivityFrom(activity: Activity, requestCode: Int,
            title: String, message: String) {
        val keyguardManager = DeviceManager.keyguardManager(activity)

        keyguardManager?.let {
            // KeyguardManager returns null when no secure lock is set, and the method then ends
            // with nothing shown.
            val intent = it.createConfirmDeviceCredentialIntent(title, message) ?: return
            // Keeps a repeated launch from stacking a second confirm screen when one is already on
            // top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Instead of launching the intent for password token immediately,
            // post a notification that opens the app with it when needed.
            if (RenmetroUtilsKt.shouldShowNotification(activity)) {
                val openAppIntent = Intent(ACTION_INSTALL_PASSWORD_TOKEN_INTENT, null,
                        activity, MainActivity::class.java)
                // The confirm intent travels as a Parcelable extra, so the opened activity finds
                // it under INSTALL_PASSWORD_TOKEN_INTENT_KEY.
                openAppIntent.putExtra(INSTALL_PASSWORD_TOKEN_INTENT_KEY, intent)
                RenmetroUtils.showNotification(activity, NotificationChannels.RESET_PASSWORD_TOKEN_NOTIFICATION_CHANNEL_ID.ordinal,
                        R.string.reset_password_token_notification_title,
                        R.string.reset_password_token_notification_message,
                        R.drawable.ic_warning_amber, openAppIntent)
            } else {
                // The result returns to the activity's onActivityResult with the given request
                // code, 2 when called from onReceive.
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    companion object {
        const val ACTION_USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN = "com.renmetro.sm.USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN"
        const val ACTION_INSTALL_PASSWORD_TOKEN_INTENT = "com.renmetro.sm.checkin.ACTION_INSTALL_PASSWORD_TOKEN"
        const val INSTALL_PASSWORD_TOKEN_INTENT_KEY = "com.renmetro.sm.checkin.INSTALL_PASSWORD_TOKEN_INTENT_KEY"
    }
}
