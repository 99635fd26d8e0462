package com.renmetro.sm.enrollment

/**
 * Posted with the account email once the AFW enroll info was fetched.
 */
class EnrollmentAFWEnrollInfoSuccessEvent(val email: String)
