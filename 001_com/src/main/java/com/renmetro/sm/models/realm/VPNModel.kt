/*
 * Stores one VPN payload as a Realm-persisted record, with equality defined by the list of
 * property references kept in the companion object. The equals method reads each listed property
 * from both instances through reflection and compares the values pairwise.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.Required
import java.util.Objects
import kotlin.reflect.KMutableProperty1

open class VPNModel : RealmObject() {
    /**
     * Realm rejects null for this field, so it starts as an empty string rather than null.
     */
    @Required
    var PayloadUUID: String = ""
    var PayloadDisplayName: String? = null
    var PayloadOrganization: String? = null
    var PayloadDescription: String? = null
    var PayloadIdentifier: String? = null
    var PayloadType: String? = null
    var PayloadKey: String? = null
    var PayloadVersion: Long = 0L
    var UserDefinedName: String? = null
    var EAP: String? = null
    var IPSec: String? = null
    var IPv4: String? = null
    var PPP: String? = null
    var Proxies: String? = null
    var VPNType: String? = null
    /**
     * Java callers see the getter as needsToBeApplied() instead of getNeedsToBeApplied().
     */
    @get:JvmName("needsToBeApplied")
    var NeedsToBeApplied: Boolean = false
    var OverridePrimary: Long = 0

    override fun equals(other: Any?): Boolean {
        // Two distinct instances are equal only when every listed property matches. PayloadKey and
        // NeedsToBeApplied are not listed, so records differing only in those fields compare
        // equal.
        return (other === this) || (other is VPNModel && properties.all {
            val value = it(this)
            val otherValue = it(other)
            // Arrays are compared by content, everything else by equals
            if (value is Array<*>) Objects.deepEquals(value, otherValue) else Objects.equals(value, otherValue)
        })
    }

    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    companion object {
        /**
         * A field affects equals only if its reference appears in this list.
         */
        private val properties = arrayOf<KMutableProperty1<VPNModel, out Any?>>(
                VPNModel::PayloadUUID,
                VPNModel::PayloadDisplayName,
                VPNModel::PayloadOrganization,
                VPNModel::PayloadDescription,
                VPNModel::PayloadIdentifier,
                VPNModel::PayloadType,
                VPNModel::PayloadVersion,
                VPNModel::UserDefinedName,
                VPNModel::EAP,
                VPNModel::IPSec,
                VPNModel::IPv4,
                VPNModel::PPP,
                VPNModel::Proxies,
                VPNModel::VPNType,
                VPNModel::OverridePrimary
        )
    }
}
