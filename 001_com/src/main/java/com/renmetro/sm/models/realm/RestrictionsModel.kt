/*
 * Persists one restrictions payload as a Realm record keyed by its UUID: payload metadata strings,
 * a general permissions policy string, and boolean switches covering copy/paste, debugging,
 * keyguard features, accounts, apps and unknown sources.
 */
package com.renmetro.sm.models.realm

import androidx.annotation.Keep
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

@Keep
open class RestrictionsModel : RealmObject() {

    /**
     * The annotations target the backing field, where Realm reads them. As primary key, the UUID
     * must be non-null and unique among stored records.
     */
    @field:PrimaryKey @field:Required var PayloadUUID = String()
    var PayloadVersion : Long = 0
    var PayloadKey : String? = null
    var PayloadIdentifier : String? = null
    var PayloadOrganization : String? = null
    var PayloadDisplayName : String? = null
    var PayloadDescription : String? = null

    var generalPermissionsPolicy  : String? = null

    /**
     * Each JvmName gives Java callers an is-prefixed getter for its boolean.
     */
    @get:JvmName("isDisableCrossProfileCopyPaste")
    var disableCrossProfileCopyPaste = false
    @get:JvmName("isDisableDebugging")
    var disableDebugging = false

    @get:JvmName("isDisableKeyguardAllFeatures")
    var disableKeyguardAllFeatures = false
    @get:JvmName("isDisableKeyguardCamera")
    var disableKeyguardCamera = false
    @get:JvmName("isDisableKeyguardFingerprint")
    var disableKeyguardFingerprint = false
    @get:JvmName("isDisableKeyguardTrustAgents")
    var disableKeyguardTrustAgents = false
    @get:JvmName("isDisableKeyguardNotifications")
    var disableKeyguardNotifications = false
    @get:JvmName("isDisableKeyguardUnredactedNotifications")
    var disableKeyguardUnredactedNotifications = false

    /**
     * Unlike the other switches, this one is a nullable Boolean, so a record may hold null here.
     */
    @get:JvmName("isDisableModifyAccounts")
    var disableModifyAccounts: Boolean? = false
    @get:JvmName("isDisableUninstallApps")
    var disableUninstallApps = false
    @get:JvmName("isDisableUnknownSources")
    var disableUnknownSources = false

    @get:JvmName("isDisallowAppModification")
    var disallowAppModification = false
    @get:JvmName("isEnsureVerifyApps")
    var ensureVerifyApps = false
}
