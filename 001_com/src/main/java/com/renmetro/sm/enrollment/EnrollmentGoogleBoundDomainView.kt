/*
 * Supplies default view callbacks for enrollment through a Google bound domain, driving the shared
 * fragment's progress dialog, snackbar and alert from presenter callbacks.
 * promptAuthUserWithGoogleBoundDomain shows an alert whose sign-in button opens the account
 * chooser, and the chosen-account intent goes to onGoogleAccountChosenWithGoogleBoundDomain. That
 * method asks the base presenter to fetch the enrollment token. The token and info request
 * callbacks then open or close the progress dialog. All state lives in the inherited mFragment and
 * mBasePresenter, and every fragment call is skipped when mFragment is null.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Intent
import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs

interface EnrollmentGoogleBoundDomainView : EnrollmentSharedProperties {

    fun onGoogleAccountChosenWithGoogleBoundDomain(intent: Intent?) {
        // Returns without fetching when the fragment has no context, as when it is detached, so a
        // chooser result that arrives after teardown is dropped.
        val context = mFragment?.context ?: return
        mBasePresenter.fetchAFWEnrollToken(context, intent)
    }

    fun onEnrollmentAFWEnrollTokenRequestStart() {
        mFragment?.showProgressDialog(R.string.sm_enrollment_begin, R.string.sm_enrollment_in_progress)
    }

    fun onEnrollmentAFWEnrollTokenRequestSuccess(account: Account, token: String) {
        mFragment?.dismissProgressDialog()
    }

    /**
     * The token request is repeated even when mFragment is null, because the presenter gets the
     * nullable fragment; only the dialog call is skipped then.
     */
    fun onEnrollmentAFWEnrollTokenRequestRetry(intent: Intent?) {
        mBasePresenter.requestAFWEnrollToken(mFragment, intent)
        mFragment?.showProgressDialog(R.string.sm_enrollment_begin, R.string.sm_enrollment_in_progress)
    }

    /**
     * Closes the progress dialog before showing the reason, so the user stays on the current
     * screen with the message.
     */
    fun onEnrollmentAFWEnrollTokenRequestFailure(reason: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(reason)
    }

    fun onEnrollmentAFWEnrollInfoRequestStarted() {
        mFragment?.showProgressDialog(R.string.sm_enrollment_begin, R.string.sm_enrollment_in_progress)
    }

    fun onEnrollmentAFWEnrollInfoRequestSuccess(email: String) {
        mFragment?.dismissProgressDialog()
    }

    fun onEnrollmentAFWEnrollInfoRequestFailure(reason: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(reason)
    }

    /**
     * The dialog is dismissed before the context check, so a leftover progress dialog closes even
     * when no alert can be shown. The message includes SMPrefs.googleBoundDomain as it is stored.
     * The button lambda's mFragment!! assumes the fragment is still set when the user taps
     * sign-in.
     */
    fun promptAuthUserWithGoogleBoundDomain() {
        mFragment?.dismissProgressDialog()
        val context = mFragment?.context ?: return

        val title = context.getString(R.string.sm_authenticate_required_text)
        val message = context.getString(R.string.sm_google_bound_domain_alert_msg, SMPrefs.googleBoundDomain)
        mFragment?.showAlertDialog(title, message, R.string.sm_sign_in_text) {
            // Its own request code keeps this chooser's result apart from the Google-login chooser
            // and the sign-in intent.
            mBasePresenter.launchGoogleAccountChooser(mFragment!!,
                EnrollmentSharedBasePresenter.REQUEST_GOOGLE_BOUND_DOMAIN_ACCOUNT_CHOOSER)
        }
    }

}
