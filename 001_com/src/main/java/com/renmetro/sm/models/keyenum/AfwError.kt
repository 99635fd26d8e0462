/*
 * Pairs each AFW error payload key with its Java value type. The companion reports which entries
 * belong to a given version number: only version 18 yields any, and NAME is never included.
 */
package com.renmetro.sm.models.keyenum

enum class AfwError(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AfwErrorModel", String::class.java),
    ERROR_TYPE("errorType", String::class.java),
    ERROR_COUNT("errorCount", Int::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            if (version == 18) {
                settings.add(ERROR_TYPE)
                settings.add(ERROR_COUNT)
            }

            return settings
        }
    }
}
