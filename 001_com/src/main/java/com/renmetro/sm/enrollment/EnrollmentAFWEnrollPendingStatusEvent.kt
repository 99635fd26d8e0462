/*
 * Has no fields; only the event's type conveys what happened.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollPendingStatusEvent
