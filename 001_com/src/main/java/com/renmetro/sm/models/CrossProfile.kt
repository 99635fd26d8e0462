/*
 * Manages the cross-profile widget providers allowed by one stored payload, sharing the device's
 * single provider list with every other stored cross-profile payload. Its properties read the
 * model on each access. apply first calls remove, which drops each currently allowed provider that
 * no other stored payload lists, and then adds every provider this payload lists. Both apply and
 * remove need the policy manager and admin component, and do nothing without them. Both
 * qualification checks simply return true.
 */
package com.renmetro.sm.models

import android.content.Context
import com.renmetro.sm.models.keyenum.PayloadKeyShared.PAYLOAD_UUID
import com.renmetro.sm.models.realm.CrossProfileModel
import com.renmetro.sm.models.utils.DeviceManager
import io.realm.Realm
import org.json.JSONException
import org.json.JSONObject

/**
 * Represents a CrossProfile payload
 */
class CrossProfile(val mModel: CrossProfileModel) : Payload {

    /**
     * A getter is used instead of a copy, so the value reflects the model at the time of access.
     */
    override val payloadUUID: String
        get() = mModel.payloadUUID

    override val payloadDisplayName: String
        get() = mModel.payloadDisplayName.orEmpty()

    override val payloadOrganization: String
        get() = mModel.payloadOrganization.orEmpty()

    override val payloadDescription: String
        get() = mModel.payloadDescription.orEmpty()

    override val payloadIdentifier: String
        get() = mModel.payloadIdentifier.orEmpty()

    override val payloadType: String
        get() = mModel.payloadType.orEmpty()

    override val payloadKey: String
        get() = mModel.payloadKey.orEmpty()

    override fun qualifiedToApply(context: Context): Boolean {
        return true
    }

    override fun qualifiedToRemove(context: Context): Boolean {
        return true
    }

    /**
     * Apply the CrossProfile to the current profile
     */
    override fun apply(context: Context) {
        DeviceManager.devicePolicyManager(context)?.let { dpm ->
            DeviceManager.deviceAdmin(context)?.let {  componentName ->
                // Remove current widget providers first so we can add all the providers
                remove(context)
                // Every listed package is added, including ones that the preceding removal kept
                // because another payload also lists them.
                mModel.getParsedWidgetProviderPkgs().forEach { pkg ->
                    dpm.addCrossProfileWidgetProvider(componentName, pkg)
                }
            }
        }
    }

    /**
     * Removes the cross profile widget provider. Will check currently existing widget providers and ignore the requested removal of widget providers that are defined in more than one payload
     */
    override fun remove(context: Context) {
        // Example: with providers [a, b] allowed and other payloads listing only b, a is removed
        // and b stays. A provider that no payload lists is removed too, even if this payload never
        // added it.
        DeviceManager.devicePolicyManager(context)?.let { dpm ->
            DeviceManager.deviceAdmin(context)?.let { componentName ->
                val widgetProvidersInOtherPayloads: List<String> = getWidgetProvidersInOtherPayloads()
                // Reads the providers currently allowed for this admin from the platform, not from
                // this payload.
                dpm.getCrossProfileWidgetProviders(componentName).forEach { pkg ->
                    if (pkg !in widgetProvidersInOtherPayloads) {
                        dpm.removeCrossProfileWidgetProvider(componentName, pkg)
                    }
                }
            }
        }
    }

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }

    /**
     * Delegates to the model, which may throw JSONException to the caller.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        return mModel.toJSON()
    }

    /**
     * Collects providers from every stored cross-profile payload except this one, matched by UUID.
     * A package listed by several payloads appears once per payload.
     */
    private fun getWidgetProvidersInOtherPayloads(): List<String> {
        val result = mutableListOf<String>()
        // use closes the default Realm instance when the block ends, after the results have been
        // copied into result.
        Realm.getDefaultInstance().use { realm ->
            val otherCrossProfiles = realm.where(CrossProfileModel::class.java).notEqualTo(PAYLOAD_UUID.key, mModel.payloadUUID).findAll()
            otherCrossProfiles.forEach {
                result.addAll(it.getParsedWidgetProviderPkgs())
            }
        }
        return result
    }

    companion object {
        const val IDENTIFIER = "com.renmetro.sm.android.cross_profile"
    }
}
