/*
 * Holds the id_token that Gson reads from a token response.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentOpenIdTokenResponse {
    @SerializedName("id_token")
    var mToken: String? = null
}
