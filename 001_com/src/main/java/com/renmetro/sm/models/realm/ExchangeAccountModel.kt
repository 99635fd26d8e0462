/*
 * Holds one Exchange mail account's settings as a Realm-persisted object. Equality compares only
 * four connection fields (domain, host, user name and certificate UUID), read through property
 * references in the companion, so records differing in password or display name still compare
 * equal. A private flag with hand-written accessors marks whether the account must be applied
 * again.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.Required
import java.util.Objects

open class ExchangeAccountModel : RealmObject() {

    @Required
    var PayloadUUID: String = ""

    var PayloadDisplayName: String? = null
    var PayloadOrganization: String? = null
    var PayloadDescription: String? = null
    var PayloadIdentifier: String? = null
    var PayloadType: String? = null
    var PayloadKey: String? = null
    var PayloadVersion: Long = 0
    var EmailAddress: String? = null
    var Host: String? = null
    var UserName: String? = null
    var Password: String? = null
    var PayloadCertificateUUID: String? = null
    var Domain: String? = null

    /**
     * The JvmName on each getter gives Java callers isSSL() rather than getSSL(), and the next
     * three flags follow the same pattern.
     */
    @get:JvmName("isSSL") var SSL : Boolean = false
    @get:JvmName("isPreventMove") var PreventMove : Boolean = false
    @get:JvmName("isPreventAppSheet") var PreventAppSheet : Boolean = false
    @get:JvmName("isSMIMEEnabled") var SMIMEEnabled : Boolean = false

    private var needToReApply: Boolean = false

    var MailNumberOfPastDaysToSync: Long = 0

    fun needToReApply(): Boolean {
        return needToReApply
    }

    fun setNeedToReApply(needToReApply: Boolean) {
        this.needToReApply = needToReApply
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ExchangeAccountModel) {
            return false
        }

        val model = other

        // Only the properties listed in the companion take part in equality.
        for (property in properties) {
            val one: Any? = property.get(this)
            val two = property.get(model)

            // Arrays are compared element by element, and any other value uses Kotlin ==, which is
            // null-safe, so two null hosts count as equal.
            val areEqual = if (one is Array<*>) {
                Objects.deepEquals(one, two)
            } else {
                one == two
            }

            if (!areEqual) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(*arrayOf<Any>(properties))
    }

    companion object {

        /**
         * Adding a property reference here makes that field take part in equals.
         */
        private val properties = arrayOf(
                ExchangeAccountModel::Domain,
                ExchangeAccountModel::Host,
                ExchangeAccountModel::UserName,
                ExchangeAccountModel::PayloadCertificateUUID)
    }
}
