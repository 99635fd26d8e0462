/*
 * Turns a stored always-on VPN payload into device policy. apply and remove both check that the
 * app is profile or device owner with an active admin, and both then go through
 * setAlwaysOnVpnPackage, which picks the platform call by API level. apply passes the stored
 * package and lockdown flag, while remove passes a null package with lockdown off. toJSON and
 * toString serialize the stored fields under the shared payload keys and log JSON errors instead
 * of throwing. The identity properties are copied from the model once, at construction.
 */
package com.renmetro.sm.models

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.renmetro.sm.extensions.toSet
import com.renmetro.sm.models.keyenum.AlwaysOnVpn.ALWAYS_ON_VPN_PACKAGE
import com.renmetro.sm.models.keyenum.AlwaysOnVpn.EXEMPTED_PACKAGES
import com.renmetro.sm.models.keyenum.AlwaysOnVpn.LOCKDOWN
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_DESCRIPTION
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_DISPLAY_NAME
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_IDENTIFIER
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_KEY
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_ORGANIZATION
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_TYPE
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_UUID
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_VERSION
import com.renmetro.sm.models.realm.AlwaysOnVpnModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AlwaysOnVpn(
    private val mModel: AlwaysOnVpnModel
) : Payload {
    /**
     * Used as stored, while the other identity fields map null to an empty string.
     */
    override val payloadUUID: String = mModel.PayloadUUID
    override val payloadIdentifier: String = mModel.PayloadIdentifier.orEmpty()
    override val payloadType: String = mModel.PayloadType.orEmpty()
    override val payloadDisplayName: String = mModel.PayloadDisplayName.orEmpty()
    override val payloadOrganization: String = mModel.PayloadOrganization.orEmpty()
    override val payloadDescription: String = mModel.PayloadDescription.orEmpty()
    override val payloadKey: String = mModel.PayloadKey.orEmpty()

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }

    override fun toString(): String {
        return toJSON().toString()
    }

    /**
     * Puts the raw model values. A JSONException stops the remaining puts, but the partly filled
     * object is still returned.
     */
    override fun toJSON(): JSONObject {
        return JSONObject().apply {
            try {
                put(PAYLOAD_UUID.key, mModel.PayloadUUID)
                put(PAYLOAD_DISPLAY_NAME.key, mModel.PayloadDisplayName)
                put(PAYLOAD_ORGANIZATION.key, mModel.PayloadOrganization)
                put(PAYLOAD_DESCRIPTION.key, mModel.PayloadDescription)
                put(PAYLOAD_IDENTIFIER.key, mModel.PayloadIdentifier)
                put(PAYLOAD_VERSION.key, mModel.PayloadVersion)
                put(PAYLOAD_KEY.key, mModel.PayloadKey)
                put(PAYLOAD_TYPE.key, mModel.PayloadType)

                put(LOCKDOWN.key, mModel.Lockdown)
                put(ALWAYS_ON_VPN_PACKAGE.key, mModel.AlwaysOnVpnPackage)
                // setAlwaysOnVpnPackage passes this same stored value to the JSONArray constructor
                // when building the exemption set.
                put(EXEMPTED_PACKAGES.key, mModel.ExemptedPackages)
            } catch (e: JSONException) {
                logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
            }
        }
    }

    /**
     * Uses the same condition as qualifiedToRemove. Unlike apply, it logs nothing itself.
     */
    override fun qualifiedToApply(context: Context): Boolean {
        return DeviceManager.isProfileOrDeviceOwner(context) && DeviceManager.isAdminActive(context)
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return DeviceManager.isProfileOrDeviceOwner(context) && DeviceManager.isAdminActive(context)
    }

    override fun apply(context: Context) {
        if (!qualifiedToApply(context)) {
            // The trailing true picks the apply wording of the log.
            logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, true)
            return
        }
        setAlwaysOnVpnPackage(context = context, apply = true, pkg = mModel.AlwaysOnVpnPackage)
    }

    override fun remove(context: Context) {
        if (!qualifiedToRemove(context)) {
            logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, false)
            return
        }
        // With pkg left at its default null, the platform clears the always-on VPN app. Lockdown
        // is forced off because apply is false.
        setAlwaysOnVpnPackage(context = context, apply = false)
    }

    /**
     * Does nothing when either the policy manager or the admin component is unavailable. Every
     * exception is logged and swallowed, so apply and remove give callers no failure signal.
     */
    private fun setAlwaysOnVpnPackage(context: Context, apply: Boolean, pkg: String? = null) {
        try {
            DeviceManager.devicePolicyManager(context)?.let { dpm ->
                DeviceManager.deviceAdmin(context)?.let { deviceAdmin ->
                    val lockdown = if (apply) mModel.Lockdown ?: false else false
                    when {
                        // Only API 29 and above accept an exemption list.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                            // Text that cannot be parsed as a JSON array yields an empty set
                            // instead of aborting the call.
                            val exemptedPackages = try {
                                JSONArray(mModel.ExemptedPackages).toSet<String>()
                            } catch (_: Throwable) {
                                emptySet()
                            }
                            // Exempted packages are sent only with lockdown on, and null
                            // otherwise.
                            @Suppress("NewApi")
                            dpm.setAlwaysOnVpnPackage(
                                deviceAdmin,
                                pkg,
                                lockdown,
                                if (lockdown) exemptedPackages else null
                            )
                        }
                        // API 24 to 28 get the three-argument call, so stored exemptions are
                        // ignored there.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                            @Suppress("NewApi")
                            dpm.setAlwaysOnVpnPackage(deviceAdmin, pkg, lockdown)
                        }
                        else -> {
                            // Always-on VPN is not available below API 24
                        }
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Logged when the named VPN package is not installed.
            Timber.e(e, "Package not found: ${e.message ?: "unknown package"}")
        } catch (e: UnsupportedOperationException) {
            // Logged when the named app does not support always-on VPN.
            Timber.e(e, "App doesn't support always-on VPN")
        } catch (t: Throwable) {
            Timber.e(t, "Unknown error when applying/removing always-on VPN")
        }
    }

    companion object {
        @JvmField
        val TAG = AlwaysOnVpnModel::class.java.simpleName

        /**
         * Identifier string for this payload kind.
         */
        const val IDENTIFIER = "com.renmetro.sm.android_always_on_vpn"
    }
}
