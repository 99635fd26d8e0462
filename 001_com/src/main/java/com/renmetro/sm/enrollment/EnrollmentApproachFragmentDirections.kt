/*
 * Builds NavDirections for moves out of the approach screen. The first two functions wrap local
 * action IDs in ActionOnlyNavDirections, which carry no arguments. The rest delegate to the
 * flow-wide actions in NavEnrollmentFlowDirections. The private constructor leaves only the
 * companion functions usable.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections
import com.renmetro.sm.R

class EnrollmentApproachFragmentDirections private constructor() {
  companion object {
    /**
     * The ID must match an action on the approach destination in the graph;
     * EnrollmentApproachFragment navigates with this same raw ID directly.
     */
    fun navigateToEnrollmentUnmanagedRequirementsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedRequirementsFragment)

    fun navigateToEnrollmentManagedRequirementsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.navigateToEnrollmentManagedRequirementsFragment)

    /**
     * Delegating keeps a single definition of each flow-wide action, so both directions classes
     * stay in step with it.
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
