/*
 * Realm-persisted app-list payload keyed by PayloadUUID. It holds whitelisted and blacklisted app
 * strings plus a list type, and equality compares the properties named in the shared properties
 * array, read from both objects.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Objects

open class SystemAppsModel : RealmObject() {
    var PayloadDescription: String? = null
    var PayloadDisplayName: String? = null
    var PayloadIdentifier: String? = null
    var PayloadKey: String? = null
    var PayloadOrganization: String? = null

    @PrimaryKey
    @Required
    var PayloadUUID = ""
    var PayloadVersion: Long = 0
    var blacklistedApps: String? = null
    var listType: String? = null
    var whitelistedApps: String? = null

    override fun equals(other: Any?): Boolean {
        // A same-reference comparison skips the property walk and returns true.
        if (other !== this) {
            if (other == null || other !is SystemAppsModel) {
                return false
            }

            // The loop stops at the first differing property, and PayloadKey and PayloadVersion
            // are absent from the list, so they never affect equality.
            for (prop in properties) {
                val value: Any? = prop.get(this)
                val otherValue = prop.get(other)
                // Array values get element-wise deepEquals, and everything else uses null-tolerant
                // Objects.equals.
                if (if (value is Array<*>) {
                            Objects.deepEquals(value, otherValue)
                        } else {
                            Objects.equals(value, otherValue)
                        } == false)
                    return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    companion object {
        /**
         * Property references in comparison order, shared by every instance.
         */
        private val properties = arrayOf(SystemAppsModel::PayloadUUID, SystemAppsModel::PayloadDisplayName, SystemAppsModel::PayloadOrganization, SystemAppsModel::PayloadDescription, SystemAppsModel::PayloadIdentifier, SystemAppsModel::listType, SystemAppsModel::whitelistedApps, SystemAppsModel::blacklistedApps)
    }
}
