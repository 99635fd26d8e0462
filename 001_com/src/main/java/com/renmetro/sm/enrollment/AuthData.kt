/*
 * Turns the authentication settings in a JSON object into one AuthData subclass, where each
 * subclass holds only the fields its sign-in type needs. initWithData reads auth_type first and
 * picks a subclass by that string. It then reads that type's required keys, and every subclass
 * keeps the raw type string.
 */
package com.renmetro.sm.enrollment

import com.renmetro.sm.extensions.getStringOptional
import org.json.JSONException
import org.json.JSONObject

sealed class AuthData(val authType: String) {
    class None(authType: String) : AuthData(authType)
    class Renmetro(authType: String) : AuthData(authType)
    class AD(authType: String) : AuthData(authType)
    class Google(
        authType: String,
        val authDomain: String,
    ) : AuthData(authType)
    class Azure(
        authType: String,
        val azureTenantId: String,
        val azureClientId: String,
    ) : AuthData(authType)
    class OpenId(
        authType: String,
        val openIdAuthEndpoint: String,
        val openIdTokenEndpoint: String,
        val openIdClientId: String,
    ) : AuthData(authType)

    companion object {
        const val AUTH_TYPE = "auth_type"
        const val AUTH_DOMAIN = "auth_domain"
        const val AZURE_TENANT_ID = "azure_tenant_id"
        const val AZURE_CLIENT_ID = "azure_client_id"
        const val OPEN_ID_AUTH_ENDPOINT = "openid_auth_endpoint"
        const val OPEN_ID_TOKEN_ENDPOINT = "openid_token_endpoint"
        const val OPEN_ID_CLIENT_ID = "openid_client_id"
        const val RENMETRO = "renmetro"
        const val GOOGLE = "google"
        const val OPEN_ID = "openid"
        const val AZURE = "azure"
        const val AD = "ad"

        /**
         * Throws JSONException when the chosen type lacks a required key, because getString does
         * not return null; google without auth_domain fails rather than becoming None.
         */
        @Throws(JSONException::class)
        fun initWithData(info: JSONObject): AuthData? {
            // When getStringOptional gives null for auth_type, the result is null, not None, so
            // callers must handle both.
            val authType = info.getStringOptional(AUTH_TYPE) ?: return null
            // returns an AuthData object of the correct type based on the JSONObject response
            when (authType) {
                // Matching is exact and case-sensitive: auth_type "azure" with azure_tenant_id "t"
                // and azure_client_id "c" yields Azure("azure", "t", "c"), while "Azure" drops to
                // None.
                GOOGLE -> {
                    val authDomain = info.getString(AUTH_DOMAIN)
                    return Google(authType, authDomain)
                }
                OPEN_ID -> {
                    val openIdAuthEndpoint = info.getString(OPEN_ID_AUTH_ENDPOINT)
                    val openIdTokenEndpoint = info.getString(OPEN_ID_TOKEN_ENDPOINT)
                    val openIdClientId = info.getString(OPEN_ID_CLIENT_ID)
                    return OpenId(authType, openIdAuthEndpoint, openIdTokenEndpoint, openIdClientId)
                }
                AZURE -> {
                    val azureTenantId = info.getString(AZURE_TENANT_ID)
                    val azureClientId = info.getString(AZURE_CLIENT_ID)
                    return Azure(authType, azureTenantId, azureClientId)
                }
                RENMETRO -> return Renmetro(authType)
                AD -> return AD(authType)
            }

            // Any other type string, such as "saml", ends here as None carrying that string, so
            // unknown types do not throw.
            return None(authType)
        }
    }
}
