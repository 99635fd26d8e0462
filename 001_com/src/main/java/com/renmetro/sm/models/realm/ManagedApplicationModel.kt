/*
 * Realm record of one managed app per package name, with its expected version, market and web
 * URIs, icon, and hidden and up-to-date flags.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class ManagedApplicationModel : RealmObject() {
    @PrimaryKey
    @Required
    var packageName: String = ""
    var name: String? = null
    /**
     * Java callers see the getter as isHidden rather than getHidden; upToDate does the same with
     * isUpToDate.
     */
    @get:JvmName("isHidden")
    var hidden: Boolean = false
    var id: String? = null
    var expectedVersion: String? = null
    var correctPackageName: String? = null
    var icon: String? = null
    var marketUri: String? = null
    @get:JvmName("isUpToDate")
    var upToDate: Boolean = false
    var vendor: String? = null
    var webUri: String? = null
}
