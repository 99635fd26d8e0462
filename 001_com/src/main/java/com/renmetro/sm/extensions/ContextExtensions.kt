/*
 * Guesses whether the app is in the background by checking who owns the top activity of the most
 * recent task.
 */
package com.renmetro.sm.extensions

import android.app.ActivityManager
import android.content.Context

fun Context.isApplicationInBackground(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val taskList = am.getRunningTasks(1)
    // If no task is reported, the app counts as being in the foreground.
    if (taskList.isEmpty()) {
        return false
    }
    return taskList.firstOrNull()?.topActivity?.packageName != packageName
}
