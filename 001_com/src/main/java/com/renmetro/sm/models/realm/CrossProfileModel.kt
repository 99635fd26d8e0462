/*
 * Stores one Cross Profile Configuration payload as a Realm object keyed by its payload UUID, and
 * turns it back into a JSON object. The values sit in private capitalized fields, which Realm
 * persists as columns. The public camelCase properties have no backing fields of their own and
 * only read and write those fields. The widget provider packages are held as one JSON array
 * string, which getParsedWidgetProviderPkgs decodes on each call and toJSON writes out unchanged.
 */
package com.renmetro.sm.models.realm

import com.renmetro.sm.extensions.toList
import com.renmetro.sm.models.keyenum.CrossProfile
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * This is the model for the Cross Profile Configuration payload.
 */
@SuppressWarnings("unused", "MemberVisibilityCanBePrivate")
open class CrossProfileModel : RealmObject() {

    /**
     * Primary key: each stored object needs a distinct value, so set it before inserting, because
     * every new instance starts with the same default.
     */
    @PrimaryKey
    @Required
    private var PayloadUUID: String = ""
    private var PayloadDisplayName: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadDescription: String? = null
    private var PayloadIdentifier: String? = null
    private var PayloadType: String? = null
    private var PayloadKey: String? = null
    private var PayloadVersion: Long = 0L
    /**
     * Holds the package list as JSON array text rather than a Realm list; any string is accepted
     * here and is only checked when parsed.
     */
    private var WidgetProviderPackages: String? = null

    var payloadUUID: String
        get() {
            return PayloadUUID
        }
        set(value) {
            PayloadUUID = value
        }

    var payloadDisplayName: String?
        get() {
            return PayloadDisplayName
        }
        set(value) {
            PayloadDisplayName = value
        }

    var payloadOrganization: String?
        get() {
            return PayloadOrganization
        }
        set(value) {
            PayloadOrganization = value
        }

    var payloadDescription: String?
        get() {
            return PayloadDescription
        }
        set(value) {
            PayloadDescription = value
        }

    var payloadIdentifier: String?
        get() {
            return PayloadIdentifier
        }
        set(value) {
            PayloadIdentifier = value
        }

    var payloadType: String?
        get() {
            return PayloadType
        }
        set(value) {
            PayloadType = value
        }

    var payloadKey: String?
        get() {
            return PayloadKey
        }
        set(value) {
            PayloadKey = value
        }

    var payloadVersion: Long
        get() {
            return PayloadVersion
        }
        set(value) {
            PayloadVersion = value
        }

    var widgetProviderPackages: String?
        get() {
            return WidgetProviderPackages
        }
        set(value) {
            WidgetProviderPackages = value
        }

    /**
     * Parses the stored JSON array of widget provider packages; returns an empty list
     * when the field is missing or cannot be parsed.
     */
    fun getParsedWidgetProviderPkgs(): List<String> {
        return try {
            // A null field short-circuits to emptyList. Text such as ["a.b","c.d"] becomes a
            // two-item list. Text that is not an array, like a.b, throws and lands in the catch
            // below.
            widgetProviderPackages?.let { JSONArray(it).toList() }
                ?:emptyList()
        } catch (e: JSONException) {
            Timber.e("Widget provider packages field is not a valid JSON array")
            emptyList()
        } catch (e: ClassCastException) {
            Timber.e("Widget provider packages field could not be cast to string list")
            emptyList()
        }
    }

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        // JSONObject.put drops the key when the value is null, so unset nullable fields are left
        // out of the result rather than written as null.
        val jsonObject = JSONObject()
        jsonObject.put(PayloadKeyShared.PAYLOAD_UUID.key, payloadUUID)
        jsonObject.put(PayloadKeyShared.PAYLOAD_DISPLAY_NAME.key, payloadDisplayName)
        jsonObject.put(PayloadKeyShared.PAYLOAD_ORGANIZATION.key, payloadOrganization)
        jsonObject.put(PayloadKeyShared.PAYLOAD_DESCRIPTION.key, payloadDescription)
        jsonObject.put(PayloadKeyShared.PAYLOAD_IDENTIFIER.key, payloadIdentifier)
        jsonObject.put(PayloadKeyShared.PAYLOAD_TYPE.key, payloadType)
        jsonObject.put(PayloadKeyShared.PAYLOAD_KEY.key, payloadKey)
        jsonObject.put(PayloadKeyShared.PAYLOAD_VERSION.key, payloadVersion)
        // This is written as the raw stored string, so a reader gets the array as JSON text and
        // must parse it again, as getParsedWidgetProviderPkgs does.
        jsonObject.put(CrossProfile.WIDGET_PROVIDER_PACKAGES.key, widgetProviderPackages)
        return jsonObject
    }
}
