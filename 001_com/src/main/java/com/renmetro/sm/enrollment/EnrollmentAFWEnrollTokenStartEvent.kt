/*
 * Field-less event whose meaning lies entirely in its class type.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollTokenStartEvent
