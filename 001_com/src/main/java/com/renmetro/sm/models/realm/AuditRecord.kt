/*
 * Realm record that stores an optional byte array under a string type used as primary key, so each
 * type holds at most one record.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class AuditRecord(type: String = "", data: ByteArray?) : RealmObject() {
    @PrimaryKey
    @Required
    private var type: String = type
    private var data: ByteArray? = data

    /**
     * No-argument constructor Realm needs to instantiate records.
     */
    constructor() : this("", ByteArray(0))

    companion object {
        const val primaryKey: String = "type"
    }

    fun getType(): String {
        return type
    }
    fun setType(type: String) {
        this.type = type
    }

    fun getData(): ByteArray? {
        return data
    }

    fun setData(data: ByteArray?) {
        this.data = data
    }
}
