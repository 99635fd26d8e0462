/*
 * Screen shown while a managed profile is being provisioned; it decides when to leave by polling
 * and by an event. While resumed, a Timer ticks every 100 ms and hops to the main thread. An
 * EventBus subscription, held from onCreate to onDestroy, reacts to
 * EnrollmentManagedProfileReadyEvent. Both paths call finishProvisionIfNeeded, which moves on to
 * the uninstall screen once the profile is ready. If the profile is not ready and no provisioning
 * was recorded in the last 60 seconds, it returns to the start screen. The account and token from
 * the arguments go to profile auto-enroll on newer Android versions.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.ipc.MessageAgent
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.work.AndroidForWorkUtils
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class EnrollmentProvisioningFragment : BaseSMFragment() {

    companion object {
        val TAG: String? = EnrollmentProvisioningFragment::class.simpleName
    }

    /**
     * A new Timer is made in each onResume because a cancelled java.util.Timer cannot be scheduled
     * again; it is cancelled in onPause and after either navigation.
     */
    private var mProvisioningChecker: Timer? = null

    private val account: Account?
        get() {
            // Missing arguments or a missing key give null.
            val result = arguments?.getParcelable<Account>("account")
            return if (result is Account) result else null
        }

    /**
     * The auth [token][String] passed to this fragment.
     *
     * @return The auth [token][String].
     */
    private val authToken: String?
        get() = arguments?.getString("authToken", null)

    override val mLayoutId: Int get() {
        return R.layout.fragment_enrollment_provisioning
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Don't handle back press here
        }
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        mProvisioningChecker = Timer()
        // Poll the managed profile state every 100 ms.
        mProvisioningChecker?.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own thread. The check navigates, so it runs on the main
                // thread, and only while this screen is still the one shown (ticks queue up there).
                activity?.runOnUiThread {
                    if (isResumed && findNavController().currentDestination?.id == R.id.enrollmentProvisioningFragment) finishProvisionIfNeeded()
                }
            }
        },
                0,
                100)
    }

    override fun onPause() {
        super.onPause()
        // Stops further ticks, but a tick already posted to the main thread can still run, which
        // is why the posted block checks isResumed.
        mProvisioningChecker?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; because registration lasts until onDestroy, this path can fire
     * while paused, unlike the timer path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onManagedProfileReady(event: EnrollmentManagedProfileReadyEvent) {
        finishProvisionIfNeeded()
    }

    private fun finishProvisionIfNeeded() {
        activity?.let {
            // Started means the recorded time is not in the future and at most 60000 ms old. For
            // example, if it was recorded at t=1000000, checks up to t=1060000 count as started,
            // and a check at 1060001 does not.
            val isProvisioningStarted = System.currentTimeMillis() <= SMPrefs.lastProfileProvisionedAt + 60000 &&
                    System.currentTimeMillis() >= SMPrefs.lastProfileProvisionedAt
            val managedProfileReady = AndroidForWorkUtils.isManagedProfileReady(it)

            // The three cases are these. A ready profile goes to uninstall. A profile that is not
            // ready with no recent start goes back to the start screen. A profile that is not
            // ready with a recent start does nothing, so polling continues.
            if (!managedProfileReady && !isProvisioningStarted) {
                mProvisioningChecker?.cancel()
                findNavController().navigate(R.id.navigateToEnrollmentGetStartFragment)
            } else if (managedProfileReady) {
                mProvisioningChecker?.cancel()
                findNavController().navigate(R.id.navigateToEnrollmentUninstallFragment)
                // Auto-enroll starts only above Android 9, after the navigate call, and passes the
                // possibly null account and token from the arguments.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    MessageAgent.startProfileAutoEnroll(it, account, authToken)
                }
            }
        }
    }
}
