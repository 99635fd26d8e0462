/*
 * Wraps a stored Samsung license model as a Payload whose getters expose its fields, with nulls
 * turned into empty strings except for the UUID. The apply method decodes the Base64 license keys
 * and decrypts them with a SCEPHelper set to the alias from R.string.scep_self_cert_name. It then
 * passes the plaintext to SamsungDeviceManager, which activates the license on a normal device and
 * deactivates it when the app is profile owner. The remove method only logs, and both qualifiedTo
 * checks return false. The toJSON and toString methods dump the model's fields.
 */
package com.renmetro.sm.models

import android.content.Context
import android.util.Base64
import com.renmetro.sm.R
import com.renmetro.sm.keystore.SMSoftwareKeyStore
import com.renmetro.sm.models.realm.SamsungLicenseModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.renmetro.sm.scep.SCEPHelper
import com.renmetro.sm.util.RenmetroUtils
import java.security.NoSuchProviderException
import org.json.JSONException
import org.json.JSONObject
import org.spongycastle.cms.CMSException
import timber.log.Timber

class SamsungLicense(private val mModel: SamsungLicenseModel) : Payload {

    /**
     * The UUID is passed through without the orEmpty fallback the other getters use.
     */
    override val payloadUUID: String
        get() = mModel.PayloadUUID

    override val payloadDisplayName: String
        get() = mModel.PayloadDisplayName.orEmpty()

    override val payloadOrganization: String
        get() = mModel.PayloadOrganization.orEmpty()

    override val payloadDescription: String
        get() = mModel.PayloadDescription.orEmpty()

    override val payloadIdentifier: String
        get() = mModel.PayloadIdentifier.orEmpty()

    override val payloadType: String
        get() = mModel.PayloadType.orEmpty()

    override val payloadKey: String
        get() = mModel.PayloadKey.orEmpty()

    /**
     * Checks run in a fixed order: no Samsung MDM ends the call, profile owner takes only the
     * deactivation branch, an existing admin permission ends the call, and only then is activation
     * attempted.
     */
    override fun apply(context: Context) {
        Timber.tag(TAG).v("Trying to apply Samsung license policy for uuid=%s", this.payloadUUID)
        if (!SamsungDeviceManager.hasSamsungMdm()) {
            Timber.tag(TAG).e("This is not a Samsung device, quitting.")
            return
        }

        // In a work profile, activation never happens. The license is deactivated only if the
        // admin permission is already held, and the method returns either way.
        if (DeviceManager.isProfileOwner(context)) {
            Timber.tag(TAG).v("Work profile detected, skipping samsung license activation")
            if (RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
                Timber.tag(TAG).v("License already activated on work profile, deactivating license")
                // The alias is set before any decryptToString call, in this branch as well as in
                // the activation path below.
                val scepHelper = SCEPHelper(context, SMSoftwareKeyStore, null)
                scepHelper.setCurrentAlias(context.getString(R.string.scep_self_cert_name))
                try {
                    val encodedKey = mModel.kpe_license_key
                    if (encodedKey != null) {
                        // The stored key is Base64 text with DEFAULT flags, and its decoded bytes
                        // are what decryptToString turns into the license string.
                        val key = Base64.decode(encodedKey, Base64.DEFAULT)
                        val license = scepHelper.decryptToString(key)
                        SamsungDeviceManager.deactivateLicense(license)
                    } else {
                        Timber.tag(TAG).e("KPE License was not present in the license model")
                    }
                } catch (e: NoSuchProviderException) {
                    Timber.tag(TAG).e(e, "Error decrypting key")
                } catch (e: CMSException) {
                    Timber.tag(TAG).e(e, "Error decrypting key")
                } catch (e: SecurityException) {
                    Timber.tag(TAG).e(e, "App does not have permissions to deactivate key")
                }
            }

            return
        }

        // Holding the Samsung admin MDM permission is taken to mean the license is already active,
        // so activation is not repeated.
        if (RenmetroUtils.hasSamsungAdminMdmPermission(context)) {
            Timber.tag(TAG).v("License already activated")
            return
        }

        Timber.tag(TAG).v("Trying to apply license version=%s", mModel.version)
        val scepHelper = SCEPHelper(context, SMSoftwareKeyStore, null)
        scepHelper.setCurrentAlias(context.getString(R.string.scep_self_cert_name))
        try {
            val encodedKey = mModel.kpe_license_key
            if (encodedKey != null) {
                val key = Base64.decode(encodedKey, Base64.DEFAULT)
                val license = scepHelper.decryptToString(key)
                SamsungDeviceManager.activateLicense(license)
            } else {
                // A missing KPE key is only logged, and the backwards compatible step below still
                // runs.
                Timber.tag(TAG).e("KPE License was not present in the license model")
            }
            // This step is reached only if the KPE decryption and activation above did not throw,
            // because any caught exception skips the rest of the try block.
            if (SamsungDeviceManager.requiresBackwardsCompatibleLicense()) {
                val encodedCompatibilityKey = mModel.backwards_compatible_license_key
                if (encodedCompatibilityKey != null) {
                    val compatibilityKey =
                        Base64.decode(encodedCompatibilityKey, Base64.DEFAULT)
                    val compatibilityLicense = scepHelper.decryptToString(compatibilityKey)
                    SamsungDeviceManager.activateBackwardsCompatibleLicense(compatibilityLicense)
                } else {
                    Timber.tag(TAG).e("Backwards compatible license key null")
                }
            }
        } catch (e: NoSuchProviderException) {
            Timber.tag(TAG).e(e, "Error decrypting key")
        } catch (e: CMSException) {
            Timber.tag(TAG).e(e, "Error decrypting key")
        } catch (e: SecurityException) {
            // A SecurityException here is logged as the Knox and Android Enterprise conflict, and
            // no retry follows.
            Timber.tag(TAG).e(
                e, "Failed to activate Samsung Enterprise License because knox and android " +
                    "enterprise are mutually exclusive before Android 8.0 or Knox 3.0."
            )
        }
    }

