/*
 * Event carrying an Intent that may be null for a token retry.
 */
package com.renmetro.sm.enrollment

import android.content.Intent

class EnrollmentAFWEnrollTokenRetryEvent(val intent: Intent?)
