/*
 * Gives the auth user screen the flow-wide enrollment actions; each function delegates to
 * NavEnrollmentFlowDirections, so no local action IDs or arguments are defined. The private
 * constructor leaves only the companion functions.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

class EnrollmentAuthUserFragmentDirections private constructor() {
  companion object {
    fun navigateToEnrollmentAuthUserFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment() 

    fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment() 

    fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment() 

    /**
     * What the navigateBack variants do, such as which screens they pop, is set by the actions in
     * the navigation graph, not here.
     */
    fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateBackToEnrollmentUnmanagedDeviceStatusFragment()
        

    fun navigateBackToEnrollmentManagedRequirementsFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateBackToEnrollmentManagedRequirementsFragment()

    fun navigateToEnrollmentProvisioningFragment(): NavDirections =
        NavEnrollmentFlowDirections.navigateToEnrollmentProvisioningFragment()
  }
}
