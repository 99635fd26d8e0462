package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

/**
 * The unmanaged device as the server knows it.
 */
class EnrollmentUnmanagedDeviceInfo {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
