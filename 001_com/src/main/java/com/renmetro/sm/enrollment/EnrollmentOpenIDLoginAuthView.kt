package com.renmetro.sm.enrollment

import android.content.Context
import com.renmetro.sm.R

/**
 * This interface provides method to prompt authentication to user
 */
interface EnrollmentOpenIDLoginAuthView : EnrollmentSharedProperties {

    /**
     * To prompt authentication to user
     * @param isManaged true: for Managed false: for Unmanaged
     */
    fun promptAuthUserWithOpenID(isManaged: Boolean) {
        mFragment?.dismissProgressDialog()
        // Show alert dialog with required information.
        val context: Context = mFragment?.context ?: return
        // Authentication starts only when the user confirms with the sign-in button.
        mFragment?.showAlertDialog(R.string.sm_authenticate_required_text, R.string.sm_openid_authenticate_alert_msg, R.string.sm_sign_in_text) {
            mBasePresenter.startOpenIDAuthentication(context, isManaged)
        }
    }
}
