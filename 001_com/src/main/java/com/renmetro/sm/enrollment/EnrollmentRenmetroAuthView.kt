package com.renmetro.sm.enrollment

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R

/**
 * This interface provides methods to navigate to specific fragment
 */
interface EnrollmentRenmetroAuthView: EnrollmentSharedProperties {

    /**
     * To navigate to authenticate user with renmetro id (Managed or Unmanaged)
     * @param isManaged true: for Managed false: for Unmanaged
     */
    fun navigateToFragmentAuthUserWithRenmetro(isManaged: Boolean) {
        // Closes any open progress dialog before leaving this screen. With no fragment attached,
        // neither step runs.
        mFragment?.dismissProgressDialog()
        // The managed flag reaches the auth user screen under the key isManagedEnrollment.
        val bundle = bundleOf("isManagedEnrollment" to isManaged)
        mFragment?.findNavController()?.navigate(R.id.navigateToEnrollmentAuthUserFragment, bundle)
    }

    /**
     * To navigate to print device requirements
     */
    fun navigateToFragmentManagedRequirements() {
        mFragment?.dismissProgressDialog()
        mFragment?.findNavController()?.navigate(R.id.navigateToEnrollmentManagedRequirementsFragment)
    }
}
