/*
 * Callbacks that report which sign-in path enrollment needs, one method per provider plus one for
 * none, and a hook that passes a fragment's permission request results along.
 */
package com.renmetro.sm.enrollment

import androidx.fragment.app.Fragment

interface EnrollmentSharedAuthInterface {

    fun onEnrollmentAzureLoginAuthNeeded(isManaged: Boolean)
    fun onEnrollmentOpenIDLoginAuthNeeded(isManaged: Boolean)
    fun onEnrollmentRenmetroAuthNeeded(isManaged: Boolean)
    fun onEnrollmentGoogleLoginAuthNeeded()
    fun onEnrollmentNoAuthNeeded()
    fun onEnrollmentGoogleBoundDomainNeeded(isManaged: Boolean)
    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
