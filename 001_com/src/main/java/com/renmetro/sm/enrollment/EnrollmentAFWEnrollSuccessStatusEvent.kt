/*
 * No fields at all, so the class type is the message.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollSuccessStatusEvent
