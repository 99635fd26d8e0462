package com.renmetro.sm.enrollment

/**
 * Posted when the AFW enroll info request fails.
 */
class EnrollmentAFWEnrollInfoFailureEvent(val reason: String)
