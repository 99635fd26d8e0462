/*
 * Drives the screen shown while profiles for an unmanaged device are downloaded and applied.
 * Attaching schedules a background job, and its outcome comes back as EventBus events handled on
 * the main thread. A restart event swaps the status text; a failure reschedules the job with the
 * retry flag until the limit is reached, then shows a blocking dialog. Success records the sync
 * time and navigates on, and back presses are ignored throughout.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.persistableBundleOf
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.util.SMPrefs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnrollmentUnmanagedApplyProfilesFragment : BaseSMFragment() {

    companion object {
        val TAG = EnrollmentUnmanagedApplyProfilesFragment::class.simpleName
        /**
         * Number of failures that reschedule the job before giving up. With 2, the first and
         * second failures retry (count 0→1, then 1→2) and the third shows the dialog, so at most
         * three jobs are scheduled.
         */
        private const val APPLY_PROFILES_MAX_RETRY = 2
    }

    /**
     * Read from the fragment arguments on every access, and falls back to an empty string when the
     * arguments or the key are absent.
     */
    internal val authToken: String
        get() = arguments?.getString("authToken", null) ?: ""

    lateinit var mDownloadingCertsTextView: TextView
    /**
     * Counts rescheduled attempts and is not kept in saved state, so a recreated fragment starts
     * again at zero.
     */
    internal var mCurrentRetry = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and consumes the back press without
        // acting, so the screen cannot be left by going back.
        requireActivity().onBackPressedDispatcher
            .addCallback(this) {
                // disable back press
            }

        // Registered here and unregistered in onDestroy, so events are still received while the
        // view is gone.
        EventBus.getDefault().register(this)
    }

    override val mLayoutId get() = R.layout.fragment_enrollment_unmanaged_profiles_applying

    private fun downloadAndApplyProfiles(isRetry: Boolean) {
        // Does nothing when the fragment is not attached to a context.
        val ctx = context ?: return

        // The retry flag is sent as the text "true" or "false", not as a boolean.
        val args = persistableBundleOf(
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_AUTH_TOKEN" to authToken,
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_UNMANAGED_DEVICE_ID" to SMPrefs.unmanagedDeviceID,
            "com.renmetro.sm.enrollment.EnrollmentUnmanagedProfilesApplyService.EXTRA_IS_RETRY" to isRetry.toString(),
        )
        EnrollmentUnmanagedApplyProfilesService.scheduleJob(ctx, args)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each attach schedules a fresh job with the retry flag off.
        downloadAndApplyProfiles(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            mDownloadingCertsTextView = findViewById(R.id.smDownloadingCertsTextView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentUnmanagedProfilesApplyReStarted(event: EnrollmentUnmanagedProfilesApplyReStartedEvent) {
        mDownloadingCertsTextView.text =
            getString(R.string.sm_unmanaged_retry_downloading_certs)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentUnmanagedProfilesApplyFailed(event: EnrollmentUnmanagedProfilesApplyFailureEvent) {
        if (mCurrentRetry < APPLY_PROFILES_MAX_RETRY) {
            mCurrentRetry++

            showSnackbar(R.string.sm_unmanaged_fail_to_apply_profiles)

            downloadAndApplyProfiles(true)
            return
        } else {
            showAlertDialog(
                messageID = R.string.sm_too_many_failure_message,
                cancelable = false,
                positiveButtonTextID = R.string.ok,
            ) {
                // Pops back to the auth-user screen and keeps it on the stack, because inclusive
                // is false.
                findNavController().popBackStack(R.id.enrollmentAuthUserFragment, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentUnmanagedProfilesApplySucceeded(event: EnrollmentUnmanagedProfilesApplySuccessEvent) {
        // Stores the time in epoch milliseconds before navigating to the applied screen.
        SMPrefs.lastUnmanagedProfilesSyncedAt = System.currentTimeMillis()
        findNavController()
            .navigate(R.id.navigateToEnrollmentUnmanagedProfilesAppliedFragment)
    }
}
