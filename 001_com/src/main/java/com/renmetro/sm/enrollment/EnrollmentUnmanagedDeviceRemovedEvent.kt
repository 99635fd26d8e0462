package com.renmetro.sm.enrollment

/**
 * Event Bus event for a removed unmanaged device
 */
class EnrollmentUnmanagedDeviceRemovedEvent
