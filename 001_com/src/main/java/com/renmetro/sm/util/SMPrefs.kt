/*
 * Keeps the app's enrollment, sign-in, keystore, push, provisioning and kiosk state in the default
 * SharedPreferences, shared by the whole process. Each setting is a private Pair of stored key and
 * default value. Typed properties read with that default and write through a private edit helper
 * that opens one editor per assignment. Bulk methods write several keys in one editor when an
 * enrollment result or a requirements response arrives, or when the device is unenrolled, so the
 * group lands in memory together. init must run first, because every member reads the lateinit
 * mPreferences and would throw before it is set.
 */
package com.renmetro.sm.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.renmetro.sm.enrollment.EnrollmentRequirementsResponse
import com.renmetro.sm.enrollment.EnrollmentResultResponse
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceInfo
import com.renmetro.sm.models.utils.ResetPasswordToken
import com.renmetro.sm.work.AndroidForWorkUtils

/**
 * Holds no state of its own besides the preferences handle; every value lives in the preference
 * file, so it survives process restarts.
 */
object SMPrefs {

    /**
     * Assigned only by init; any read or write before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPreferences: SharedPreferences

    val TAG = SMPrefs::class.simpleName

    //Organization and MDM Information
    private val PCC_CODE = "pcc_code" to null as String?
    private val ENROLLMENT_STRING = "enrollment_string" to null as String?
    private val PCC_ORG_ID = "pcc_org_id" to ""
    private val PCC_NETWORK_ID = "pcc_network_id" to ""
    /**
     * Casting null to String? makes the pair's second value a nullable String, so the matching
     * getter can return null when the key is absent, unlike the "" defaults above.
     */
    private val PCC_CALLBACK_URL = "pcc_callback_url" to null as String?
    private val PCC_ENROLLMENT_URL = "pcc_enrollment_url" to null as String?
    private val PCC_IS_ENROLLED = "pcc_is_enrolled" to false
    private val PCC_USER_USERNAME = "pcc_user_username" to null as String?
    private val PCC_SERVER_UNENROLLED = "pcc_server_unenrolled" to false
    private val PCC_MACHINE_ID = "pcc_machine_id" to null as String?
    private val PCC_NETWORK_NAME = "pcc_network_name" to null as String?
    private val PCC_ENROLLED_AT_APP_VERSION = "pcc_enrolled_at_app_version" to 0

    /**
     * String settings with a "" default have non-null properties: an absent key reads as "" rather
     * than null.
     */
    private val AUTH_TYPE = "auth_type_pref" to ""
    private val AUTH_NEEDED = "auth_needed" to false

    private val GOOGLE_BOUND_DOMAIN = "google_bound_domain_pref" to ""
    private val GOOGLE_AUTH_DOMAIN = "google_auth_domain_pref" to ""
    private val GOOGLE_AUTH_URL = "google_auth_url_pref" to ""

    private val AZURE_TENANT_ID = "azure_tenant_id_pref" to ""
    private val AZURE_CLIENT_ID = "azure_client_id_pref" to ""
    private val BASE_SHARD_URL = "base_shard_url_pref" to ""
    private val ENROLL_URL = "enroll_url_pref" to ""
    private val AUTH_URL = "auth_url_pref" to ""

    private val OPENID_AUTH_ENDPOINT = "openid_auth_url_pref" to ""
    private val OPENID_TOKEN_ENDPOINT = "openid_token_endpoint_pref" to ""
    private val OPENID_CLIENT_ID = "openid_client_id_pref" to ""
    private val OPENID_CODE_VERIFIER = "openid_code_verifier_pref" to ""

    private val RENMETRO_MANAGED_DOMAIN = "renmetro_managed_domain_pref" to false

    /**
     * The stored key strings are what existing installs already hold; renaming one orphans the
     * saved value and makes the getter fall back to its default. This key's text does not match
     * the constant's name.
     */
    private val HIDE_DEVICE_ADMIN = "prompt_device_admin_pref" to false

    private val SCEP_IDENTITY_CERT_OBTAINED = "scep_identity_cert_obtained" to false

