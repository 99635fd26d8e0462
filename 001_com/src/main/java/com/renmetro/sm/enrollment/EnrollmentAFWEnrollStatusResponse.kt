/*
 * Gson maps status, error and the nested value object into nullable fields; value parses as
 * EnrollmentAFWEnrollSuccessStatus, and absent keys stay null.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentAFWEnrollStatusResponse {

    @SerializedName(value = "status")
    var mStatus: String? = null

    @SerializedName(value = "value")
    var mSuccessStatus: EnrollmentAFWEnrollSuccessStatus? = null

    @SerializedName(value = "error")
    var mError: String? = null
}
