/*
 * Marker class with no fields or methods; only its type matters.
 */
package com.renmetro.sm.enrollment

class EnrollmentManagedProfileReadyEvent