    //Different keystore passwords for each major version
    private val SOFTWARE_KEYSTORE_V0_PASSWORD = "scep_keystore_password" to null as String?
    private val SOFTWARE_KEYSTORE_V1_PASSWORD = "software_keystore_password" to null as String?

    private val SOFTWARE_KEYSTORE_VERSION = "software_keystore_version" to 0

    /**
     * Null default, so keyAES reads null until something stores a value.
     */
    private val KEY_AES = "key_aes" to null as String?
    private val GOOGLE_ANALYTICS_OPT_OUT = "google_analytics_opt_out" to true

    /**
     * The default is the enum's int value, so an absent key decodes through
     * ResetPasswordToken.createFrom from NOT_SET's number.
     */
    private val RESET_PASSWORD_TOKEN_STATE = "reset_password_token_state" to ResetPasswordToken.NOT_SET.value
    /**
     * Stored as a string, not a number; nothing here parses it.
     */
    private val RESET_PASSWORD_TOKEN_CREATED_AT = "reset_password_token_created_at" to null as String?

    private val UNMANAGED_DEVICE_ADDED = "is_unmanaged_device_added" to false
    /**
     * Device ID defaults to "" while the name defaults to null; removeUnmanagedDeviceInfo writes
     * these defaults back, so the ID reads "" and the name null afterwards.
     */
    private val UNMANAGED_DEVICE_ID = "unmanaged_device_id" to ""
    private val UNMANAGED_DEVICE_NAME = "unmanaged_device_name" to null as String?

    private val UNMANAGED_PROFILES_LAST_SYNCED_AT = "unmanaged_profiles_last_synced_at" to 0L

    /**
     * The fcmRegistrationToken property is persisted under this key text, which must stay as
     * written.
     */
    private val FCM_REGISTRATION_TOKEN = "push_magic" to ""
    private val FCM_SENT_TOKEN_TO_SERVER = "sent_token_to_server" to false

    private val POST_PROFILE_PROVISION_DONE = "post_profile_provision_done" to false
    /**
     * 0L when no provisioning time has been recorded.
     */
    private val PROFILE_PROVISIONED_AT = "managed_profile_provisioned_at" to 0L

    /**
     * Written by resetWhenDeviceUnenrolled from the device-owner check.
     */
    private val PCC_WAS_UNENROLLED = "was_pcc_unenrolled" to false

    /**
     * Null until set, so callers of realmEncryptionKey must handle a missing key.
     */
    private val REALM_ENCRYPTION_KEY = "realm_encryption_key" to null as String?

    private val REALM_FILE_VERSION = "realm_file_version" to 0

    /**
     * Defaults to -1L, so an unset unlock time reads as -1 rather than 0. These three key strings
     * must be kept exactly as spelled to reach saved values.
     */
    private val KIOSK_UNLOCK_TIME = "kiosk_browswer_unlocked_pref" to -1L
    private val IS_KIOSK_LAUNCHED = "kiosk_broswer_launched_pref" to false
    /**
     * The default is "" even though kioskedAppName is typed String?, so an unset key reads "" and
     * not null.
     */
    private val KIOSKED_APP_NAME = "afw_kiosk_app_name" to ""

    /**
     * Written both here through its property and in bulk by saveEnrollmentRequirementsResponse.
     */
    private val ENABLE_KNOX_LEGACY_ENROLLMENT = "enable_knox_legacy_enrollment" to false

