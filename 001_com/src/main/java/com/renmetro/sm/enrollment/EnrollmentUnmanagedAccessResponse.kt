package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

/**
 * Answer of the unmanaged access APIs. Open: the alter-device response adds the device to it.
 */
open class EnrollmentUnmanagedAccessResponse {

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("errcode")
    var errorCode: Int? = null
}
