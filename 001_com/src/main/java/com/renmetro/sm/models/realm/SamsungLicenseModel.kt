/*
 * Realm-persisted license payload record, one row per PayloadUUID, holding the payload metadata,
 * two license key strings, version numbers and an applied flag.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class SamsungLicenseModel : RealmObject() {
    var kpe_license_key: String? = null
    var PayloadDescription: String? = null
    var PayloadDisplayName: String? = null
    var PayloadIdentifier: String? = null
    var PayloadKey: String? = null
    var PayloadOrganization: String? = null
    var PayloadType: String? = null
    /**
     * Realm requires this key to be non-null and unique per row.
     */
    @PrimaryKey
    @Required
    var PayloadUUID = ""
    var PayloadVersion: Long = 0
    /**
     * Java callers see the boolean getter as isApplied() rather than getApplied().
     */
    @get:JvmName("isApplied")
    var applied = false
    var backwards_compatible_license_key: String? = null
    var version: Long = 0
}