    /**
     * Must be called once, for example with the application context, before any other member.
     */
    fun init(context: Context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Clears only part of the enrollment state: network name and reset-password token data go, but
     * code, org ID, machine ID, callback URL and all auth settings stay stored.
     */
    fun resetWhenDeviceUnenrolled(context: Context) {
        val editor = mPreferences.edit()
        editor.remove(PCC_NETWORK_NAME.first)
        // Writing false reads the same as removing the key, since the default is also false.
        editor.putBoolean(PCC_IS_ENROLLED.first, false)
        editor.remove(RESET_PASSWORD_TOKEN_CREATED_AT.first)
        editor.remove(RESET_PASSWORD_TOKEN_STATE.first)
        // True only if, at the moment of the call, AndroidForWorkUtils reports the app as profile
        // or device owner.
        editor.putBoolean(
            PCC_WAS_UNENROLLED.first,
            AndroidForWorkUtils.isProfileOrDeviceOwner(context)
        )
        // apply updates the in-memory map at once and writes to disk in the background, so later
        // reads in this process already see the cleared values.
        editor.apply()
    }

    /**
     * With a null response, enrolled becomes true while code, network name, machine ID and
     * callback URL are put as null, which on Android removes those keys so their getters return
     * null.
     */
    fun updateWhenDeviceEnrolled(response: EnrollmentResultResponse?) {
        with(mPreferences.edit()) {
            putBoolean(PCC_IS_ENROLLED.first, true)
            putString(PCC_CODE.first, response?.pccCode)
            putString(PCC_NETWORK_NAME.first, response?.pccNetworkName)
            putString(PCC_MACHINE_ID.first, response?.pccMachineID)
            putString(PCC_CALLBACK_URL.first, response?.callbackURL)
            // The literal is stored unchanged on every enrollment; pccEnrolledAtAppVersion reads 0
            // only if this never ran.
            putInt(PCC_ENROLLED_AT_APP_VERSION.first, 2254)
            // Org and network IDs are written only when present, so a missing field keeps the
            // value from an earlier enrollment instead of clearing it.
            response?.pccOrgID?.let { putString(PCC_ORG_ID.first, it) }
            response?.pccNetworkID?.let { putString(PCC_NETWORK_ID.first, it) }
            apply()
        }
    }

    /**
     * Overwrites twenty keys in a single editor. Any null string field removes its key, so the
     * getter falls back to its default, for example "" for azureTenantID. The OpenID code verifier
     * is not touched here.
     */
    fun saveEnrollmentRequirementsResponse(
        response: EnrollmentRequirementsResponse,
        enrollmentURL: String?,
    ) {
        with(mPreferences.edit()) {
            putString(PCC_ENROLLMENT_URL.first, enrollmentURL)
            putString(PCC_CODE.first, response.mPccCode)
            putString(ENROLLMENT_STRING.first, response.mEnrollmentString)
            putString(PCC_NETWORK_NAME.first, response.mPccNetworkName)
            putString(AUTH_TYPE.first, response.mAuthType)
            putBoolean(AUTH_NEEDED.first, response.mIsAuthNeeded)
            putBoolean(RENMETRO_MANAGED_DOMAIN.first, response.mIsRenmetroDomain)
            putBoolean(HIDE_DEVICE_ADMIN.first, response.mHideAdmin)
            putString(BASE_SHARD_URL.first, response.mBaseShardURL)
            putString(ENROLL_URL.first, response.mEnrollURL)
            putString(AUTH_URL.first, response.mAuthURL)
            putString(GOOGLE_BOUND_DOMAIN.first, response.mGoogleBoundDomain)
            putString(GOOGLE_AUTH_DOMAIN.first, response.mAuthDomain)
            putString(GOOGLE_AUTH_URL.first, response.mGoogleAuthURL)
            putString(AZURE_TENANT_ID.first, response.mAzureTenantID)
            putString(AZURE_CLIENT_ID.first, response.mAzureClientID)

            putString(OPENID_AUTH_ENDPOINT.first, response.mOpenIDAuthEndpoint)
            putString(OPENID_TOKEN_ENDPOINT.first, response.mOpenIDTokenEndpoint)
            putString(OPENID_CLIENT_ID.first, response.mOpenIDClientID)
            putBoolean(ENABLE_KNOX_LEGACY_ENROLLMENT.first, response.mEnableKnoxLegacyEnrollment)
            apply()
        }
    }

    /**
     * Removing the key makes pccIsServerUnenrolled read false, its default.
     */
    fun removePccServerUnenrolled() {
        with(mPreferences.edit()) {
            remove(PCC_SERVER_UNENROLLED.first)
            apply()
        }
    }

    /**
     * Marks the unmanaged device as added and stores its ID and name together in one apply.
     */
    fun updateUnmanagedDeviceInfo(device: EnrollmentUnmanagedDeviceInfo) {
        with(mPreferences.edit()) {
            putBoolean(UNMANAGED_DEVICE_ADDED.first, true)
            putString(UNMANAGED_DEVICE_ID.first, device.id)
            putString(UNMANAGED_DEVICE_NAME.first, device.name)
            apply()
        }
    }

    /**
     * Resets by writing defaults rather than removing keys: added becomes false, ID "", name null
     * (which removes the key), and the last sync time 0.
     */
    fun removeUnmanagedDeviceInfo() {
        with(mPreferences.edit()) {
            putBoolean(UNMANAGED_DEVICE_ADDED.first, UNMANAGED_DEVICE_ADDED.second)
            putString(UNMANAGED_DEVICE_ID.first, UNMANAGED_DEVICE_ID.second)
            putString(UNMANAGED_DEVICE_NAME.first, UNMANAGED_DEVICE_NAME.second)
            putLong(UNMANAGED_PROFILES_LAST_SYNCED_AT.first, UNMANAGED_PROFILES_LAST_SYNCED_AT.second)
            apply()
        }
    }

    /**
     * After removal keyStoreV0Password reads null; the V1 password and keyStoreVersion are left
     * unchanged.
     */
    fun deleteKeyStoreV0Password() {
        with(mPreferences.edit()) {
            remove(SOFTWARE_KEYSTORE_V0_PASSWORD.first)
            apply()
        }
    }

    /**
     * Same as the V0 case, for the V1 password key only.
     */
    fun deleteKeyStoreV1Password() {
        with(mPreferences.edit()) {
            remove(SOFTWARE_KEYSTORE_V1_PASSWORD.first)
            apply()
        }
    }

    /**
     * Private inline overload of edit taking a lambda. Each property setter calls it, so every
     * assignment opens its own editor and applies separately. Setting two properties in a row is
     * two applies, not one batch. The bulk methods instead call the no-argument edit and apply
     * once.
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }


    /**
     * Also written by both bulk enrollment methods.
     */
    var pccCode: String?
        get() = mPreferences.getString(PCC_CODE.first, PCC_CODE.second)
        set(value) = mPreferences.edit { it.putString(PCC_CODE.first, value) }

    var enrollmentString: String?
        get() = mPreferences.getString(ENROLLMENT_STRING.first, ENROLLMENT_STRING.second)
        set(identifier) = mPreferences.edit { it.putString(ENROLLMENT_STRING.first, identifier) }

    /**
     * getString is typed as returning a nullable String in Kotlin, so the elvis fallback is what
     * lets this property be non-null.
     */
    var pccOrgID: String
        get() = mPreferences.getString(PCC_ORG_ID.first, PCC_ORG_ID.second) ?: PCC_ORG_ID.second
        set(value) = mPreferences.edit { it.putString(PCC_ORG_ID.first, value) }

    var pccNetworkID: String
        get() = mPreferences.getString(PCC_NETWORK_ID.first, PCC_NETWORK_ID.second) ?: PCC_NETWORK_ID.second
        set(value) = mPreferences.edit { it.putString(PCC_NETWORK_ID.first, value) }

    var pccCallbackURL: String?
        get() = mPreferences.getString(PCC_CALLBACK_URL.first, PCC_CALLBACK_URL.second)
        set(value) = mPreferences.edit { it.putString(PCC_CALLBACK_URL.first, value) }

    var pccEnrollmentURL: String?
        get() = mPreferences.getString(PCC_ENROLLMENT_URL.first, PCC_ENROLLMENT_URL.second)
        set(value) = mPreferences.edit {
            it.putString(PCC_ENROLLMENT_URL.first, value)
        }

    /**
     * Set true by updateWhenDeviceEnrolled and false by resetWhenDeviceUnenrolled.
     */
    var pccIsEnrolled: Boolean
        get() = mPreferences.getBoolean(PCC_IS_ENROLLED.first, PCC_IS_ENROLLED.second)
        set(value) = mPreferences.edit { it.putBoolean(PCC_IS_ENROLLED.first, value) }

    var pccUserUsername: String?
        get() = mPreferences.getString(PCC_USER_USERNAME.first, PCC_USER_USERNAME.second)
        set(value) = mPreferences.edit { it.putString(PCC_USER_USERNAME.first, value) }

    /**
     * Cleared by removePccServerUnenrolled, which removes the key instead of writing false.
     */
    var pccIsServerUnenrolled: Boolean
        get() = mPreferences.getBoolean(PCC_SERVER_UNENROLLED.first, PCC_SERVER_UNENROLLED.second)
        set(value) = mPreferences.edit { it.putBoolean(PCC_SERVER_UNENROLLED.first, value) }

    var pccMachineID: String?
        get() = mPreferences.getString(PCC_MACHINE_ID.first, PCC_MACHINE_ID.second)
        set(value) = mPreferences.edit { it.putString(PCC_MACHINE_ID.first, value) }

    /**
     * Written by three paths: both bulk enrollment methods and this setter.
     * resetWhenDeviceUnenrolled removes it, after which it reads null.
     */
    var pccNetworkName: String?
        get() = mPreferences.getString(PCC_NETWORK_NAME.first, PCC_NETWORK_NAME.second)
        set(value) {
            mPreferences.edit {
                it.putString(PCC_NETWORK_NAME.first, value)
            }
        }

    /**
     * Reads 0 until updateWhenDeviceEnrolled or this setter writes a value.
     */
    var pccEnrolledAtAppVersion: Int
        get() = mPreferences.getInt(
            PCC_ENROLLED_AT_APP_VERSION.first,
            PCC_ENROLLED_AT_APP_VERSION.second
        )
        set(value) = mPreferences.edit { it.putInt(PCC_ENROLLED_AT_APP_VERSION.first, value) }

    /**
     * Populated from the requirements response; reads "" when absent.
     */
    var authType: String
        get() = mPreferences.getString(AUTH_TYPE.first, AUTH_TYPE.second) ?: AUTH_TYPE.second
        set(identifier) = mPreferences.edit { it.putString(AUTH_TYPE.first, identifier) }

    var isAuthNeeded: Boolean
        get() = mPreferences.getBoolean(AUTH_NEEDED.first, AUTH_NEEDED.second)
        set(value) = mPreferences.edit { it.putBoolean(AUTH_NEEDED.first, value) }

    var googleBoundDomain: String
        get() = mPreferences.getString(GOOGLE_BOUND_DOMAIN.first, GOOGLE_BOUND_DOMAIN.second)
            ?: GOOGLE_BOUND_DOMAIN.second
        set(value) = mPreferences.edit { it.putString(GOOGLE_BOUND_DOMAIN.first, value) }

    var googleAuthDomain: String
        get() = mPreferences.getString(GOOGLE_AUTH_DOMAIN.first, GOOGLE_AUTH_DOMAIN.second)
            ?: GOOGLE_AUTH_DOMAIN.second
        set(value) = mPreferences.edit { it.putString(GOOGLE_AUTH_DOMAIN.first, value) }

    var googleAuthURL: String
        get() = mPreferences.getString(GOOGLE_AUTH_URL.first, GOOGLE_AUTH_URL.second) ?: GOOGLE_AUTH_URL.second
        set(value) = mPreferences.edit { it.putString(GOOGLE_AUTH_URL.first, value) }

    var azureTenantID: String
        get() = mPreferences.getString(AZURE_TENANT_ID.first, AZURE_TENANT_ID.second) ?: AZURE_TENANT_ID.second
        set(value) = mPreferences.edit { it.putString(AZURE_TENANT_ID.first, value) }
    var azureClientID: String
        get() = mPreferences.getString(AZURE_CLIENT_ID.first, AZURE_CLIENT_ID.second) ?: AZURE_CLIENT_ID.second
        set(value) = mPreferences.edit { it.putString(AZURE_CLIENT_ID.first, value) }
    var baseShardURL: String
        get() = mPreferences.getString(BASE_SHARD_URL.first, BASE_SHARD_URL.second) ?: BASE_SHARD_URL.second
        set(value) = mPreferences.edit { it.putString(BASE_SHARD_URL.first, value) }

    /**
     * Typed String? but its default is "", so an unset key reads "". Assigning null removes the
     * key, and the next read again gives "".
     */
    var enrollURL: String?
        get() = mPreferences.getString(ENROLL_URL.first, ENROLL_URL.second)
        set(value) = mPreferences.edit { it.putString(ENROLL_URL.first, value) }

    var authURL: String
        get() = mPreferences.getString(AUTH_URL.first, AUTH_URL.second) ?: AUTH_URL.second
        set(value) = mPreferences.edit { it.putString(AUTH_URL.first, value) }

    var openIDAuthEndpoint: String
        get() = mPreferences.getString(OPENID_AUTH_ENDPOINT.first, OPENID_AUTH_ENDPOINT.second)
            ?: OPENID_AUTH_ENDPOINT.second
        set(value) = mPreferences.edit { it.putString(OPENID_AUTH_ENDPOINT.first, value) }

    var openIDTokenEndpoint: String
        get() = mPreferences.getString(OPENID_TOKEN_ENDPOINT.first, OPENID_TOKEN_ENDPOINT.second)
            ?: OPENID_TOKEN_ENDPOINT.second
        set(value) = mPreferences.edit { it.putString(OPENID_TOKEN_ENDPOINT.first, value) }

    var openIDClientID: String
        get() = mPreferences.getString(OPENID_CLIENT_ID.first, OPENID_CLIENT_ID.second)
            ?: OPENID_CLIENT_ID.second
        set(value) = mPreferences.edit { it.putString(OPENID_CLIENT_ID.first, value) }

    /**
     * Only this setter writes the verifier; saveEnrollmentRequirementsResponse leaves it alone, so
     * an old value survives a new requirements response.
     */
    var openIDCodeVerifier: String
        get() = mPreferences.getString(OPENID_CODE_VERIFIER.first, OPENID_CODE_VERIFIER.second)
            ?: OPENID_CODE_VERIFIER.second
        set(value) = mPreferences.edit { it.putString(OPENID_CODE_VERIFIER.first, value) }

    var isRenmetroManagedDomain: Boolean
        get() = mPreferences.getBoolean(RENMETRO_MANAGED_DOMAIN.first, RENMETRO_MANAGED_DOMAIN.second)
        set(value) = mPreferences.edit { it.putBoolean(RENMETRO_MANAGED_DOMAIN.first, value) }

    var shouldHideDeviceAdmin: Boolean
        get() = mPreferences.getBoolean(HIDE_DEVICE_ADMIN.first, HIDE_DEVICE_ADMIN.second)
        set(value) = mPreferences.edit { it.putBoolean(HIDE_DEVICE_ADMIN.first, value) }

    /**
     * false until something records that the certificate was obtained.
     */
    var hasSCEPIdentity: Boolean
        get() = mPreferences.getBoolean(
            SCEP_IDENTITY_CERT_OBTAINED.first,
            SCEP_IDENTITY_CERT_OBTAINED.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(SCEP_IDENTITY_CERT_OBTAINED.first, value)
        }

    /**
     * Each keystore version has its own password key, so the V0 and V1 passwords can coexist;
     * deleteKeyStoreV0Password removes only this one.
     */
    var keyStoreV0Password: String?
        get() = mPreferences.getString(
            SOFTWARE_KEYSTORE_V0_PASSWORD.first,
            SOFTWARE_KEYSTORE_V0_PASSWORD.second
        )
        set(value) = mPreferences.edit {
            it.putString(SOFTWARE_KEYSTORE_V0_PASSWORD.first, value)
        }

    var keyStoreV1Password: String?
        get() = mPreferences.getString(
            SOFTWARE_KEYSTORE_V1_PASSWORD.first,
            SOFTWARE_KEYSTORE_V1_PASSWORD.second
        )
        set(value) = mPreferences.edit {
            it.putString(SOFTWARE_KEYSTORE_V1_PASSWORD.first, value)
        }

    /**
     * Reads 0 when unset.
     */
    var keyStoreVersion: Int
        get() = mPreferences.getInt(SOFTWARE_KEYSTORE_VERSION.first, SOFTWARE_KEYSTORE_VERSION.second)
        set(value) = mPreferences.edit { it.putInt(SOFTWARE_KEYSTORE_VERSION.first, value) }

    /**
     * Returns null until a value is stored; assigning null removes the key.
     */
    var keyAES: String?
        get() = mPreferences.getString(KEY_AES.first, KEY_AES.second)
        set(value) = mPreferences.edit { it.putString(KEY_AES.first, value) }


    /**
     * Defaults to true, so analytics counts as opted out until false is stored.
     */
    var isGoogleAnalyticsOptOut: Boolean
        get() = mPreferences.getBoolean(
            GOOGLE_ANALYTICS_OPT_OUT.first,
            GOOGLE_ANALYTICS_OPT_OUT.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(GOOGLE_ANALYTICS_OPT_OUT.first, value)
        }

    /**
     * Persisted as the enum's int value and decoded with createFrom on each read.
     * resetWhenDeviceUnenrolled removes the key, so the next read decodes the NOT_SET default.
     */
    var resetPasswordTokenState: ResetPasswordToken
        get() = ResetPasswordToken.createFrom(
            mPreferences.getInt(
                RESET_PASSWORD_TOKEN_STATE.first,
                RESET_PASSWORD_TOKEN_STATE.second
            ))
        set(value) = mPreferences.edit { it.putInt(RESET_PASSWORD_TOKEN_STATE.first, value.value) }

    /**
     * Removed along with the token state when the device is unenrolled.
     */
    var resetPasswordTokenCreatedAt: String?
        get() = mPreferences.getString(
            RESET_PASSWORD_TOKEN_CREATED_AT.first,
            RESET_PASSWORD_TOKEN_CREATED_AT.second
        )
        set(value) = mPreferences.edit {
            it.putString(RESET_PASSWORD_TOKEN_CREATED_AT.first, value)
        }

    /**
     * Also set by updateUnmanagedDeviceInfo and reset to false by removeUnmanagedDeviceInfo.
     */
    var isUnmanagedDeviceAdded: Boolean
        get() = mPreferences.getBoolean(
            UNMANAGED_DEVICE_ADDED.first,
            UNMANAGED_DEVICE_ADDED.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(UNMANAGED_DEVICE_ADDED.first, value)
        }

    /**
     * Reads "" when unset or after removeUnmanagedDeviceInfo.
     */
    var unmanagedDeviceID: String
        get() = mPreferences.getString(UNMANAGED_DEVICE_ID.first, UNMANAGED_DEVICE_ID.second)
            ?: UNMANAGED_DEVICE_ID.second
        set(value) = mPreferences.edit { it.putString(UNMANAGED_DEVICE_ID.first, value) }

    var unmanagedDeviceName: String?
        get() = mPreferences.getString(UNMANAGED_DEVICE_NAME.first, UNMANAGED_DEVICE_NAME.second)
        set(value) = mPreferences.edit { it.putString(UNMANAGED_DEVICE_NAME.first, value) }

    /**
     * Epoch-style Long; 0 means unset and is what removeUnmanagedDeviceInfo writes back.
     */
    var lastUnmanagedProfilesSyncedAt: Long
        get() = mPreferences.getLong(
            UNMANAGED_PROFILES_LAST_SYNCED_AT.first,
            UNMANAGED_PROFILES_LAST_SYNCED_AT.second
        )
        set(value) = mPreferences.edit {
            it.putLong(UNMANAGED_PROFILES_LAST_SYNCED_AT.first, value)
        }

    /**
     * The elvis fallback keeps this non-null, so an unregistered token reads "".
     */
    var fcmRegistrationToken: String
        get() = mPreferences.getString(
            FCM_REGISTRATION_TOKEN.first,
            FCM_REGISTRATION_TOKEN.second
        ) ?: FCM_REGISTRATION_TOKEN.second
        set(value) = mPreferences.edit {
            it.putString(FCM_REGISTRATION_TOKEN.first, value)
        }

    /**
     * Separate from the token itself; changing fcmRegistrationToken does not reset this flag.
     */
    var hasSentFCMTokenToServer: Boolean
        get() = mPreferences.getBoolean(
            FCM_SENT_TOKEN_TO_SERVER.first,
            FCM_SENT_TOKEN_TO_SERVER.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(FCM_SENT_TOKEN_TO_SERVER.first, value)
        }

    /**
     * false until this setter records it.
     */
    var wasPostProvisionDone: Boolean
        get() = mPreferences.getBoolean(
            POST_PROFILE_PROVISION_DONE.first,
            POST_PROFILE_PROVISION_DONE.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(POST_PROFILE_PROVISION_DONE.first, value)
        }

    /**
     * 0L until a provisioning time is stored.
     */
    var lastProfileProvisionedAt: Long
        get() = mPreferences.getLong(
            PROFILE_PROVISIONED_AT.first,
            PROFILE_PROVISIONED_AT.second
        )
        set(value) = mPreferences.edit {
            it.putLong(PROFILE_PROVISIONED_AT.first, value)
        }

    /**
     * Normally written by resetWhenDeviceUnenrolled; nothing shown here clears it on
     * re-enrollment.
     */
    var wasPccUnenrolled: Boolean
        get() = mPreferences.getBoolean(
            PCC_WAS_UNENROLLED.first,
            PCC_WAS_UNENROLLED.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(PCC_WAS_UNENROLLED.first, value)
        }

    /**
     * Null until generated and stored; assigning null removes the key.
     */
    var realmEncryptionKey: String?
        get() = mPreferences.getString(
            REALM_ENCRYPTION_KEY.first,
            REALM_ENCRYPTION_KEY.second
        )
        set(value) = mPreferences.edit {
            it.putString(REALM_ENCRYPTION_KEY.first, value)
        }

    /**
     * Reads 0 when unset.
     */
    var realmFileVersion: Int
        get() = mPreferences.getInt(
            REALM_FILE_VERSION.first,
            REALM_FILE_VERSION.second
        )
        set(value) = mPreferences.edit {
            it.putInt(REALM_FILE_VERSION.first, value)
        }

    /**
     * Overwritten each time saveEnrollmentRequirementsResponse runs.
     */
    var enableKnoxLegacyEnrollment: Boolean
        get() = mPreferences.getBoolean(
            ENABLE_KNOX_LEGACY_ENROLLMENT.first,
            ENABLE_KNOX_LEGACY_ENROLLMENT.second,
        )
        set(value) = mPreferences.edit {
            it.putBoolean(ENABLE_KNOX_LEGACY_ENROLLMENT.first, value)
        }

    /**
     * Reads -1 when unset, distinct from a stored time of 0.
     */
    var kioskUnlockTime: Long
        get() = mPreferences.getLong(
            KIOSK_UNLOCK_TIME.first,
            KIOSK_UNLOCK_TIME.second
        )
        set(value) = mPreferences.edit {
            it.putLong(KIOSK_UNLOCK_TIME.first, value)
        }

    /**
     * false until set.
     */
    var isKioskLaunched: Boolean
        get() = mPreferences.getBoolean(
            IS_KIOSK_LAUNCHED.first,
            IS_KIOSK_LAUNCHED.second
        )
        set(value) = mPreferences.edit {
            it.putBoolean(IS_KIOSK_LAUNCHED.first, value)
        }

    /**
     * Unset reads "" (the pair's default), not null; assigning null removes the key, so it reads
     * "" again.
     */
    var kioskedAppName: String?
        get() = mPreferences.getString(
            KIOSKED_APP_NAME.first,
            KIOSKED_APP_NAME.second
        )
        set(value) = mPreferences.edit {
            it.putString(KIOSKED_APP_NAME.first, value)
        }

}
