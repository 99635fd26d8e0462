/*
 * Realm row pairing a unique Identifier with a nullable Configuration string.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class ManagedSettingsModel : RealmObject() {
    @PrimaryKey
    @Required
    var Identifier: String = ""
    var Configuration: String? = null
}
