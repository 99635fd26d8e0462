package com.renmetro.sm.enrollment

/**
 * Posted when the enrollment job fails; reason is shown to the user.
 */
class EnrollmentFailureEvent(val reason: String)