    /**
     * Removal only logs and does not deactivate the license.
     */
    override fun remove(context: Context) {
        Timber.tag(TAG).v("Trying to remove Samsung license policy with uuid=%s", payloadUUID)
    }

    /**
     * Both qualification checks always return false, whatever the context.
     */
    override fun qualifiedToApply(context: Context): Boolean {
        return false
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return false
    }

    /**
     * JSON keys match the model's field names. Under org.json, putting a null value removes the
     * key, so null fields are simply absent from the result. PayloadKey and applied are not
     * written here, although toString shows them.
     */
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.put("PayloadUUID", mModel.PayloadUUID)
            json.put("PayloadDisplayName", mModel.PayloadDisplayName)
            json.put("PayloadOrganization", mModel.PayloadOrganization)
            json.put("PayloadDescription", mModel.PayloadDescription)
            json.put("PayloadIdentifier", mModel.PayloadIdentifier)
            json.put("PayloadType", mModel.PayloadType)
            json.put("kpe_license_key", mModel.kpe_license_key)
            json.put(
                "backwards_compatible_license_key",
                mModel.backwards_compatible_license_key
            )
            json.put("PayloadVersion", mModel.PayloadVersion)
            json.put("version", mModel.version)
        } catch (e: JSONException) {
            // If a put throws, the object is returned with only the keys added before the failure.
            Timber.tag(TAG)
                .e(e, "Failed to create JSON object for payload with uuid=%s", this.payloadUUID)
        }

        return json
    }

    override fun toString(): String {
        // Raw model values are concatenated, so null fields print as "null", while the leading
        // identifier prints as an empty string when it is null.
        return this.payloadIdentifier + " { PayloadUUID: " + mModel.PayloadUUID +
            ", PayloadDisplayName: " + mModel.PayloadDisplayName +
            ", PayloadOrganization: " + mModel.PayloadOrganization +
            ", PayloadDescription: " + mModel.PayloadDescription +
            ", PayloadType: " + mModel.PayloadType +
            ", PayloadKey: " + mModel.PayloadKey +
            ", kpe_license_key: " + mModel.kpe_license_key +
            ", backwards_compatible_license_key:" + mModel.backwards_compatible_license_key +
            ", applied: " + mModel.applied +
            ", PayloadVersion: " + mModel.PayloadVersion +
            ", version: " + mModel.version + " }"
    }

    override fun deleteFromRealm() {
        // Deletion is delegated to the wrapped model, after which its fields should not be read
        // through this wrapper.
        mModel.deleteFromRealm()
    }

    companion object {

        private const val TAG = "SamsungLicense"
        const val IDENTIFIER = "com.renmetro.sm.samsung_license"
    }
}
