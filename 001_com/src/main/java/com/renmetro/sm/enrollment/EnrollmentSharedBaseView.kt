package com.renmetro.sm.enrollment

import android.accounts.Account
import com.renmetro.sm.R

interface EnrollmentSharedBaseView : EnrollmentSharedProperties {

    /**
     * An error occurred while gathering enrollment requirements
     * @param errorMsg the error message
     * @param errorMsgId the error message id
     */
    fun onEnrollmentRequirementsFailed(errorMsg: String?, errorMsgId: Int?) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(errorMsg, errorMsgId)
    }

    /**
     * Begins gathering on information required for successful enrollment
     */
    fun onEnrollmentRequirementsStarted() {
        mFragment?.showProgressDialog(
            titleID = R.string.sm_gather_enroll_requirements_pd_title,
            messageID = R.string.sm_gather_enroll_requirements_pd_message
        )
    }

    /**
     * An error occurred while authenticating the user
     * @param errorMsg the error message
     * @param errorMsgId the error message id
     */
    fun onEnrollmentAuthFailure(errorMsg: String?, errorMsgId: Int?) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(errorMsg, errorMsgId)
    }

    /**
     * Begins authenticating the incoming user
     */
    fun onEnrollmentAuthStarted() {
        mFragment?.showProgressDialog(
            titleID = R.string.sm_auth_begin,
            messageID = R.string.sm_auth_in_progress
        )
    }

    /**
     * The user was successfully authenticated.
     */
    fun onEnrollmentAuthSuccess(account: Account?, token: String) {
        mFragment?.dismissProgressDialog()
    }

    /**
     * Enrollment is in progress
     */
    fun onEnrollmentInProgress() {
        mFragment?.showProgressDialog(
            titleID = R.string.sm_enrollment_begin,
            messageID = R.string.sm_enrollment_in_progress
        )
    }

    /**
     * Enrollment has started
     */
    fun onEnrollmentStarted() {
        mFragment?.showProgressDialog(
            titleID = R.string.sm_enrollment_begin,
            messageID = R.string.sm_enrollment_in_progress
        )
    }

    /**
     * The enrollment has completed successfully.
     */
    fun onEnrollmentSuccess() {
        mFragment?.dismissProgressDialog()
    }

    /**
     * Shows a snackbar that enrollment was canceled, with the given reason.
     */
    fun onEnrollmentCanceled(reason: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(reason)
    }

    /**
     * Shows a snackbar that enrollment failed, with the given reason.
     */
    fun onEnrollmentFailed(reason: String) {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(reason)
    }

    /**
     * No internet connection is available.
     */
    fun onNoInternetConnection() {
        mFragment?.dismissProgressDialog()
        mFragment?.showSnackbar(R.string.sm_no_internet_connection_error_msg)
    }
}
