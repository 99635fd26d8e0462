/*
 * Realm record keyed by a required payload UUID that stores descriptive payload fields and a
 * version, alongside an app package name and its permissions. Every field is private and reached
 * only through its paired getter and setter, which read or assign the field directly with no
 * checks.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class AppPermissionsModel : RealmObject() {

    /**
     * Realm uses field names as stored column names, so renaming any of these capitalised fields
     * changes the schema.
     */
    @PrimaryKey @Required private var PayloadUUID: String = ""
    private var PayloadIdentifier: String? = null
    private var PayloadDisplayName: String? = null
    private var PayloadDescription: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadKey: String? = null
    /**
     * Non-null Long that reads as 0 until a version is set.
     */
    private var PayloadVersion: Long = 0L

    // Extra fields for apps permissions
    private var appPackageName: String? = null
    /**
     * Permissions are kept as one nullable string; this class neither parses nor validates its
     * contents.
     */
    private var permissions: String? = null

    fun getPayloadUUID(): String {
        return PayloadUUID
    }

    /**
     * The assigned value becomes the record's primary key once the object is stored.
     */
    fun setPayloadUUID(payloadUUID: String) {
        this.PayloadUUID = payloadUUID
    }

    fun getPayloadIdentifier(): String? {
        return PayloadIdentifier
    }

    fun setPayloadIdentifier(payloadIdentifier: String?) {
        this.PayloadIdentifier = payloadIdentifier
    }

    fun getPayloadDisplayName(): String? {
        return PayloadDisplayName
    }

    fun setPayloadDisplayName(payloadDisplayName: String?) {
        this.PayloadDisplayName = payloadDisplayName
    }

    fun getPayloadDescription(): String? {
        return PayloadDescription
    }

    fun setPayloadDescription(payloadDescription: String?) {
        this.PayloadDescription = payloadDescription
    }

    fun getPayloadOrganization(): String? {
        return PayloadOrganization
    }

    fun setPayloadOrganization(payloadOrganization: String?) {
        this.PayloadOrganization = payloadOrganization
    }

    fun getPayloadKey(): String? {
        return PayloadKey
    }

    fun setPayloadKey(payloadKey: String?) {
        this.PayloadKey = payloadKey
    }

    fun getPayloadVersion(): Long {
        return PayloadVersion
    }

    fun setPayloadVersion(payloadVersion: Long) {
        this.PayloadVersion = payloadVersion
    }

    fun getAppPackageName(): String? {
        return appPackageName
    }

    fun setAppPackageName(appPackageName: String?) {
        this.appPackageName = appPackageName
    }

    fun getPermissions(): String? {
        return permissions
    }

    fun setPermissions(permissions: String?) {
        this.permissions = permissions
    }
}
