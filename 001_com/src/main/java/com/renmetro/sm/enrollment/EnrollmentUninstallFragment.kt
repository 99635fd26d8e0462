/*
 * Shows a screen with one button that asks the system to uninstall the com.renmetro.sm package. On
 * every resume it first checks whether the managed work profile is ready; if it is not, it starts
 * the enrollment start flow and closes its activity. Pressing the button opens the uninstall
 * activity for a result. When any result arrives, a code other than OK makes it ask PackageManager
 * to disable that package instead, and then it starts the profile main activity and finishes. Back
 * presses are swallowed while the fragment is shown.
 */
package com.renmetro.sm.enrollment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.addCallback
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.ipc.MessageAgent
import com.renmetro.sm.work.AndroidForWorkUtils

class EnrollmentUninstallFragment : BaseSMFragment() {

    override val mLayoutId: Int
        get() = R.layout.fragment_enrollment_uninstall

    private var mUninstallButton: Button? = null

    // Called when the fragment is first created
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add this callback to avoid clicking back in base fragment
        requireActivity().onBackPressedDispatcher
            .addCallback(this) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        mUninstallButton = rootView.findViewById(R.id.smUninstallButton)
        // The !! throws if the inflated layout has no view with id smUninstallButton.
        mUninstallButton!!.setOnClickListener { startManagedDeviceEnrollment(it) }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        this.launchMainActivityIfNeeded()
    }

    private fun launchMainActivityIfNeeded() {
        // When the profile is ready the screen stays up; otherwise the user is sent back into
        // enrollment.
        if (AndroidForWorkUtils.isManagedProfileReady(activity)) {
            return
        }

        context?.let { EnrollmentActivity.launchMDMGetStartEnroll(it, null) }
        activity?.finish()
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

    }

    // Asks the system to uninstall the com.renmetro.sm package and reports the result back
    internal fun startManagedDeviceEnrollment(view: View) {
        val intent = Intent(Intent.ACTION_UNINSTALL_PACKAGE)
        intent.data = Uri.parse(String.format("package:%s", "com.renmetro.sm"))
        // Asks for a result code so that onActivityResult can tell a finished uninstall from a
        // cancelled or failed one.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true)
        startActivityForResult(intent, REQUEST_UNINSTALL_PACKAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_UNINSTALL_PACKAGE -> {
                // Any code other than RESULT_OK, such as a cancel, disables the package rather
                // than leaving it active.
                if (resultCode != Activity.RESULT_OK) {
                    context.let {
                        val packageManager = it?.packageManager
                        packageManager?.setApplicationEnabledSetting(
                            "com.renmetro.sm",
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0
                        );
                    }
                }

            }
        }

        // Runs for every request code, not only REQUEST_UNINSTALL_PACKAGE.
        context?.let { MessageAgent.startProfileMainActivity(it) }

        activity?.finish()
    }


    companion object {
        const val REQUEST_UNINSTALL_PACKAGE = 601

        val TAG = EnrollmentUninstallFragment::class.simpleName
    }


}
