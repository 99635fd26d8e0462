/*
 * Supplies presenter defaults for username-and-password enrollment with Renmetro: the auth-needed
 * callback logs and asks the view to open the sign-in screen.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import com.renmetro.sm.util.SMPrefs

interface EnrollmentRenmetroAuthPresenter : EnrollmentSharedNonStoredProperties, EnrollmentSharedAuthInterface {

    override fun onEnrollmentRenmetroAuthNeeded(isManaged: Boolean) {
        logWillNavigateToAuthUserWithRenmetro(SMPrefs.pccUserUsername)
        mView?.navigateToFragmentAuthUserWithRenmetro(isManaged)
    }

    /**
     * Logs the stored username rather than the one passed in; the result comes from the scheduled
     * job, not a return value.
     */
    fun startRenmetroAuthentication(context: Context, username: String, password: String) {
        logWillAuthUserWithRenmetro(SMPrefs.pccUserUsername)
        EnrollmentJobService.scheduleRenmetroAuthJob(context, SMPrefs.authURL, SMPrefs.pccCode, username, password)
    }

}
