/*
 * Keeps an audit trail of lock task package lists in Realm. logLockTaskPackages serializes the
 * array with Java serialization and queues an asynchronous insert. doLockTaskPackagesDiffer reads
 * the first stored record of that type back and compares its contents with the given array.
 * Because the insert is asynchronous, a check made right after logging may not see the new record
 * yet.
 */
package com.renmetro.sm.audit

import com.renmetro.sm.Utils
import com.renmetro.sm.models.realm.AuditRecord
import io.realm.Realm
import io.realm.RealmAsyncTask
import java.io.Serializable
import org.apache.commons.lang3.SerializationUtils

class DPCInstructionAuditor(val realm: Realm) {
    object Instructions {
        const val SET_LOCK_TASK_PACKAGES = "SetLockTaskPackages"
    }

    fun logLockTaskPackages(packages: Array<String>) {
        val serializedPackages = SerializationUtils.serialize(packages as Serializable)

        insertRecord(AuditRecord(
                type = Instructions.SET_LOCK_TASK_PACKAGES,
                data = serializedPackages))
    }

    fun doLockTaskPackagesDiffer(packages: Array<String>): Boolean {
        val serializedPackages = realm.where(AuditRecord::class.java)
                .equalTo("type", Instructions.SET_LOCK_TASK_PACKAGES)
                .findFirst()
                ?.getData() ?:
                return true

        val deserializedPackages = SerializationUtils.deserialize<Array<String>>(serializedPackages)

        return Utils.arrayContentsDiffer(packages, deserializedPackages)
    }

    /**
     * Deletes AuditRecord rows of every type, not just lock task records, inside one synchronous
     * transaction on this realm.
     */
    fun evictAllLogs() {
        realm.executeTransaction {
            realm.delete(AuditRecord::class.java)
        }
    }

    private fun insertRecord(record: AuditRecord): RealmAsyncTask {
        return realm.executeTransactionAsync { realmTransaction ->
            realmTransaction.insertOrUpdate(record)
        }
    }
}
