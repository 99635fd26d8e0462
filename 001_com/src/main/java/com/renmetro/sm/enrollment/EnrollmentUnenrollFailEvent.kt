/*
 * Empty marker type; the class alone identifies the occurrence.
 */
package com.renmetro.sm.enrollment

class EnrollmentUnenrollFailEvent
