/*
 * Checks and requests runtime permissions. requestPermission either reports a permission that is
 * already granted or starts a request. When the system says an explanation is due, it first shows
 * a dialog from SMDialogUtil. The result of any request reaches the activity through its
 * permission callback with the given request code.
 */
package com.renmetro.sm.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.renmetro.sm.R

object SMPermissionUtil {
    const val ACTION_GET_PHONE_STATE_PERMISSION = "com.renmetro.sm.request_phone"

    fun hasReadPhoneStatePermission(context: Context): Boolean {
        val permissionGranted = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> when (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                PackageManager.PERMISSION_GRANTED -> true
                else -> false
            }
            else -> true
        }

        // Below Android M, permissions are granted at install time, so older devices always report
        // true.
        return permissionGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    fun requestPermission(activity: Activity,
                          permission: String,
                          requestCode: Int,
                          alertTitle: Int,
                          alertMessage: Int): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        // When no explanation is due, for instance on the first request, the system prompt is
        // shown directly.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        } else {
            // If the user dismisses this cancelable dialog without tapping OK, no request is made,
            // and the method has already returned false.
            SMDialogUtil.createAlertDialog(
                    activity,
                    alertTitle,
                    messageID = alertMessage,
                    cancelable = true,
                    positiveButtonTextID = R.string.ok,
                    positiveAction = {
                        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
                    }
            ).show()
        }

        return false
    }
}
