/*
 * Holds a nullable auth token that Gson maps from the JSON field auth_token.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class ReEnrollmentSCEPInfo {
    @SerializedName("auth_token")
    var mToken: String? = null
}
