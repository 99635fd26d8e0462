/*
 * Pairs audit record payload keys with their value types, with DATA carrying raw bytes.
 */
package com.renmetro.sm.models.keyenum

enum class AuditRecord(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AuditRecord", String::class.java),
    TYPE("type", String::class.java),
    DATA("data", ByteArray::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<AuditRecord> {

            // Version 30 returns TYPE and DATA, and every other version returns an empty list.
            return if (version == 30) {
                listOf(TYPE, DATA)
            } else {
                ArrayList()
            }
        }
    }
}
