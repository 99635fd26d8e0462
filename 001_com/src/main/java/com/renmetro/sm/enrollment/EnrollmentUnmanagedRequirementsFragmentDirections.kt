/*
 * Exposes the enrollment-flow navigation actions under this fragment's name, each returning the
 * action built by NavEnrollmentFlowDirections without arguments.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.NavEnrollmentFlowDirections

/**
 * The private constructor means these actions are reached only through the companion object.
 */
class EnrollmentUnmanagedRequirementsFragmentDirections private constructor() {
  companion object {
    fun navigateToEnrollmentAuthUserFragment() =
        NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()

    fun navigateToEnrollmentUnmanagedAddDeviceFragment() =
        NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment()

    fun navigateToEnrollmentUnmanagedDeviceStatusFragment() =
        NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()

    fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment() =
    	NavEnrollmentFlowDirections.navigateBackToEnrollmentUnmanagedDeviceStatusFragment()

    fun navigateBackToEnrollmentManagedRequirementsFragment() =
    	NavEnrollmentFlowDirections.navigateBackToEnrollmentManagedRequirementsFragment()

    fun navigateToEnrollmentProvisioningFragment() =
        NavEnrollmentFlowDirections.navigateToEnrollmentProvisioningFragment()
  }
}
