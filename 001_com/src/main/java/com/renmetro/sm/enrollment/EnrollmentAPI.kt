package com.renmetro.sm.enrollment

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

// This file contains all the functions necessary to make api calls to the backend for Enrollment related APIs
interface EnrollmentAPI {

    /*
    * This function is used to gather the enrollment requirements for the device.
    * It takes in the following parameters:
    * - url: This is the endpoint to gather the requirements from
    * - id: This is the device id
    * - pccCode: This is the pccCode
    * - enrollmentCode: This is the enrollment code
    * - isSCEPAuth: This flag is used to indicate if the user needs to be authenticated before gathering the enrollment requirements
    * */
    @POST
    fun gatherEnrollmentRequirements(
        @Url url: String,
        @Query("id") id: String?,
        @Query("pcc_code") pccCode: String?,
        @Query("enrollment_code") enrollmentCode: String?,
        @Query("is_scep_with_auth_support") isSCEPAuth: String
    ): Call<EnrollmentRequirementsResponse>

    /*
    * This function is used to authenticate the Non Renmetro user after enrollment requirements are gathered
    * It takes in the following parameters:
    * - url: This is the authentication endpoint
    * - pccCode: This is the pccCode
    * - audType: This is the authentication type
    * - token: This is the token of the authenticated user
    * - clientId: This is the client id
    * - isSCEPAuth: This flag is used to indicate if the user needs to be authenticated before gathering the enrollment requirements
    * */
    @FormUrlEncoded
    @POST
    fun authNonRenmetroUser(
        @Url url: String,
        @Field("pcc_code") pccCode: String?,
        @Field("aud_type") audType: String?,
        @Field("token") token: String?,
        @Field("client_id") clientId: String?,
        @Field("is_scep_with_auth_support") isSCEPAuth: String
    ): Call<EnrollmentAuthResponse>

    /*
    * This function is used to authenticate the Renmetro user after enrollment requirements are gathered
    * It takes in the following parameters:
    * - url: This is the authentication endpoint
    * - id: This is the device id
    * - pccCode: This is the pccCode
    * - username: This is the username of the user
    * - password: This is the password of the user
    * - isSCEPAuth: This flag is used to indicate if the user needs to be authenticated before gathering the enrollment requirements
    * */
    @FormUrlEncoded
    @POST
    fun authRenmetroUser(
        @Url url: String,
        @Field("id") id: String?,
        @Field("pcc_code") pccCode: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("is_scep_with_auth_support") isSCEPAuth: String
    ): Call<EnrollmentAuthResponse>

    /*
    * This function is used to alter the device state for unmanaged access
    * It takes in the following parameters:
    * - operation: This is the type of operation to perform for unmanaged access
    * - token: This is the auth token
    * - deviceID: This is the device id
    * - deviceName: This is the name of the unmanaged device
    * */
    @FormUrlEncoded
    @POST("alter_unmanaged_device/")
    fun alterUnmanagedDevice(
        @Field("operation") operation: String,
        @Field("auth_token") token: String,
        @Field("device_id") deviceID: String,
        @Field("device_name") deviceName: String
    ): Call<EnrollmentUnmanagedAlterDeviceResponse>

    /*
    * This function is used to get the wifi profiles for unmanaged access
    * It takes in the following parameters:
    * - authToken: This is the auth token
    * - deviceID: This is the device id of the unmanaged device
    * */
    @FormUrlEncoded
    @POST("get_unmanaged_access_wifi_profiles/")
    fun getUnmanagedAccessWifiProfiles(
        @Field("auth_token") authToken: String,
        @Field("device_id") deviceID: String
    ): Call<EnrollmentUnmanagedWifiProfilesResponse>

    /*
    * This function is used to check if the unmanaged access is enabled
    * It takes in the following parameters:
    * - pccCode: This is the pccCode
    * */
    @FormUrlEncoded
    @POST("check_trusted_access_enabled/")
    fun checkUnmanagedAccessEnabled(
        @Field("pcc_code") pccCode: String
    ): Call<EnrollmentUnmanagedAccessResponse>

    /*
    * This function is used to perform AFW enroll info request.
    * It takes in the following parameters:
    * - email: This is the email address of the account
    * */
    @GET("afw_enroll_info/")
    fun fetchAFWEnrollInfo(
        @Query("email") email: String
    ): Call<EnrollmentAFWEnrollInfoResponse>

    /*
    * This function is used to perform AFW enroll request.
    * It takes in the following parameters:
    * - email: This is the email address of the account
    * - token: This is the token value
    * - deviceID: This is the device id
    * */
    @FormUrlEncoded
    @POST(".")
    fun startAFWEnroll(
        @Field("email") email: String,
        @Field("token") token: String?,
        @Field("device_id") deviceID: String?
    ): Call<EnrollmentAFWEnrollResponse>

    /*
    * This function is used to poll AFW enroll status request.
    * It takes in the following parameters:
    * - token: This is the job token returned by the AFW enroll request
    * */
    @GET("android/afw_enroll_info/")
    fun fetchAFWEnrollStatus(
        @Query("job_token") token: String?
    ): Call<EnrollmentAFWEnrollStatusResponse>

    /*
    * This function is used to exchange the authorizationCode received from openId flow for a token before authenticating the user
    * It takes in the following parameters:
    * - url: This is the token endpoint
    * - grantType: This is the grant type
    * - code: This is the code we receive from openId after authentication is successful
    * - clientId: This is the client id we work with
    * - redirectURL: This is the redirect URL used in the openId flow
    * - codeVerifier: This is the code verifier
    * */
    @FormUrlEncoded
    @POST
    fun exchangeCodeForOpenIdToken(
        @Url url: String,
        @Field("grant_type") grantType: String,
        @Field("code") code: String?,
        @Field("client_id") clientId: String?,
        @Field("redirect_uri") redirectURL: String?,
        @Field("code_verifier") codeVerifier: String?

    ): Call<EnrollmentOpenIdTokenResponse>
}
