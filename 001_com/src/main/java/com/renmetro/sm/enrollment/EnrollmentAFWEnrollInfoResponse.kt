/*
 * Gson fills this nullable URL from afw_enroll_url; an absent key leaves null.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentAFWEnrollInfoResponse {

    @SerializedName(value = "afw_enroll_url")
    var mAFWEnrollURL: String? = null
}
