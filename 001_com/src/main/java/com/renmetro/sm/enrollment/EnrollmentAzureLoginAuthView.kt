/*
 * Supplies the view side of Azure sign-in: a sign-in alert whose button starts the presenter's
 * ADAL flow, and a success handler that shows progress and passes the token result back to the
 * presenter.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.R
import com.microsoft.aad.adal.AuthenticationResult

interface EnrollmentAzureLoginAuthView : EnrollmentSharedProperties {
    fun onAzureAuthenticationSuccess(result: AuthenticationResult?) {
        // Without a context, neither the progress dialog nor the Renmetro auth step runs.
        mFragment?.context?.let {
            mFragment?.showProgressDialog(
                R.string.sm_enrollment_begin,
                R.string.sm_enrollment_in_progress
            )
            mBasePresenter.startAuthAzureUserWithRenmetro(it, result)
        }
    }

    fun promptAuthUserWithAzure(isManaged: Boolean) {
        // Dismissing first keeps an earlier progress dialog from sitting behind the alert.
        mFragment?.dismissProgressDialog()
        mFragment?.context?.let {
            mFragment?.showAlertDialog(
                R.string.sm_authenticate_required_text,
                R.string.sm_azure_authenticate_alert_msg,
                R.string.sm_sign_in_text
            ) {
                mBasePresenter.startAzureAuthentication(it, mFragment!!, isManaged)
            }
        }
    }
}
