/*
 * Gson model of an auth reply: token may be null, success defaults to false.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentAuthResponse {

    @SerializedName("token")
    var mToken: String? = null

    @SerializedName("success")
    var mSuccess = false
}
