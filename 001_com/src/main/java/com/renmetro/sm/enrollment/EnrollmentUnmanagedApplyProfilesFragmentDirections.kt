/*
 * Builds the navigation actions available from the profile-applying screen. The class cannot be
 * instantiated, so the actions are reached only through its companion factory functions. One
 * action belongs to this screen and carries no arguments; the others forward to the shared
 * enrollment-flow directions.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections
import com.renmetro.sm.R

class EnrollmentUnmanagedApplyProfilesFragmentDirections private constructor() {
    companion object {
        /**
         * Wraps only the action id, so navigating with it passes no arguments.
         */
        fun navigateToEnrollmentUnmanagedProfilesAppliedFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedProfilesAppliedFragment)

        /**
         * These forward to the flow-wide directions, so their action ids come from there and not
         * from this class.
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
