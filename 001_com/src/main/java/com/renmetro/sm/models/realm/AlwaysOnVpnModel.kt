/*
 * Stores an always-on VPN payload as a Realm object keyed by PayloadUUID, with equality based on a
 * fixed list of property references kept in the companion object. equals reads each listed
 * property from both objects by reflection and returns false at the first mismatch.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Objects
import kotlin.reflect.KMutableProperty1

open class AlwaysOnVpnModel : RealmObject() {

    @PrimaryKey
    @Required
    var PayloadUUID: String = ""

    var PayloadDisplayName: String? = null
    var PayloadOrganization: String? = null
    var PayloadDescription: String? = null
    var PayloadType: String? = null
    var PayloadIdentifier: String? = null
    var PayloadVersion: Long = 0

    var Lockdown: Boolean? = null
    var AlwaysOnVpnPackage: String? = null
    var ExemptedPackages: String? = null
    var PayloadKey: String? = null

    override fun equals(other: Any?): Boolean {
        // If both are the same reference, the comparison is skipped and the method falls through
        // to true.
        if (other !== this) {
            if (other !is AlwaysOnVpnModel) {
                return false;
            }
            properties.forEach { p ->
                val mine = p.get(this)
                val theirs = p.get(other)
                when {
                    // Array values are compared element by element, and any other value is
                    // compared with !=.
                    mine is Array<*> -> if (!(Objects.deepEquals(mine, theirs))) {
                        return false
                    }
                    mine != theirs -> return false
                }
            }
        }

        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    companion object {
        /**
         * Lists the properties that equals compares; PayloadKey is not listed, so two models that
         * differ only in it count as equal.
         */
        private val properties: Array< KMutableProperty1<AlwaysOnVpnModel, out Any?>> = arrayOf(
            AlwaysOnVpnModel::PayloadUUID,
            AlwaysOnVpnModel::PayloadDisplayName,
            AlwaysOnVpnModel::PayloadOrganization,
            AlwaysOnVpnModel::PayloadDescription,
            AlwaysOnVpnModel::PayloadIdentifier,
            AlwaysOnVpnModel::PayloadType,
            AlwaysOnVpnModel::PayloadVersion,
            AlwaysOnVpnModel::Lockdown,
            AlwaysOnVpnModel::AlwaysOnVpnPackage,
            AlwaysOnVpnModel::ExemptedPackages
        )

    }

}
