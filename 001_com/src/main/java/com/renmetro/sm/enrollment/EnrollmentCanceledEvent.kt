package com.renmetro.sm.enrollment

/**
 * Posted when the enrollment job is canceled; reason is shown to the user.
 */
class EnrollmentCanceledEvent(val reason: String)
