/*
 * Contains no data; posting an instance is the whole signal it gives.
 */
package com.renmetro.sm.enrollment

class EnrollmentAFWEnrollSuccessEvent
