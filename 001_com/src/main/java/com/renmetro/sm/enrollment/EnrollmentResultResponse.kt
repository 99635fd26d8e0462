/*
 * Carries the enrollment outcome that Gson fills from JSON; success stays false and the string
 * fields stay null when their keys are absent, and the reporting_url key is stored in callbackURL.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentResultResponse {

    @SerializedName("errmsg")
    var errorMsg: String? = null

    @SerializedName("pcc_network_name")
    var pccNetworkName: String? = null

    @SerializedName("pcc_code")
    var pccCode: String? = null

    @SerializedName("pcc_machine_id")
    var pccMachineID: String? = null

    @SerializedName("pcc_network_id")
    var pccNetworkID: String? = null

    @SerializedName("pcc_org_id")
    var pccOrgID: String? = null

    @SerializedName("reporting_url")
    var callbackURL: String? = null

    @SerializedName("success")
    var success: Boolean = false
}
