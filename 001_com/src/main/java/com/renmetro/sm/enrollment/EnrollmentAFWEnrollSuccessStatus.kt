/*
 * The nested value object of the status response; Gson fills token, pcc_code and enroll_url,
 * leaving absent keys null.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentAFWEnrollSuccessStatus {

    @SerializedName(value = "token")
    var mToken: String? = null

    @SerializedName(value = "pcc_code")
    var mPccCode: String? = null

    @SerializedName(value = "enroll_url")
    var mEnrollURL: String? = null
}
