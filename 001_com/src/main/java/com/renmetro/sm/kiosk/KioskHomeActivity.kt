/*
 * Forwards to KioskBrowserActivity, but only once the screen is unlocked. If the keyguard is up
 * when the activity is created, it stays alive with a ScreenUnlockReceiver that registers itself
 * and waits for ACTION_USER_PRESENT. Otherwise it launches the browser at once and finishes.
 * onDestroy unregisters the receiver, so the receiver lives exactly as long as the activity.
 */
package com.renmetro.sm.kiosk

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renmetro.sm.models.utils.DeviceManager
import timber.log.Timber

class KioskHomeActivity : AppCompatActivity() {
    private var mScreenUnlockReceiver: ScreenUnlockReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("KioskHomeActivity gets created.")
        if (DeviceManager.isKeyguardLocked(this)) {
            Timber.d("Register screen unlock receiver.")
            mScreenUnlockReceiver = ScreenUnlockReceiver(this)
        } else {
            launchKioskBrowserActivity(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("KioskHomeActivity gets killed.")
        mScreenUnlockReceiver?.let {
            Timber.d("Unregister screen unlock receiver.")
            unregisterReceiver(it)
        }
    }

    class ScreenUnlockReceiver(context: Context) : BroadcastReceiver() {
        init {
            // Registers on the context it is given, here the activity, so that activity must
            // unregister it, as onDestroy does.
            context.registerReceiver(this, IntentFilter(Intent.ACTION_USER_PRESENT))
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            if (intent?.action == Intent.ACTION_USER_PRESENT) {
                launchKioskBrowserActivityIfNeeded(context)
            }
        }
    }

    companion object {
        val TAG = KioskHomeActivity::class.simpleName

        fun launchKioskBrowserActivityIfNeeded(context: Context) {
            // Any caller is guarded: while the keyguard is locked, the launch is skipped.
            if (DeviceManager.isKeyguardLocked(context)) {
                Timber.d("Cannot launch KioskBrowserActivity before screen gets unlocked.")
                return
            }
            launchKioskBrowserActivity(context)
        }

        fun launchKioskBrowserActivity(context: Context) {
            Timber.d("KioskBrowserActivity launched.")
            val cn = ComponentName(context.packageName, KioskBrowserActivity::class.java.name)
            // The component is enabled before it is started, and DONT_KILL_APP keeps this process
            // running through the state change.
            context.packageManager.setComponentEnabledSetting(cn,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            val intent = Intent(context, KioskBrowserActivity::class.java)
            // NEW_TASK allows starting from a receiver's non-activity context; CLEAR_TASK and
            // CLEAR_TOP leave the browser as the only activity in its task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}
