/*
 * Navigation shortcuts for the add-device screen, where each function returns a NavDirections with
 * no arguments. The two local actions wrap their action ids in ActionOnlyNavDirections. The rest
 * delegate to NavEnrollmentFlowDirections. The private constructor leaves the companion functions
 * as the only entry point.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections
import com.renmetro.sm.R

class EnrollmentUnmanagedAddDeviceFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, so the fragment navigates by this raw id with its own bundle to
         * pass authToken.
         */
        fun navigateToEnrollmentUnmanagedApplyProfilesFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedApplyProfilesFragment)
        }

        fun navigateToEnrollmentUnmanagedNoDeviceAvailableFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToEnrollmentUnmanagedNoDeviceAvailableFragment)
        }

        /**
         * The functions from here on forward to the flow-wide directions unchanged.
         */
        fun navigateToEnrollmentAuthUserFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()
        }

        fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment()
        }

        fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()
        }

        fun navigateBackToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateBackToEnrollmentUnmanagedDeviceStatusFragment()
        }

        fun navigateBackToEnrollmentManagedRequirementsFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateBackToEnrollmentManagedRequirementsFragment()
        }

        fun navigateToEnrollmentProvisioningFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentProvisioningFragment()
        }
    }
}
