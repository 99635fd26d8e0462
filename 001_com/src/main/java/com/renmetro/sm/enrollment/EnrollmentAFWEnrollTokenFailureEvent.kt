package com.renmetro.sm.enrollment

/**
 * Posted when no Google auth token could be fetched for the AFW enroll.
 */
class EnrollmentAFWEnrollTokenFailureEvent(val reason: String)
