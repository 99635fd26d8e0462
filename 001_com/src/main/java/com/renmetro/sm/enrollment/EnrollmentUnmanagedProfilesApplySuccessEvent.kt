/*
 * Marker event with no data, signalling that profiles were applied successfully.
 */
package com.renmetro.sm.enrollment

class EnrollmentUnmanagedProfilesApplySuccessEvent
