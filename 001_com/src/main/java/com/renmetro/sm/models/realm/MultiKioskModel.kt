/*
 * Stores one kiosk payload as a Realm object: identity and descriptive fields, policy strings and
 * flags, a start/end time window, and package lists. equals reads each property named in the
 * companion array through Kotlin reflection. A new field therefore affects equality only if it is
 * also added to that array.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Objects
import kotlin.reflect.KMutableProperty1

open class MultiKioskModel : RealmObject() {
    @PrimaryKey @Required var PayloadUUID: String = ""
    var PayloadKey : String? = null
    var PayloadVersion : Long = 0
    var PayloadDisplayName : String? = null
    var PayloadDescription : String? = null
    var PayloadOrganization : String? = null
    var PayloadIdentifier : String? = null
    var unlockPasscode : String? = null
    var systemUpdatePolicy : String? = null
    var safeBoot : String? = null
    var postponeIndefinite : Boolean? = false
    var isGlobalActionsEnabled : Boolean? = true
    var startTime: Long = 0
    var endTime: Long = 0
    var playStorePackages : String? = null
    var privateApkUrls : String? = null


    override fun equals(o: Any?): Boolean {
        if (o === this)
            return true
        if (o !is MultiKioskModel)
            return false
        // Array values are compared element by element with deepEquals, and other values with
        // Objects.equals, which treats two nulls as equal. PayloadKey and PayloadVersion are not
        // listed, so two objects that differ only in those fields are equal.
        for (i in properties.indices) {
            if (
                if (properties[i].get(this) is Array<*>) !Objects.deepEquals(properties[i].get(this),
                        properties[i].get(o))
                else !Objects.equals(properties[i].get(this), properties[i].get(o))
            )
                return false
        }
        return true
    }

    // Hashes the shared property array itself, so every instance gets the same hash code
    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    companion object {
        // Properties compared field by field in equals()
        private val properties = arrayOf<KMutableProperty1<MultiKioskModel, out Any?>>(
            MultiKioskModel::PayloadUUID,
            MultiKioskModel::PayloadDisplayName,
            MultiKioskModel::PayloadOrganization,
            MultiKioskModel::PayloadDescription,
            MultiKioskModel::PayloadIdentifier,
            MultiKioskModel::unlockPasscode,
            MultiKioskModel::systemUpdatePolicy,
            MultiKioskModel::postponeIndefinite,
            MultiKioskModel::safeBoot,
            MultiKioskModel::playStorePackages,
            MultiKioskModel::privateApkUrls,
            MultiKioskModel::isGlobalActionsEnabled,
            MultiKioskModel::startTime,
            MultiKioskModel::endTime
        )
    }

}
