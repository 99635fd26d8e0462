/*
 * Gives this fragment its navigation routes in the enrollment flow. Each function forwards to the
 * function of the same name on NavEnrollmentFlowDirections.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

/**
 * Cannot be instantiated, and callers use only the companion functions. These return the same six
 * destinations as EnrollmentUnmanagedDeviceStatusFragmentDirections, so a route added to one list
 * is not added to the other.
 */
class EnrollmentUnmanagedNoDeviceAvailableFragmentDirections private constructor() {
  companion object {
    fun navigateToEnrollmentAuthUserFragment(): NavDirections = NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()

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
