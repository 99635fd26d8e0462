/*
 * Lets the user choose managed or unmanaged enrollment. The unmanaged choice moves to the
 * unmanaged-requirements destination inside the current nav graph. The managed choice first needs
 * READ_PHONE_STATE: if it is already granted, EnrollmentActivity is started at once. Otherwise a
 * request goes out with code 201, and the result comes back through EnrollmentActivity's
 * forwarding into onRequestPermissionsResult. There it either starts EnrollmentActivity or shows a
 * snackbar.
 */
package com.renmetro.sm.enrollment

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.extensions.navigateToActivity
import com.renmetro.sm.util.SMPermissionUtil

class EnrollmentApproachFragment : BaseSMFragment() {

    companion object {

        /**
         * Holds the Class object, not a name string.
         */
        val TAG = EnrollmentApproachFragment::class.java
        /**
         * Codes the permission reply and the started activity are matched against; 201 is checked
         * in onRequestPermissionsResult.
         */
        const val REQUEST_PHONE_STATE_PERMISSION = 201

        const val REQUEST_START_ENROLLMENT_ACTIVITY = 203
    }


    /**
     * Set in onCreateView; the isInitialized helpers below report whether that has happened yet.
     */
    private lateinit var mManagedDeviceChooserLayout: ConstraintLayout
    private lateinit var mUnmanagedDeviceChooserLayout: ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is taken from the base class and asserted non-null, so a null return would
        // throw here.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        mManagedDeviceChooserLayout =
            view.findViewById(R.id.smManagedDeviceChooserLayout) as ConstraintLayout
        mManagedDeviceChooserLayout.setOnClickListener {
            promptReadPhoneStatePermissionOrEnroll(requireContext())
        }

        mUnmanagedDeviceChooserLayout =
            view.findViewById(R.id.smUnmanagedDeviceChooserLayout) as ConstraintLayout
        mUnmanagedDeviceChooserLayout.setOnClickListener {
            findNavController().navigate(R.id.navigateToEnrollmentUnmanagedRequirementsFragment)
        }

        return view
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PHONE_STATE_PERMISSION) {
            continueEnrollmentIfPossible(grantResults)
        }
    }

    /**
     * Nothing happens if the context is not an Activity, since the safe cast yields null.
     */
    private fun promptReadPhoneStatePermissionOrEnroll(context: Context) {
        (context as? Activity)?.let { activity ->
            if (!SMPermissionUtil.hasReadPhoneStatePermission(activity)) {
                SMPermissionUtil.requestPermission(
                    activity,
                    android.Manifest.permission.READ_PHONE_STATE,
                    REQUEST_PHONE_STATE_PERMISSION,
                    R.string.sm_request_phone_state_rationale_title,
                    R.string.sm_request_phone_state_rationale_message
                )
            } else {
                activity.navigateToActivity(
                    EnrollmentActivity::class.java, REQUEST_START_ENROLLMENT_ACTIVITY
                )
            }
        }
    }

    private fun continueEnrollmentIfPossible(permissionResults: IntArray) {
        // An empty result array (for example an interrupted request) gives null from firstOrNull,
        // which is not PERMISSION_GRANTED, so it is treated as a denial and the snackbar is shown.
        val isPermissionGranted = permissionResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        if (isPermissionGranted) {
            // Skipped silently if the fragment is no longer attached and activity is null.
            activity?.navigateToActivity(
                EnrollmentActivity::class.java, REQUEST_START_ENROLLMENT_ACTIVITY
            )
        } else {
            showSnackbar(R.string.sm_request_phone_state_permission_not_granted_message)
        }
    }

    internal fun isManagedDeviceChooserLayoutInitialized() = ::mManagedDeviceChooserLayout.isInitialized

    internal fun isUnmanagedDeviceChooserLayoutInitialized() = ::mUnmanagedDeviceChooserLayout.isInitialized

    override val mLayoutId: Int
        get() = R.layout.fragment_enrollment_approach
}
