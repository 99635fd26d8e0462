/*
 * Exposes this screen's navigation actions as NavDirections by passing each factory call on to the
 * shared enrollment flow's directions class. The fragment can then navigate with screen-specific
 * names while the flow graph holds the action ids. The private constructor prevents instances, so
 * callers use only the companion functions with NavController.navigate.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

class EnrollmentUnmanagedProfilesAppliedFragmentDirections private constructor() {
    companion object {
        fun navigateToEnrollmentAuthUserFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()

        fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment()

        fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()

        fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateBackToEnrollmentUnmanagedDeviceStatusFragment()

        fun navigateBackToEnrollmentManagedRequirementsFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateBackToEnrollmentManagedRequirementsFragment()

        fun navigateToEnrollmentProvisioningFragment(): NavDirections =
            NavEnrollmentFlowDirections.navigateToEnrollmentProvisioningFragment()
    }
}
