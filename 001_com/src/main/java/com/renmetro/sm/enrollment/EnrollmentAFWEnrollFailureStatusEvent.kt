package com.renmetro.sm.enrollment

/**
 * Posted when the AFW enroll status is a failure or cannot be fetched.
 */
class EnrollmentAFWEnrollFailureStatusEvent(val reason: String)
