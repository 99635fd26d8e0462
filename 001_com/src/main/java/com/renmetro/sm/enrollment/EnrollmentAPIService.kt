/*
 * Resolves which enrollment server base URL to use and builds Retrofit clients that call the
 * EnrollmentAPI endpoints against it. getBaseURL picks a stored enrollment URL, a dev or sandbox
 * URL derived from a host, or production. get wraps the chosen URL in a Retrofit with Gson
 * conversion and the client from RenmetroHttpClientFactory. Each request helper builds a fresh
 * Retrofit, creates EnrollmentAPI and returns its call, except alterUnmanagedDevice, which
 * enqueues at once. EnrollmentCallback routes a response either to onValidResponse or to onFailure
 * with an EnrollmentException holding an EnrollmentResponseError.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.R
import com.renmetro.sm.ssl.RenmetroHttpClientFactory
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.util.SMRegex
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object EnrollmentAPIService {

    private const val PRODUCTION_BASE_URL = "https://n1.vendor.example/android/"
    /**
     * The %s is filled with the second host label by getBaseURL.
     */
    private const val PREFIX_DEV_BASE_URL = "https://n1.%s.dev.vendor.example/android/"
    private const val SANDBOX_BASE_URL = "https://n2.sandbox.vendor.example/android/"

    private const val AFW_ENROLL_INFO_PATH = "afw_enroll_info/"
    private const val SUGGESTED_NETWORKS_PATH = "suggested_network"
    private const val REGISTER_ANDROID_PATH = "register_android/"

    const val AZURE_RESOURCE_URL = "https://graph.microsoft.com/"
    const val AZURE_LOGIN_BASE_URL = "https://login.microsoftonline.com/common"
    const val OPENID_AUTH_MANAGED_REDIRECT_URI = "vendorsmoauth://pcc.vendor.example"
    const val OPENID_AUTH_UNMANAGED_REDIRECT_URI = "vendorsmoauth://unmanaged.pcc.vendor.example"
    const val WEB_OAUTH_CLIENT_ID = "YOUR_WEB_OAUTH_CLIENT_ID"
    const val RENMETRO_SSP_LOGIN_URL = "https://mp.vendor.example/ssp/login"
    const val RENMETRO_AUTH_SCHEME = "vendorsmoauth"

    private const val GOOGLE_OAUTH_CLIENT_ID = "YOUR_GOOGLE_OAUTH_CLIENT_ID"

    /**
     * A new Retrofit is built on every call, and a null baseURL falls back to getBaseURL().
     * Retrofit rejects base URLs that do not end in '/', so callers passing their own baseURL must
     * include it.
     */
    internal fun get(baseURL: String? = null): Retrofit {
        val retrofit = Retrofit.Builder().let {
            it.baseUrl(baseURL ?: getBaseURL())
            it.addConverterFactory(GsonConverterFactory.create())
            it.client(RenmetroHttpClientFactory.createClient())
            it.build()
        }

        return retrofit
    }

    /**
     * With no host and no stored URL this yields PRODUCTION_BASE_URL followed by
     * register_android/.
     */
    fun getScepEnrollURL(host: String? = null): String {
        return "${getBaseURL(host)}$REGISTER_ANDROID_PATH"
    }

    fun getBaseURL(host: String? = null): String {
        if (host == null) {
            // A stored enrollment URL is used whenever one is set
            SMPrefs.pccEnrollmentURL?.let {
                // Writes the slash-terminated form back to SMPrefs, so the stored value is
                // normalised as a side effect. The return below then reads SMPrefs again rather
                // than using the old value. A blank stored value falls through to production.
                if (it.isNotBlank() && it.last() != '/') {
                    SMPrefs.pccEnrollmentURL = "$it/"
                }
                if (it.isNotBlank()) return SMPrefs.pccEnrollmentURL ?: ""
            }
            return PRODUCTION_BASE_URL
        } else {
            // The second label of the host names the dev environment
            val subdomain = host.split(Regex("\\.")).let {
                if (it.size >= 2) {
                    it[1]
                } else {
                    ""
                }
            }

            return when {
                // Dev is tested before sandbox, so a host matching both resolves to the dev URL.
                SMRegex.isDevURL(host) -> {
                    String.format(PREFIX_DEV_BASE_URL, subdomain)
                }
                SMRegex.isSandboxURL(host) -> {
                    SANDBOX_BASE_URL
                }
                else -> PRODUCTION_BASE_URL
            }
        }
    }

    /**
     * Recomputed on each read, so it follows later changes to the stored enrollment URL.
     */
    val afwEnrollInfoURL: String
        get() = "${getBaseURL()}$AFW_ENROLL_INFO_PATH"

    val suggestedNetworksURL: String
        get() = "${getBaseURL()}$SUGGESTED_NETWORKS_PATH"

    /**
     * Pairs a Retrofit response with an error, and either may be null.
     */
    data class EnrollmentAPIResponse<T>(val response: Response<T>?,
                                        val error: Throwable?)

    abstract class EnrollmentCallback<T> : Callback<T> {
        /**
         * Only EnrollmentException is caught and turned into onFailure. validateResponse must
         * reject a null body, because otherwise the !! throws an exception that is not caught
         * here.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            try {
                validateResponse(response.body())
                onValidResponse(response.body()!!)
            } catch (e: EnrollmentException) {
                onFailure(call, e)
            }
        }

        abstract fun onValidResponse(responseBody: T)
        /**
         * Subclasses throw EnrollmentException to send the call to onFailure instead of
         * onValidResponse.
         */
        @Throws(EnrollmentException::class)
        abstract fun validateResponse(responseBody: T?)
    }

    /**
     * pccCode fills two parameters of the API call, and the last argument is always "true".
     */
    fun gatherEnrollmentRequirements(url: String, pccCode: String?, enrollmentString: String?) = get().let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.gatherEnrollmentRequirements(url, pccCode, pccCode, enrollmentString, "true")
    }

    fun authRenmetroUser(url: String, pccCode: String?, username: String?, password: String?) = get().let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.authRenmetroUser(url, pccCode, pccCode, username, password, "true")
    }

    fun authNonRenmetroUser(url: String, pccCode: String?, token: String?, clientId: String?) = get().let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        // Passes null in the third slot, where authGoogleUser passes "web" and its own client ID.
        enrollmentAPI.authNonRenmetroUser(url, pccCode, null, token, clientId, "true")
    }

    fun authGoogleUser(url: String, pccCode: String?, token: String?) = get().let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.authNonRenmetroUser(url, pccCode, "web", token, GOOGLE_OAUTH_CLIENT_ID, "true")
    }


    /**
     * Sends grant type "authorization_code" with the code verifier, as in an OAuth code exchange
     * with PKCE.
     */
    fun exchangeCodeForOpenIdToken(url: String, code: String?, clientId: String?, redirectURL: String?, codeVerifier: String?) = get().let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.exchangeCodeForOpenIdToken(url, "authorization_code", code, clientId, redirectURL, codeVerifier)
    }

    /**
     * The helpers from here use the given baseURL instead of getBaseURL and return the call for
     * the caller to execute or enqueue.
     */
    fun checkUnmanagedAccessEnabled(baseURL: String, pccCode: String) = get(baseURL).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.checkUnmanagedAccessEnabled(pccCode)
    }

    fun getUnmanagedAccessWifiProfiles(baseURL: String, authToken: String, deviceID: String) = get(baseURL).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.getUnmanagedAccessWifiProfiles(authToken, deviceID)
    }

    /**
     * Enqueues immediately, and the result arrives only through the callback; operation is sent as
     * its raw string.
     */
    fun alterUnmanagedDevice(baseURL: String, operation: UnmanagedDeviceOperation, authToken: String, deviceID: String, deviceName: String, callback: EnrollmentCallback<EnrollmentUnmanagedAlterDeviceResponse>) = get(baseURL).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.alterUnmanagedDevice(operation.raw, authToken, deviceID, deviceName).enqueue(callback)
    }

    fun fetchAFWEnrollInfo(url: String, email: String) = get(url).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.fetchAFWEnrollInfo(email)
    }

    fun startAFWEnroll(url: String, email: String, token: String?, deviceID: String?) = get(url).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.startAFWEnroll(email, token, deviceID)
    }

    /**
     * domain becomes the Retrofit base URL, so it must end with '/'.
     */
    fun fetchAFWEnrollStatus(domain: String, token: String?) = get(domain).let {
        val enrollmentAPI = it.create(EnrollmentAPI::class.java)
        enrollmentAPI.fetchAFWEnrollStatus(token)
    }

    open class EnrollmentException(val error: EnrollmentResponseError): Exception()

    /**
     * code is matched against server error codes, and messageID is a string resource. 1005 and
     * 1006 share one message.
     */
    enum class EnrollmentResponseError(val code: Int, val messageID: Int) {
        INVALID_NETWORK_ID(1001, R.string.sm_invalid_network_id_message),
        UNMANAGED_ENROLL_DISABLE(1002, R.string.sm_unmanaged_enroll_disabled),
        UNMANAGED_ENROLL_AUTH_REQUIRED(1003, R.string.sm_unmanaged_enroll_auth_required),
        INVALID_AUTH_TOKEN(1004, R.string.sm_auth_timeout_error_message),
        NODE_GROUP_NOT_FOUND(1005, R.string.sm_unmanaged_node_group_issue),
        NODE_GROUP_NO_UNMANAGED_ACCESS(1006, R.string.sm_unmanaged_node_group_issue),
        PCC_USER_NOT_FOUND(1007, R.string.sm_unmanaged_pcc_user_not_found),
        MISSING_UNMANAGED_CONFIG(1008, R.string.sm_unmanaged_user_missing_config),
        UNMANAGED_DEVICE_NOT_FOUND(1009, R.string.sm_unmanaged_device_not_found),
        UNKNOWN_ERROR(1010, R.string.sm_unknown_server_error_and_retry),
        INCORRECT_FORMATTED_RESPONSE(9999, R.string.sm_incorrect_formatted_response),
        UNSUPPORTED_OPERATION(1011, R.string.sm_unmanaged_unsupported_operation),
        NO_AVAILABLE_TRUSTED_DEVICE(1012, R.string.sm_unmanaged_no_device_available_text),
        FAIL_TO_CREATE_UNMANAGED_DEVICE(1013, R.string.sm_unmanaged_fail_to_create_device),
        FAIL_TO_DELETE_UNMANAGED_DEVICE(1014, R.string.sm_unmanaged_fail_to_delete_device),
        FAIL_TO_UPDATE_UNMANAGED_DEVICE(1015, R.string.sm_unmanaged_fail_to_update_device),
        ENROLLING_IN_PROGRESS(2001, R.string.sm_already_enrolling),
        ;

        companion object {
            @JvmStatic
            fun createFrom(code: Int?): EnrollmentResponseError {
                // Scans all values for a matching code. For example, 1006 gives
                // NODE_GROUP_NO_UNMANAGED_ACCESS, while null or 4242 gives UNKNOWN_ERROR.
                return values().find { it.code == code } ?: UNKNOWN_ERROR
            }
        }
    }

    //region unmanaged devices

    enum class UnmanagedDeviceOperation(val raw: String) {
        /**
         * These raw strings are what alterUnmanagedDevice sends as the operation.
         */
        ADD("add"),
        DELETE("delete")
    }

    //endregion
}
