/*
 * Builds the navigation actions that lead out of the provisioning screen. The first two wrap this
 * screen's own action ids in ActionOnlyNavDirections, with no arguments. The rest return whatever
 * NavEnrollmentFlowDirections builds for the same action names.
 */
package com.renmetro.sm.enrollment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renmetro.sm.NavEnrollmentFlowDirections
import com.renmetro.sm.R

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class EnrollmentProvisioningFragmentDirections private constructor() {
    companion object {
        /**
         * These two ids are the same ones that EnrollmentProvisioningFragment passes straight to
         * navigate, without going through these functions.
         */
        fun navigateToEnrollmentGetStartFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToEnrollmentGetStartFragment)
        }

        fun navigateToEnrollmentUninstallFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigateToEnrollmentUninstallFragment)
        }

        /**
         * The delegated builders take no arguments, so callers cannot attach data to these actions
         * here.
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
