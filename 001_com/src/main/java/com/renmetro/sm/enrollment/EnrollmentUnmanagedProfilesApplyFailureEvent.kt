/*
 * Event signalling that the profile apply failed, carrying an integer error message id.
 */
package com.renmetro.sm.enrollment

class EnrollmentUnmanagedProfilesApplyFailureEvent(
    val errorMsgID: Int
)
