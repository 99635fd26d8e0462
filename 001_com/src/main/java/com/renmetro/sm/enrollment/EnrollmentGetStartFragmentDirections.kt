/*
 * Provides typed navigation actions for the start screen so callers can use a single class. Two of
 * them wrap action ids defined for this screen, and the rest forward to the shared enrollment-flow
 * directions. Each call builds a new NavDirections without arguments, and the private constructor
 * leaves only the companion functions usable.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections
import com.renmetro.sm.R

class EnrollmentGetStartFragmentDirections private constructor() {
  companion object {
    /**
     * The action-only form carries no arguments, so navigating with it supplies an empty arguments
     * bundle.
     */
    fun navigateToEnrollmentApproachFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.navigateToEnrollmentApproachFragment)

    fun navigateToEnrollmentManagedRequirementsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.navigateToEnrollmentManagedRequirementsFragment)

    /**
     * From here on, each function delegates to the flow-level directions, so those action ids are
     * defined there.
     */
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
