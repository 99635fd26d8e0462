/*
 * Holds the job_token that fetchAFWEnrollStatus later sends back; absent means null.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentAFWEnrollResponse {

    @SerializedName(value = "job_token")
    var mAFWJobToken: String? = null
}
