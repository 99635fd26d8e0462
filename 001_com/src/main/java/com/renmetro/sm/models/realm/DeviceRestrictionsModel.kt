/*
 * Persists one Device Restrictions payload as a Realm object keyed by payload UUID, holding the
 * shared payload metadata and two permission flags. Private capitalized fields carry the stored
 * columns, and each public property simply forwards to one of them.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * This is the model for the Device Restrictions configuration payload.
 */
@SuppressWarnings("unused", "MemberVisibilityCanBePrivate")
open class DeviceRestrictionsModel : RealmObject() {

    /**
     * Primary key, so before insertion it must be set to a value that no other stored
     * DeviceRestrictionsModel uses.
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
    /**
     * Starts at 0L; as a non-null Long it has no separate unset state.
     */
    private var PayloadVersion: Long = 0L
    /**
     * Both allow flags default to false, so an object saved without setting them records each
     * permission as false.
     */
    private var allowAppInstallation: Boolean = false
    private var allowCamera: Boolean = false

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

    /**
     * Unlike the payload properties, these two use an is prefix and a non-null Boolean type,
     * matching their non-null fields.
     */
    var isAllowCamera: Boolean
        get() {
            return allowCamera
        }
        set(value) {
            allowCamera = value
        }

    var isAllowAppInstallation: Boolean
        get() {
            return allowAppInstallation
        }
        set(value) {
            allowAppInstallation = value
        }
}
