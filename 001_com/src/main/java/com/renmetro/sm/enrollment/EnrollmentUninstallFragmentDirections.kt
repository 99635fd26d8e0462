/*
 * Gives EnrollmentUninstallFragment its navigation actions by forwarding each of its six functions
 * to the factory of the same name in NavEnrollmentFlowDirections. It adds no arguments or logic of
 * its own, so each returned NavDirections is exactly the one the shared flow builds.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections

/**
 * The private constructor means callers use only the companion functions, never an instance.
 */
class EnrollmentUninstallFragmentDirections private constructor() {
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
