/*
 * Gives the managed requirements screen its navigation targets. Every function returns the
 * matching flow-level action from NavEnrollmentFlowDirections, so this screen shares those actions
 * with the rest of the enrollment flow rather than defining its own.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

// Forwards to the enrollment flow's global navigation actions.
class EnrollmentManagedRequirementsFragmentDirections private constructor() {
    /**
     * None of these functions take arguments, so none of the returned actions carry navigation
     * arguments from here.
     */
    companion object {
        fun navigateToEnrollmentAuthUserFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentAuthUserFragment()
        }

        fun navigateToEnrollmentUnmanagedAddDeviceFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedAddDeviceFragment()
        }

        fun navigateToEnrollmentUnmanagedDeviceStatusFragment(): NavDirections {
            return NavEnrollmentFlowDirections.navigateToEnrollmentUnmanagedDeviceStatusFragment()
        }

        /**
         * Back actions come from the same flow-level object as forward ones; what each pops from
         * the back stack is fixed by that action, not here.
         */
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
