package com.renmetro.sm.enrollment

/**
 * This interface will be used to notify the UI with enrollment updates
 */
interface OnEnrollmentChangeListener {
    /**
     * The listener call back to notify the enrollment fragment with the further enrolling progress to
     * be shown to the user while device is in enrolment progress.
     *
     * @param state: Enrollment progress state
     */
    fun onEnrollingProgress(state: EnrollmentProgressState)

    /**
     * The listener call back to notify the enrollment fragment once the enrolment has failed.
     * Once this call back is receiving by enrollment fragment, it will re-enable the app back
     * by sending the user to enrolment input screen, since enrolment has failed.
     *
     * @param errorMsg Error message to be shown to user on why enrolment is failed.
     */
    fun onEnrollmentFail(errorMsg: String)

    /**
     * The listener call back to notify the enrollment fragment once the enrolment cancelled.
     * Once this call back is receiving by enrollment fragment, it will re-enable the app back
     * by sending the user to enrolment input screen.
     *
     * @param reason Reason for the canceling the enrolment.
     */
    fun onEnrollmentCanceled(reason : String)

    /**
     * The listener call back to notify the enrollment fragment once the enrolment is completed.
     * Once this call back is receiving by enrollment fragment, it will show the enrolment
     * success screen.
     *
     * @param response Enrollment result model with device information.
     */
    fun onEnrollmentSuccess(response: EnrollmentResultResponse)
}
