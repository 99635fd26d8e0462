/*
 * Add-device response that extends the access response with the returned device.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentUnmanagedAlterDeviceResponse: EnrollmentUnmanagedAccessResponse() {
    @SerializedName("device") var device: EnrollmentUnmanagedDeviceInfo? = null
}
