/*
 * Collects boolean checks that pick which enrollment or provisioning flow starts and which MDM
 * options are shown. Each check combines the incoming intent's action, data or extras with the
 * device role reported by AndroidForWorkUtils and the SMPrefs.pccIsEnrolled flag. Several build on
 * one another: shouldStartDeviceOwnerProvision needs shouldStartMDMProvision, shouldAutoEnroll
 * needs shouldAttemptEnroll, and shouldStartMDMDeviceOwnerEnroll excludes the deep-link case.
 */
package com.renmetro.sm.util

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import com.renmetro.sm.enrollment.EnrollmentJobService
import com.renmetro.sm.ipc.MessageAgent
import com.renmetro.sm.work.AndroidForWorkUtils

object SMAFWUtil {

    /**
     * Does not check if it is a auth intent.
     */
    fun shouldStartEnrollFromDeepLinking(intent: Intent?): Boolean {
        // A null intent gives false because its null action never equals ACTION_VIEW, and an
        // already enrolled device also gives false.
        return intent?.action == Intent.ACTION_VIEW
                && !SMPrefs.pccIsEnrolled && hasEnrollmentCodeInDeepLinking(intent)
    }

    fun hasEnrollmentCodeInDeepLinking(intent: Intent?): Boolean {
        // Either query parameter being non-blank is enough; for example, a blank
        // pcc_enrollment_code with enrollment_code "X" gives true. A null intent or one without
        // data falls through to false.
        intent?.data?.let { uri ->
            return !(uri.getQueryParameter("pcc_enrollment_code").isNullOrBlank() &&
                    uri.getQueryParameter("enrollment_code").isNullOrBlank())
        }
        return false
    }

    fun shouldStartMDMProvision(context: Context, intent: Intent?): Boolean =
        AndroidForWorkUtils.isSynchronousAuthLaunch(intent) && AndroidForWorkUtils.isParentApp(context) &&
                AndroidForWorkUtils.deviceSupportsWork()

    /**
     * Adds a second condition to shouldStartMDMProvision: the app is device owner, or the auth
     * launch came from the setup wizard.
     */
    fun shouldStartDeviceOwnerProvision(context: Context, intent: Intent?): Boolean =
        shouldStartMDMProvision(context, intent) &&
                (AndroidForWorkUtils.isDeviceOwner(context) ||
                        AndroidForWorkUtils.isSynchronousAuthLaunchFromSetupWizard(intent))


    /**
     * Device owner on a device that supports work, not yet enrolled, and the intent does not
     * contain a deep linking enrollment intent.
     */
    fun shouldStartMDMDeviceOwnerEnroll(context: Context, intent: Intent?) =
        AndroidForWorkUtils.isDeviceOwner(context) && AndroidForWorkUtils.deviceSupportsWork() &&
                !SMPrefs.pccIsEnrolled && !shouldStartEnrollFromDeepLinking(intent)

    fun shouldAutoEnroll(intent: Intent?): Boolean {
        if (shouldAttemptEnroll(intent)) {
            // Needs the attempt-enroll extra plus a non-blank account name inside the provisioning
            // admin extras bundle; a missing bundle, a missing name or a blank name all return
            // false.
            intent?.extras?.getParcelable<PersistableBundle>(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
                    ?.getString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT_NAME")?.let { accountName ->
                        if (accountName.isNotBlank()) {
                            return true
                        }
                    }
        }
        return false
    }

    /**
     * A missing extra defaults to false.
     */
    fun shouldAttemptEnroll(intent: Intent?): Boolean =
            intent != null &&
                    intent.getBooleanExtra("com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL", false)


    /**
     * True only for the parent app on a work-capable device that is not itself profile or device
     * owner, and only when a profile app can be resolved.
     */
    fun shouldShowMDMUninstall(context: Context) =
            AndroidForWorkUtils.isParentApp(context) && AndroidForWorkUtils.deviceSupportsWork() &&
                    !AndroidForWorkUtils.isProfileOrDeviceOwner(context) &&
                    MessageAgent.canResolveProfileApp(context)

    fun shouldShowReStartEnrollInPersonalSM(context: Context) =
            AndroidForWorkUtils.isParentApp(context) && !AndroidForWorkUtils.isProfileOrDeviceOwner(context) &&
                    !SMPrefs.pccIsEnrolled


    fun shouldShowMDMContinueAutoEnroll(context: Context) =
            AndroidForWorkUtils.isProfileOrDeviceOwner(context) && !SMPrefs.pccIsEnrolled &&
                    EnrollmentJobService.hasPendingEnrollJob(context)

    /**
     * A null intent compares null with true, so the result is false.
     */
    fun shouldShowMDMStartAutoEnroll(context: Context, intent: Intent?) =
            AndroidForWorkUtils.isProfileOrDeviceOwner(context) && !SMPrefs.pccIsEnrolled &&
                    intent?.getBooleanExtra("com.renmetro.sm.activity.EXTRA_SHOULD_START_AUTO_ENROLL", false) == true

    fun shouldShowUnmanagedDeviceStatus(): Boolean {
        // The unmanaged device status is never shown through this check.
        return false
    }
}
