/*
 * Supplies default view callbacks for Google-login authentication. promptAuthUserWithGoogle shows
 * an alert naming the configured domain, and its button opens the account chooser. The chosen
 * account goes to the presenter's domain check and sign-in. The sign-in result then reaches
 * onGoogleAccountSignInRequest, which hands it on for the Renmetro exchange. Each step returns
 * early when the fragment has no context.
 */
package com.renmetro.sm.enrollment

import android.content.Intent
import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs

interface EnrollmentGoogleLoginAuthView : EnrollmentSharedProperties {

    fun onGoogleAccountChosenWithGoogleAuthLogin(intent: Intent?) {
        val context = mFragment?.context ?: return
        // startGoogleAuthentication rejects a blank email or one not ending with this domain and
        // reports an auth failure instead of starting sign-in.
        mBasePresenter.startGoogleAuthentication(context, mFragment!!, SMPrefs.googleAuthDomain, intent)
    }

    fun promptAuthUserWithGoogle() {
        mFragment?.dismissProgressDialog()
        val context = mFragment?.context ?: return

        val title = context.getString(R.string.sm_authenticate_required_text)
        val message = context.getString(R.string.sm_google_authenticate_alert_msg, SMPrefs.googleAuthDomain)
        mFragment?.showAlertDialog(title, message, R.string.sm_sign_in_text) {
            // Its request code marks this as the Google-login account chooser.
            mBasePresenter.launchGoogleAccountChooser(mFragment!!,
                EnrollmentSharedBasePresenter.REQUEST_GOOGLE_AUTH_LOGIN_ACCOUNT_CHOOSER)
        }
    }

    fun onGoogleAccountSignInRequest(intent: Intent?) {
        val context = mFragment?.context ?: return
        // The dialog opens before the presenter call, and the presenter only schedules a job, so
        // the dialog stays open until a later callback closes it.
        mFragment?.showProgressDialog(R.string.sm_enrollment_begin, R.string.sm_enrollment_in_progress)
        mBasePresenter.startAuthGoogleUserWithRenmetro(context, mFragment!!, intent)
    }

}
