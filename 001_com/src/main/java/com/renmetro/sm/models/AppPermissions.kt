/*
 * Sets or resets runtime permission grant states for one app package, based on a stored payload.
 * apply and remove run a shared owner/admin check that logs why it fails, then log the action and
 * go through applyOrRemove, which requires API 23 before calling applyOrRemoveAllPermissions. That
 * method parses the payload's permissions text as a JSON object keyed by permission name. For each
 * entry it sets the grant state through the device policy manager: the mapped state on apply, the
 * default state on remove. Entries whose value is "default" are skipped in both directions.
 */
package com.renmetro.sm.models

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.renmetro.sm.models.keyenum.AppPermissions.APP_PACKAGE_NAME
import com.renmetro.sm.models.keyenum.AppPermissions.PERMISSIONS
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_DESCRIPTION
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_DISPLAY_NAME
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_IDENTIFIER
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_ORGANIZATION
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_UUID
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_VERSION
import com.renmetro.sm.models.realm.AppPermissionsModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.models.utils.logDeviceAdminNotActiveWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logMinAndroidVersionRequiredWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logPayloadWillBeApplied
import com.renmetro.sm.models.utils.logPayloadWillBeRemoved
import org.json.JSONException
import org.json.JSONObject

class AppPermissions(
    private val mModel: AppPermissionsModel
) : Payload {
    override val payloadUUID: String = mModel.getPayloadUUID()
    override val payloadIdentifier: String = mModel.getPayloadIdentifier().orEmpty()
    override var payloadType: String = ""
        private set
    override val payloadDisplayName: String = mModel.getPayloadDisplayName().orEmpty()
    override val payloadOrganization: String = mModel.getPayloadOrganization().orEmpty()
    override val payloadDescription: String = mModel.getPayloadDescription().orEmpty()
    override val payloadKey: String = mModel.getPayloadKey().orEmpty()

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }

    /**
     * Writes the model's values directly. A JSONException stops the remaining puts and returns the
     * partly filled object.
     */
    override fun toJSON(): JSONObject {
        return JSONObject().apply {
            try {
                put(PAYLOAD_UUID.key, mModel.getPayloadUUID())
                put(PAYLOAD_DISPLAY_NAME.key, mModel.getPayloadDisplayName())
                put(PAYLOAD_ORGANIZATION.key, mModel.getPayloadOrganization())
                put(PAYLOAD_DESCRIPTION.key, mModel.getPayloadDescription())
                put(PAYLOAD_IDENTIFIER.key, mModel.getPayloadIdentifier())
                put(PAYLOAD_VERSION.key, mModel.getPayloadVersion())
                put(APP_PACKAGE_NAME.key, mModel.getAppPackageName())
                // getPermissionsMap parses this same stored value as JSON object text.
                put(PERMISSIONS.key, mModel.getPermissions())
            } catch (e: JSONException) {
                logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
            }
        }
    }

    override fun qualifiedToApply(context: Context): Boolean {
        return checkQualification(context, true)
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return checkQualification(context, false)
    }

    /**
     * The owner check runs before the admin check, so at most one reason is logged per failure.
     * The apply flag only selects which log wording is used.
     */
    private fun checkQualification(context: Context, apply: Boolean): Boolean {
        when {
            !DeviceManager.isProfileOrDeviceOwner(context) -> {
                logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload(
                    payloadUUID,
                    payloadDisplayName,
                    apply
                )
                return false
            }
            !DeviceManager.isAdminActive(context) -> {
                logDeviceAdminNotActiveWhenApplyOrRemovePayload(
                    payloadUUID,
                    payloadDisplayName,
                    apply
                )
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun apply(context: Context) {
        // Returns silently here because checkQualification has already logged the reason.
        if (!qualifiedToApply(context)) {
            return
        }
        logPayloadWillBeApplied(payloadUUID, payloadDisplayName)
        applyOrRemove(context, apply = true)
    }

    override fun remove(context: Context) {
        if (!qualifiedToRemove(context)) {
            return
        }
        logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)

        applyOrRemove(context, apply = false)
    }

    private fun applyOrRemove(context: Context, apply: Boolean) {
        when {
            // API 23 is the first level with runtime permission grant states, which
            // applyOrRemoveAllPermissions needs.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                applyOrRemoveAllPermissions(context, apply)
            }
            else -> {
                logMinAndroidVersionRequiredWhenApplyOrRemovePayload(
                    Build.VERSION.SDK_INT,
                    Build.VERSION_CODES.M,
                    payloadUUID,
                    payloadDisplayName,
                    apply
                )
            }
        }
    }

    /**
     * Reparses the stored text on every call. Any exception during parsing is logged and returns
     * null, which makes applyOrRemoveAllPermissions a no-op.
     */
    fun getPermissionsMap(): JSONObject? {
        return try {
            JSONObject(mModel.getPermissions())
        } catch (e: Exception) {
            logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun applyOrRemoveAllPermissions(context: Context, apply: Boolean) {
        // A missing package name, admin component or permissions object each turns the whole call
        // into a silent no-op.
        mModel.getAppPackageName()?.let { packageName: String ->
            DeviceManager.deviceAdmin(context)?.let { componentName: ComponentName ->
                getPermissionsMap()?.let { permissionsMap: JSONObject ->
                    permissionsMap.keys()?.let { permissionPairs: Iterator<String> ->
                        while (permissionPairs.hasNext()) {
                            // Example: for {"android.permission.CAMERA":"allow"} the key is the
                            // permission name and the value is "allow".
                            val permissionKey: String = permissionPairs.next()
                            val permissionValue: Any? = permissionsMap.get(permissionKey)
                            when {
                                // Skipped before the apply check, so remove does not reset these
                                // entries either.
                                permissionValue == "default" -> {
                                    // If permission state is default, don't do anything
                                    continue
                                }
                                // A value missing from PERMISSION_STATE_MAP, such as "ask" or a
                                // non-string value, falls back to the default grant state.
                                apply -> {
                                    // If apply is true, set it to the value in the permission map
                                    // if it exists, otherwise PERMISSION_GRANT_STATE_DEFAULT
                                    val state = PERMISSION_STATE_MAP[permissionValue] ?: DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT

                                    // The policy manager is looked up for each entry. When the
                                    // lookup returns null, that entry is silently not set.
                                    DeviceManager.devicePolicyManager(context)?.setPermissionGrantState(
                                        componentName,
                                        packageName,
                                        permissionKey,
                                        state
                                    )
                                }
                                else -> {
                                    // If apply is false, set it to PERMISSION_GRANT_STATE_DEFAULT
                                    DeviceManager.devicePolicyManager(context)?.setPermissionGrantState(
                                        componentName,
                                        packageName,
                                        permissionKey,
                                        DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG = AppPermissions::class.java.simpleName

        const val IDENTIFIER = "com.renmetro.sm.android.permissions"

        /**
         * Maps the payload's state words to the platform grant-state constants. It is used only on
         * the apply path.
         */
        @JvmField
        val PERMISSION_STATE_MAP: Map<String, Int> = mapOf(
            "allow" to DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
            "deny" to DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED,
            "default" to DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT
        )
    }
}
