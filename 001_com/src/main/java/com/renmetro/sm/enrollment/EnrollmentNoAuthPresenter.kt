package com.renmetro.sm.enrollment

/**
 * This interface provides the implementation of [EnrollmentSharedAuthInterface.onEnrollmentNoAuthNeeded]
 */
interface EnrollmentNoAuthPresenter: EnrollmentSharedNonStoredProperties, EnrollmentSharedAuthInterface {

    /**
     * To perform the no auth
     */
    override fun onEnrollmentNoAuthNeeded() {
        logNoAuthNeeded()
        // No auth step runs, so success is reported with a null first argument and an empty
        // string.
        mView?.onEnrollmentAuthSuccess(null, "")
    }
}
