/*
 * Carries one EnrollmentProgressState as an event payload; the state is fixed at construction.
 */
package com.renmetro.sm.enrollment

class EnrollmentProgressStateUpdateEvent(val state: EnrollmentProgressState)
