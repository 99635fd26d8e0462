/*
 * A field-less event, so receivers can only react to its type.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollStartEvent
