/*
 * Picks the one screen to show each time this activity starts, then gets out of the way. Every
 * onStart logs the incoming intent and refreshes which components are enabled. It then walks an
 * ordered chain of SMAFWUtil checks: the first one that matches launches its enrollment,
 * provisioning, uninstall or home screen and calls finish. The provisioning branch is the
 * exception: it leaves the activity open, and onActivityResult closes it once any result comes
 * back.
 */
package com.renmetro.sm.activity

import android.app.Activity
import android.content.Intent
import com.renmetro.sm.MainActivity
import com.renmetro.sm.enrollment.EnrollmentActivity
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsPresenter
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity
import com.renmetro.sm.extensions.isTruthy
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.SMAFWUtil
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.work.AndroidForWorkUtils
import timber.log.Timber

class LaunchActivity : Activity() {
    companion object {
        val TAG: String = LaunchActivity::class.java.simpleName

        const val SHOW_UNMANAGED_DEVICE_STATUS_SCREEN = "Show unmanaged device status page."
        const val START_MDM_DEVICE_OWNER_PROVISION = "Show MDM device owner provisioning."
        const val START_MDM_MANAGED_PROFILE_PROVISION = "Show MDM managed profile provisioning."
        const val SHOW_MDM_CONTINUE_AUTO_ENROLL_SCREEN = "Show MDM continue auto enroll screen."
        const val SHOW_MDM_START_AUTO_ENROLL_SCREEN = "Show MDM start auto enroll screen."
        const val SHOW_MDM_RESTART_ENROLLMENT_PERSONAL_PROFILE = "Show re-start MDM enrollment screen in personal SM."
        const val SHOW_MDM_RESTART_ENROLLMENT_DEVICE_OWNER = "Show re-start MDM enrollment screen in Device Owner SM."
        const val SHOW_MDM_START_ENROLLMENT_FROM_DEEP_LINKING = "Show MDM start enroll from deep linking"
        const val SHOW_MDM_UNINSTALL_SCREEN = "Show MDM uninstall screen."
        const val SHOW_MDM_MAIN_SCREEN = "Show MDM home screen."

        const val EXTRA_SHOULD_START_AUTO_ENROLL = "com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL"
        const val EXTRA_SHOULD_ATTEMPT_TO_ENROLL = "com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL"
    }

    /**
     * onStart runs again each time the activity returns to the foreground, for example after the
     * provisioning UI closes, so this flag stops provisioning from being launched twice. It is a
     * plain field, so it resets to false if the activity is recreated.
     */
    private var provisionLaunched = false

    override fun onStart() {
        super.onStart()
        RenmetroUtils.logIntentVerbose(TAG, intent)

        // Update the SM DPC components enabled/disabled state.
        AndroidForWorkUtils.updateDisabledIntents(this)

        // The order of these checks is the priority order. If several conditions hold at once,
        // only the earliest branch runs; for example, the unmanaged status screen wins over
        // provisioning.
        if (SMAFWUtil.shouldShowUnmanagedDeviceStatus()) {
            Timber.i(SHOW_UNMANAGED_DEVICE_STATUS_SCREEN)
            EnrollmentActivity.launchUnmanagedDeviceStatus(this, intent)
            finish()

        } else if (SMAFWUtil.shouldStartMDMProvision(this, intent)) {
            // On a repeat onStart this returns without calling finish, so the activity stays open
            // waiting for onActivityResult.
            if (provisionLaunched) return
            provisionLaunched = true
            if (SMAFWUtil.shouldStartDeviceOwnerProvision(this, intent)) {
                Timber.i(START_MDM_DEVICE_OWNER_PROVISION)
                AndroidForWorkUtils.provisionDeviceOwner(this, null, null, null)
            } else {
                Timber.i(START_MDM_MANAGED_PROFILE_PROVISION)
                AndroidForWorkUtils.provisionManagedProfile(this, null)
            }

        } else if (SMAFWUtil.shouldStartMDMDeviceOwnerEnroll(this, intent)) {
            // Auto-enroll is checked before the attempt-enroll flag, so an intent that asks for
            // both goes to auto-enrollment.
            if (SMAFWUtil.shouldAutoEnroll(intent)) {
                Timber.i(SHOW_MDM_START_AUTO_ENROLL_SCREEN)
                AutoEnrollmentActivity.launchMDMStartAutoEnroll(this, intent)
            } else if (SMAFWUtil.shouldAttemptEnroll(intent)) {
                Timber.i(SHOW_MDM_RESTART_ENROLLMENT_DEVICE_OWNER)
                EnrollmentActivity.launchMDMManagedRequirements(this, intent)
            } else {
                Timber.i(SHOW_MDM_RESTART_ENROLLMENT_DEVICE_OWNER)
                EnrollmentActivity.launchMDMGetStartEnroll(this, intent)
            }
            finish()

        } else if (SMAFWUtil.shouldShowMDMUninstall(this)) {
            Timber.i(SHOW_MDM_UNINSTALL_SCREEN)
            EnrollmentActivity.launchMDMUninstall(this)
            finish()
        } else if (SMAFWUtil.shouldStartEnrollFromDeepLinking(intent)) {
            Timber.i(SHOW_MDM_START_ENROLLMENT_FROM_DEEP_LINKING)
            EnrollmentActivity.launchMDMManagedRequirements(this, intent)
            finish()
        } else if (SMAFWUtil.shouldShowReStartEnrollInPersonalSM(this)) {
            Timber.i(SHOW_MDM_RESTART_ENROLLMENT_PERSONAL_PROFILE)
            // Falls back to the enrollment approach screen when isTruthy yields null
            true.isTruthy {
                EnrollmentActivity.launchMDMGetStartEnroll(this, intent)
            } ?: EnrollmentActivity.launchEnrollmentApproach(this, intent)
            finish()
        } else if (SMAFWUtil.shouldShowMDMContinueAutoEnroll(this)) {
            Timber.i(SHOW_MDM_CONTINUE_AUTO_ENROLL_SCREEN)
            AutoEnrollmentActivity.launchMDMContinueAutoEnroll(this)
            finish()
        } else if (SMAFWUtil.shouldShowMDMStartAutoEnroll(this, intent)) {
            Timber.i(SHOW_MDM_START_AUTO_ENROLL_SCREEN)
            AutoEnrollmentActivity.launchMDMStartAutoEnroll(this, intent)
            finish()
        } else {
            Timber.i(SHOW_MDM_MAIN_SCREEN)
            MainActivity.launchMainActivity(this, intent)
            finish()
        }
    }

    /**
     * Any result closes this activity. Only REQUEST_PROVISION_MANAGED_PROFILE also records the time and
     * moves on to the provisioning screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the managed profile provisioning request
        if (requestCode == EnrollmentManagedRequirementsPresenter.REQUEST_PROVISION_MANAGED_PROFILE) {
            // The time is stored before the provisioning screen opens. That screen receives this
            // activity's own launch intent, not the result data.
            SMPrefs.lastProfileProvisionedAt = System.currentTimeMillis()
            EnrollmentActivity.launchMDMProvisioning(this, intent)
        }

        // Runs for every requestCode and resultCode, including a cancelled result, so this
        // activity never stays open after a result arrives.
        finish()
    }
}
