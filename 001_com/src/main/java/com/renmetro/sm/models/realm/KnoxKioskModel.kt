/*
 * One Realm row per kiosk payload, holding its descriptive payload fields and an App string.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class KnoxKioskModel : RealmObject() {
    @PrimaryKey
    @Required
    var PayloadUUID: String = ""
    var PayloadIdentifier: String? = null
    var PayloadDescription: String? = null
    var PayloadDisplayName: String? = null
    var PayloadKey: String? = null
    var PayloadOrganization: String? = null
    var PayloadType: String? = null
    var PayloadVersion: Long = 0
    var App: String? = null
}
