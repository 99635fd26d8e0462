package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * This is the model for the Passcode payload.
 */
@SuppressWarnings("unused", "MemberVisibilityCanBePrivate")
open class PasscodeModel : RealmObject() {

    /**
     * Realm stores these private fields under their own names (the keys of keyenum.Passcode); the
     * properties below are the access path.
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
    private var allowSimple: Boolean = false
    private var forcePIN: Boolean = false
    private var requireAlphanumeric: Boolean = false
    private var workProfileLock: Boolean = false

    var maxFailedAttempts: Long = 0L
    var maxGracePeriod: Long = 0L
    var maxInactivity: Long = 0L
    var maxPINAgeInDays: Long = 0L
    var minComplexChars: Long = 0L
    var minLength: Long = 0L
    var pinHistory: Long = 0L

    var payloadUUID: String
        get() = PayloadUUID
        set(value) { PayloadUUID = value }

    var payloadDisplayName: String?
        get() = PayloadDisplayName
        set(value) { PayloadDisplayName = value }

    var payloadOrganization: String?
        get() = PayloadOrganization
        set(value) { PayloadOrganization = value }

    var payloadDescription: String?
        get() = PayloadDescription
        set(value) { PayloadDescription = value }

    var payloadIdentifier: String?
        get() = PayloadIdentifier
        set(value) { PayloadIdentifier = value }

    var payloadType: String?
        get() = PayloadType
        set(value) { PayloadType = value }

    var payloadKey: String?
        get() = PayloadKey
        set(value) { PayloadKey = value }

    var payloadVersion: Long
        get() = PayloadVersion
        set(value) { PayloadVersion = value }

    var isAllowSimple: Boolean
        get() = allowSimple
        set(value) { allowSimple = value }

    var isForcePIN: Boolean
        get() = forcePIN
        set(value) { forcePIN = value }

    var isRequireAlphanumeric: Boolean
        get() = requireAlphanumeric
        set(value) { requireAlphanumeric = value }

    var isWorkProfileLock: Boolean
        get() = workProfileLock
        set(value) { workProfileLock = value }
}
