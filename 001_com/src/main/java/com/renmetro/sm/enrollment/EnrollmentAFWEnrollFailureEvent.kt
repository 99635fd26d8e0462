package com.renmetro.sm.enrollment

/**
 * Posted when the AFW enroll request fails.
 */
class EnrollmentAFWEnrollFailureEvent(val reason: String)
