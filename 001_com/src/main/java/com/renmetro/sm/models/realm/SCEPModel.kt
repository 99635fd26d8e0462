/*
 * Persists one SCEP payload as a Realm record keyed by its UUID, holding the enrollment URL,
 * challenge, subject and key parameters, plus an installed alias and an installed payload version.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class SCEPModel :RealmObject() {
    @field:PrimaryKey
    @field:Required
    var PayloadUUID = String()
    var PayloadVersion : Long = 0
    var PayloadDescription : String? = null
    var PayloadDisplayName : String? = null
    var PayloadOrganization : String? = null
    var PayloadIdentifier : String? = null
    var PayloadKey : String? = null
    var PayloadType : String? = null
    var Challenge : String? = null
    var Subject : String? = null
    var URL : String? = null
    var InstalledAlias : String? = null
    var InstalledPayloadVersion : Long = 0
    /**
     * The JvmName exposes isKeyExtractable as the Java getter for this property.
     */
    @get:JvmName("isKeyExtractable")
    var KeyIsExtractable = false
    var KeyType : String? = null
    var KeyUsage : Long = 0
    var Keysize : Long = 0
    var SubjectAltName : String? = null
}
