/*
 * Allows a notification only on API level Q or newer, while the app is in the background and is
 * not device owner.
 */
package com.renmetro.sm.util

import android.content.Context
import android.os.Build
import com.renmetro.sm.extensions.isApplicationInBackground
import com.renmetro.sm.models.utils.DeviceManager

class RenmetroUtilsKt {

    companion object {
        fun shouldShowNotification(context: Context): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    context.isApplicationInBackground() &&
                    !DeviceManager.isDeviceOwner(context)
        }
    }
}
