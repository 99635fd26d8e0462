/*
 * Carries no fields, so its class alone is the signal it conveys.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollInfoStartedEvent
