/*
 * One Realm row per settings payload, holding descriptive payload fields plus three nullable
 * strings for the permission blacklist and the package black- and whitelists.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class KnoxSettingsModel : RealmObject() {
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
    var app_permission_blacklist: String? = null
    var package_name_blacklist: String? = null
    var package_name_whitelist: String? = null
}
