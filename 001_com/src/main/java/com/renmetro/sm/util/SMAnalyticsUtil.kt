package com.renmetro.sm.util

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.samsung.android.knox.EnterpriseDeviceManager

/**
 * Wraps Firebase Analytics and Crashlytics in one object. initialize must run before any other
 * member, because both lateinit fields are set only there and reading them earlier throws
 * UninitializedPropertyAccessException. During initialization it also records a knox_status user
 * property: non_knox without Samsung MDM, unofficially_knox when the Knox API level reports -1,
 * and knox_secured otherwise.
 */
object SMAnalyticsUtil {

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    private lateinit var mCrashlytics: FirebaseCrashlytics

    fun setCrashlyticsUserId(userId: String) = mCrashlytics.setUserId(userId)

    /**
     * The message is formatted like an error log line; for example, tag "Sync" and message "fail"
     * become "E/Sync: fail".
     */
    fun logCrashlyticsMessage(tag: String, message: String) = mCrashlytics.log("E/$tag: $message")

    fun reportCrashlyticsException(t: Throwable) = mCrashlytics.recordException(t)

    fun initialize(context: Context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // log a status
        val knoxStatus = when {
            !SamsungDeviceManager.hasSamsungMdm() -> "non_knox"
            EnterpriseDeviceManager.getAPILevel() == -1 -> "unofficially_knox"
            else -> "knox_secured"
        }
        mFirebaseAnalytics.setUserProperty("knox_status", knoxStatus)

        mCrashlytics = FirebaseCrashlytics.getInstance()
    }

    /**
     * A fragment with no attached activity is skipped and the call returns null; otherwise the
     * fragment's class name is used as both the screen name and the class override.
     */
    fun sendScreenViewEvent(fragment: Fragment) =
        fragment.activity?.let { activity ->
            mFirebaseAnalytics.setCurrentScreen(activity, fragment::class.simpleName, fragment::class.simpleName)
        }

    fun sendScreenViewEvent(activity: Activity) {
        mFirebaseAnalytics.setCurrentScreen(activity, activity::class.simpleName, activity::class.simpleName)
    }
}
