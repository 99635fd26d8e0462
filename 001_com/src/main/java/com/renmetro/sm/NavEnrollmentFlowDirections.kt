/*
 * Supplies NavDirections for the enrollment flow's navigation actions, where each factory wraps
 * one action id in an ActionOnlyNavDirections that carries no arguments. The private constructor
 * leaves the companion functions as the only way to get these, and a NavController given one
 * follows the action with that id.
 */
package com.renmetro.sm

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavEnrollmentFlowDirections private constructor() {
    companion object {
        fun navigateToEnrollmentAuthUserFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToEnrollmentAuthUserFragment)

        fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedAddDeviceFragment)

        fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedDeviceStatusFragment)

        fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateBackToEnrollmentUnmanagedDeviceStatusFragment)

        fun navigateBackToEnrollmentManagedRequirementsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateBackToEnrollmentManagedRequirementsFragment)

        fun navigateToEnrollmentProvisioningFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToEnrollmentProvisioningFragment)
    }
}
