/*
 * Exposes the enrollment flow's navigation actions under this fragment's name. Each function
 * forwards to NavEnrollmentFlowDirections and returns its NavDirections unchanged.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class EnrollmentPermissionsFragmentDirections private constructor() {
    companion object {
        fun navigateToEnrollmentAuthUserFragment(): NavDirections = NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()

        fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections = NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment()

        fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections = NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()

        /**
         * The navigateBack functions use their own actions, separate from the forward ones, even
         * where both target the same fragment.
         */
        fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections = NavEnrollmentFlowDirections.navigateBackToEnrollmentUnmanagedDeviceStatusFragment()

        fun navigateBackToEnrollmentManagedRequirementsFragment(): NavDirections = NavEnrollmentFlowDirections.navigateBackToEnrollmentManagedRequirementsFragment()

        fun navigateToEnrollmentProvisioningFragment(): NavDirections = NavEnrollmentFlowDirections.navigateToEnrollmentProvisioningFragment()
    }
}
