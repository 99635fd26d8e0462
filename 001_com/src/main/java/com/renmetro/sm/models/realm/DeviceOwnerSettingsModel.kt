/*
 * Persists one DeviceOwnerSettings payload as a Realm object keyed by payload UUID: the standard
 * payload metadata plus a set of restriction flags. Each value lives in a private field that Realm
 * stores as a column, and each public property only reads or writes its field. Renaming a private
 * field therefore changes the stored schema, while renaming a property does not. No conversion or
 * validation happens here; whatever the caller sets is what gets saved.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * This is the model for the DeviceOwnerSettings payload.
 */
@SuppressWarnings("MemberVisibilityCanBePrivate", "unused")
open class DeviceOwnerSettingsModel : RealmObject() {
    /**
     * Must be unique among stored DeviceOwnerSettings objects; all new instances share the same
     * default until it is set.
     */
    @PrimaryKey
    @Required
    private var PayloadUUID: String = ""
    private var PayloadIdentifier: String? = null
    private var PayloadVersion: Long = 0L
    private var PayloadDisplayName: String? = null
    private var PayloadDescription: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadKey: String? = null
    private var disableScreenCapture: Boolean = false // false removes the restriction.
    /**
     * These non-null flags all default to false; an object built without setting them stores false
     * for each.
     */
    private var disableVolumeAdjust: Boolean = false
    private var disableFactoryReset: Boolean = false
    private var disableModifyAccounts: Boolean = false
    private var disableConfigWifi: Boolean = false
    /**
     * Nullable, unlike its neighbours: it can store null as a third state besides true and false,
     * and isDisallowBluetooth passes that null through, so readers must handle it.
     */
    private var disallowBluetooth: Boolean? = false
    private var disableDataRoaming: Boolean = false
    private var disableSms: Boolean = false
    private var disableMountPhysicalMedia: Boolean = false
    private var disableUsbFileTransfer: Boolean = false
    private var disableHotspots: Boolean = false
    /**
     * Nullable like disallowBluetooth; it starts as false, so null appears only if a caller sets
     * it.
     */
    private var disableFactoryResetKnox: Boolean? = false

    var payloadUUID: String
        get() {
            return PayloadUUID
        }
        set(value) {
            PayloadUUID = value
        }

    var payloadIdentifier: String?
        get() {
            return PayloadIdentifier
        }
        set(value) {
            PayloadIdentifier = value
        }

    var payloadVersion: Long
        get() {
            return PayloadVersion
        }
        set(value) {
            PayloadVersion = value
        }
    var payloadDisplayName: String?
        get() {
            return PayloadDisplayName
        }
        set(value) {
            PayloadDisplayName = value
        }

    var payloadDescription: String?
        get() {
            return PayloadDescription
        }
        set(value) {
            PayloadDescription = value
        }

    var payloadOrganization: String?
        get() {
            return PayloadOrganization
        }
        set(value) {
            PayloadOrganization = value
        }

    var payloadKey: String?
        get() {
            return PayloadKey
        }
        set(value) {
            PayloadKey = value
        }

    /**
     * Boolean properties take an is prefix, while the fields they wrap keep their plain names.
     */
    var isDisableScreenCapture: Boolean
        get() {
            return disableScreenCapture
        }
        set(value) {
            disableScreenCapture = value
        }

    var isDisableVolumeAdjust: Boolean
        get() {
            return disableVolumeAdjust
        }
        set(value) {
            disableVolumeAdjust = value
        }

    var isDisableFactoryReset: Boolean
        get() {
            return disableFactoryReset
        }
        set(value) {
            disableFactoryReset = value
        }

    var isDisableModifyAccounts: Boolean
        get() {
            return disableModifyAccounts
        }
        set(value) {
            disableModifyAccounts = value
        }

    var isDisableConfigWifi: Boolean
        get() {
            return disableConfigWifi
        }
        set(value) {
            disableConfigWifi = value
        }

    /**
     * Typed Boolean? to match its field; a null value is stored as null and is not turned into
     * false.
     */
    var isDisallowBluetooth: Boolean?
        get() {
            return disallowBluetooth
        }
        set(value) {
            disallowBluetooth = value
        }

    var isDisableDataRoaming: Boolean
        get() {
            return disableDataRoaming
        }
        set(value) {
            disableDataRoaming = value
        }

    var isDisableSms: Boolean
        get() {
            return disableSms
        }
        set(value) {
            disableSms = value
        }

    var isDisableMountPhysicalMedia: Boolean
        get() {
            return disableMountPhysicalMedia
        }
        set(value) {
            disableMountPhysicalMedia = value
        }

    var isDisableUsbFileTransfer: Boolean
        get() {
            return disableUsbFileTransfer
        }
        set(value) {
            disableUsbFileTransfer = value
        }

    var isDisableHotspots: Boolean
        get() {
            return disableHotspots
        }
        set(value) {
            disableHotspots = value
        }

    /**
     * Returns the nullable field as is; callers that want to treat null as false must do so
     * themselves.
     */
    var isDisableFactoryResetKnox: Boolean?
        get() {
            return disableFactoryResetKnox
        }
        set(value) {
            disableFactoryResetKnox = value
        }

}
