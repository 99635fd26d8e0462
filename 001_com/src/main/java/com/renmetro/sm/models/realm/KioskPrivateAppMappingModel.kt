/*
 * Realm table linking each app URL to an optional package name, one row per URL, still defined but
 * marked deprecated.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

@Suppress("DeprecatedCallableAddReplaceWith")
@Deprecated(message = "We aren't going to use this model anymore.")
open class KioskPrivateAppMappingModel : RealmObject() {

    @PrimaryKey
    @Required
    var appUrl: String = ""
    var appPackageName: String? = null
}
