/*
 * Realm record keyed by a managed app id that holds an optional app identifier and an allowed
 * flag, read and written through explicit accessors and one Boolean property.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class AppEntitlementModel : RealmObject() {
    @PrimaryKey @Required private var pccIosManagedAppId: String = ""
    private var appIdentifier: String? = null
    private var allowed: Boolean = false

    fun getPccIosManagedAppId(): String {
        return pccIosManagedAppId
    }

    fun setPccIosManagedAppId(pccIosManagedAppId: String) {
        this.pccIosManagedAppId = pccIosManagedAppId
    }

    fun getAppIdentifier(): String? {
        return appIdentifier
    }
    fun setAppIdentifier(appIdentifier: String?) {
        this.appIdentifier = appIdentifier
    }

    /**
     * Seen from Java as isAllowed() and setAllowed(); it reads false until set.
     */
    var isAllowed: Boolean
        get() = allowed
        set(value) {
            allowed = value
        }
}
