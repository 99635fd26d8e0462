package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

/**
 * Answer of get_unmanaged_access_wifi_profiles/: profiles is a JSON object held as a string.
 */
class EnrollmentUnmanagedWifiProfilesResponse {

    @SerializedName("success")
    var success: Boolean? = null

    @SerializedName("profiles")
    var profiles: String? = null
}
