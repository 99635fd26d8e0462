/*
 * Realm record for a credential payload, keyed by a required payload UUID, holding descriptive
 * payload fields, a certificate file name, password, content and a needsToBeApplied flag. Plain
 * accessors read and assign the private fields directly. Equality is value-based: equals walks a
 * fixed list of property references in the companion object and compares that field on both
 * records, so adding a field means deciding whether it joins that list.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import kotlin.reflect.KMutableProperty1

open class CredentialModel : RealmObject() {
    @PrimaryKey @Required private var PayloadUUID: String = ""
    private var PayloadDisplayName: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadDescription: String? = null
    private var PayloadIdentifier: String? = null
    private var PayloadType: String? = null
    private var PayloadKey: String? = null
    private var PayloadVersion: Long = 0L
    private var PayloadCertificateFileName: String? = null
    private var Password: String? = null
    private var PayloadContent: String? = null

    /**
     * Stored like the other fields but left out of equals, so toggling it does not make two
     * records unequal.
     */
    private var needsToBeApplied: Boolean = false

    fun getPayloadUUID(): String {
        return PayloadUUID
    }

    fun setPayloadUUID(payloadUUID: String) {
        this.PayloadUUID = payloadUUID
    }

    fun getPayloadDisplayName(): String? {
        return PayloadDisplayName
    }

    fun setPayloadDisplayName(payloadDisplayName: String?) {
        this.PayloadDisplayName = payloadDisplayName
    }

    fun getPayloadOrganization(): String? {
        return PayloadOrganization
    }

    fun setPayloadOrganization(payloadOrganization: String?) {
        this.PayloadOrganization = payloadOrganization
    }

    fun getPayloadDescription(): String? {
        return PayloadDescription
    }

    fun setPayloadDescription(payloadDescription: String?) {
        this.PayloadDescription = payloadDescription
    }

    fun getPayloadIdentifier(): String? {
        return PayloadIdentifier
    }

    fun setPayloadIdentifier(payloadIdentifier: String?) {
        this.PayloadIdentifier = payloadIdentifier
    }

    fun getPayloadType(): String? {
        return PayloadType
    }

    fun setPayloadType(payloadType: String?) {
        this.PayloadType = payloadType
    }

    fun getPayloadKey(): String? {
        return PayloadKey
    }

    fun setPayloadKey(payloadKey: String?) {
        this.PayloadKey = payloadKey
    }

    fun getPayloadVersion(): Long {
        return PayloadVersion
    }

    fun setPayloadVersion(payloadVersion: Long) {
        this.PayloadVersion = payloadVersion
    }

    fun getPayloadCertificateFileName(): String? {
        return PayloadCertificateFileName
    }

    fun setPayloadCertificateFileName(payloadCertificateFileName: String?) {
        this.PayloadCertificateFileName = payloadCertificateFileName
    }

    fun getPassword(): String? {
        return Password
    }

    fun setPassword(password: String?) {
        this.Password = password
    }

    fun getPayloadContent(): String? {
        return PayloadContent
    }

    fun setPayloadContent(payloadContent: String?) {
        this.PayloadContent = payloadContent
    }

    fun needsToBeApplied(): Boolean {
        return needsToBeApplied
    }

    fun setNeedsToBeApplied(needsToBeApplied: Boolean) {
        this.needsToBeApplied = needsToBeApplied
    }

    /**
     * Property references are resolved once and shared by all instances; PayloadKey and
     * needsToBeApplied are absent, so records that differ only in those fields compare equal.
     */
    companion object {
        // Properties compared by equals
        private val properties: Array<KMutableProperty1<CredentialModel, *>> = arrayOf(
            CredentialModel::PayloadUUID,
            CredentialModel::PayloadDisplayName,
            CredentialModel::PayloadOrganization,
            CredentialModel::PayloadDescription,
            CredentialModel::PayloadIdentifier,
            CredentialModel::PayloadType,
            CredentialModel::PayloadVersion,
            CredentialModel::PayloadCertificateFileName,
            CredentialModel::Password,
            CredentialModel::PayloadContent
        )
    }

    override fun equals(other: Any?): Boolean {
        // Same reference short-circuits before any reflective reads.
        if (other === this) {
            return true
        }
        // The is check accepts any subclass instance and rejects null and other types.
        if (other !is CredentialModel) {
            return false
        }
        // Reads each listed property from both records through reflection and returns false at the
        // first mismatch, e.g. the same UUID but PayloadVersion 1 versus 2 gives false.
        for (getter in properties) {
            val a = getter.get(this)
            val b = getter.get(other)
            // Objects.equals is null-safe: two nulls match, while a null against a value does not;
            // Array values would instead go through deepEquals for element-wise comparison.
            if (!if (a is Array<*>) java.util.Objects.deepEquals(a, b) else java.util.Objects.equals(a, b)) {
                return false
            }
        }
        // Reached only when every listed property matched.
        return true
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(properties)
    }
}
