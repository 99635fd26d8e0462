/*
 * Holds the enrollment-requirements reply that Gson maps from JSON keys onto mutable fields. It
 * tells the caller whether authentication is needed and of which type, gives the provider settings
 * (Azure, OpenID, Google), and carries the enrollment code and URLs. Because the class has a
 * no-argument constructor, any key missing from the JSON leaves the declared default: false for
 * the flags and null for everything else.
 */
package com.renmetro.sm.enrollment

import com.google.gson.annotations.SerializedName

class EnrollmentRequirementsResponse {

    @SerializedName("auth_needed")
    var mIsAuthNeeded = false

    @SerializedName("errcode")
    var mErrorCode: Int? = null

    @SerializedName("errmsg")
    var mErrorMsg: String? = null

    @SerializedName("renmetro_managed_domain")
    var mIsRenmetroDomain = false

    @SerializedName("auth_type")
    var mAuthType: String? = null

    @SerializedName("auth_domain")
    var mAuthDomain: String? = null

    @SerializedName("auth_url")
    var mAuthURL: String? = null

    @SerializedName("azure_client_id")
    var mAzureClientID: String? = null

    @SerializedName("azure_tenant_id")
    var mAzureTenantID: String? = null

    @SerializedName("openid_auth_endpoint")
    var mOpenIDAuthEndpoint: String? = null

    @SerializedName("openid_client_id")
    var mOpenIDClientID: String? = null

    @SerializedName("openid_token_endpoint")
    var mOpenIDTokenEndpoint: String? = null

    @SerializedName("google_bound_domain")
    var mGoogleBoundDomain: String? = null

    @SerializedName("google_auth_url")
    var mGoogleAuthURL: String? = null

    @SerializedName("base_url")
    @get:JvmName("getBaseShardUrl")
    var mBaseShardURL: String? = null

    @SerializedName("hide_admin")
    var mHideAdmin = false

    @SerializedName("enable_knox_legacy_enrollment")
    var mEnableKnoxLegacyEnrollment = false

    @SerializedName("enroll_url")
    var mEnrollURL: String? = null

    @SerializedName("enrollment_code")
    var mEnrollmentString: String? = null

    @SerializedName("pcc_code")
    @get:JvmName("getPccCode")
    var mPccCode: String? = null

    @SerializedName("pcc_network_name")
    var mPccNetworkName: String? = null
}
