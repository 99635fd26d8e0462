/*
 * Shows the enrollment start screen, animates its logo and button on each resume, and sends the
 * start button either to an installed profile app or, once phone-state permission is granted, to
 * the managed requirements screen. The button path runs startManagedDeviceEnrollment and then
 * promptReadPhoneStatePermissionOrEnroll. If a permission request is needed, the answer comes back
 * through onRequestPermissionsResult to continueEnrollmentIfPossible. A deep link that carries an
 * enrollment code skips these checks and navigates directly. The three view fields are set in
 * onCreateView, and that must happen before onResume starts the animation.
 */
package com.renmetro.sm.enrollment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.ipc.MessageAgent
import com.renmetro.sm.util.SMAFWUtil
import com.renmetro.sm.util.SMPermissionUtil

class EnrollmentGetStartFragment : BaseSMFragment() {

    companion object {
        val TAG: Class<EnrollmentApproachFragment> = EnrollmentApproachFragment::class.java

        /**
         * Request code that ties the phone-state permission answer in onRequestPermissionsResult
         * back to this screen.
         */
        const val REQUEST_PHONE_STATE_PERMISSION = 201
    }

    lateinit var smRootView: ViewGroup
    lateinit var smLogoImage: ImageView
    lateinit var smGetStartButton: Button

    override val mLayoutId: Int get() = R.layout.fragment_enrollment_get_start

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered as disabled and has an empty body, so as shown it does not
        // intercept back presses.
        requireActivity().onBackPressedDispatcher.addCallback(this, false) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // The lateinit fields are assigned here, and both animateViews and the click path read
            // them, so neither may run before this view is created.
            smRootView = findViewById(R.id.smRootView)
            smLogoImage = findViewById(R.id.smLogoImage)
            smGetStartButton = findViewById(R.id.smGetStartButton)

            smGetStartButton.setOnClickListener {
                startManagedDeviceEnrollment()
            }

        }
    }

    override fun onResume() {
        super.onResume()

        animateViews()
    }

    override fun onRedirectURLCallback(intent: Intent?, isManaged: Boolean) {
        super.onRedirectURLCallback(intent, isManaged)

        // Only deep links that carry an enrollment code are acted on here; everything else is left
        // to the base class call above.
        if (SMAFWUtil.hasEnrollmentCodeInDeepLinking(intent)) {
            // Replaces the activity's intent so that later reads of it see the deep link rather
            // than the launch intent.
            activity?.intent = intent

            navigateToNextFragment()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == REQUEST_PHONE_STATE_PERMISSION) {
            // Other request codes are ignored here.
            continueEnrollmentIfPossible(grantResults)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal fun startManagedDeviceEnrollment() {
        // With no attached context, the click does nothing.
        context?.let {
            // check if the profile app is installed or not.
            if (MessageAgent.canResolveProfileApp(it)) {
                MessageAgent.startProfileMainActivity(it)
            } else {
                // Enrollment inside this app goes ahead only when no profile app can be resolved.
                promptReadPhoneStatePermissionOrEnroll(context = it)
            }
        }
    }

    private fun promptReadPhoneStatePermissionOrEnroll(context: Context) {
        val activity = context as? Activity

        // The permission request needs an Activity, so a context that is not one ends the flow
        // without any message.
        if (activity == null) {
            return
        }

        if (!SMPermissionUtil.hasReadPhoneStatePermission(activity)) {
            SMPermissionUtil.requestPermission(
                activity,
                Manifest.permission.READ_PHONE_STATE,
                REQUEST_PHONE_STATE_PERMISSION,
                R.string.sm_request_phone_state_rationale_title,
                R.string.sm_request_phone_state_rationale_message)
        } else {
            navigateToNextFragment()
        }
    }

    private fun continueEnrollmentIfPossible(permissionResults: IntArray) {
        // Because of firstOrNull, an empty result array, as from a cancelled request, is treated
        // the same as a denial.
        if (permissionResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            navigateToNextFragment()
        } else {
            showSnackbar(R.string.sm_request_phone_state_permission_not_granted_message)
        }
    }

    private fun animateViews() {
        view?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener on its first call makes the animation run once per
                    // registration instead of on every later layout pass.
                    view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    val logoSize = 190f
                    val scale = 1.27f

                    // Offset that places the logo at the vertical center of the root view
                    val imageTranslate: Float = if (activity != null) {
                        val displayMetrics = DisplayMetrics()
                        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                        ((smRootView.height - smLogoImage.height) / 2f) - smLogoImage.top
                    } else {
                        // Without an activity, the logo size is used as a fixed offset instead.
                        logoSize
                    }

                    // The start offset overshoots the centering distance by 13.5 percent. For
                    // example, a root 800 tall and a logo 190 tall with top 100 give (800 - 190) /
                    // 2 - 100 = 205, so the start is about 232.7 pixels.
                    val imageTranslateYStart: Float = imageTranslate * 1.135f

                    smLogoImage.scaleX = scale
                    smLogoImage.scaleY = scale
                    // The logo starts 1.27 times larger and pushed down, then returns to its
                    // layout size and position between 400 and 800 ms.
                    smLogoImage.translationY = imageTranslateYStart

                    smLogoImage.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationY(0f)
                        .setStartDelay(400)
                        .setDuration(400)
                        .start()

                    // The button fades in from 675 to 875 ms, overlapping the last 125 ms of the
                    // logo animation.
                    smGetStartButton.alpha = 0f
                    smGetStartButton.animate()
                        .alpha(1f)
                        .setStartDelay(675)
                        .setDuration(200)
                        .start()
                }
            }
        )
    }

    private fun navigateToNextFragment() {
        // Navigates with the action id directly rather than through the generated directions
        // class.
        findNavController().navigate(R.id.navigateToEnrollmentManagedRequirementsFragment)
    }
}
