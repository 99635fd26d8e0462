package com.renmetro.sm.enrollment

/**
 * Simple enum class to define possible AFW enroll statuses
 */
enum class AFWEnrollStatus(val status: String) {
    /**
     * These strings are compared exactly against the status in the response.
     */
    SUCCESS("success"),
    PENDING("pending"),
    FAILURE("failure")
}
