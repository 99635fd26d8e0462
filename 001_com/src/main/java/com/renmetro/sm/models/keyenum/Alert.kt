/*
 * Pairs each alert payload key with its value type. getFields returns ALERT_MESSAGE before
 * ALERT_TYPE for version 4 only, unlike declaration order, and an empty list for other versions.
 */
package com.renmetro.sm.models.keyenum

enum class Alert(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("AlertModel", String::class.java),
    ALERT_TYPE("alertType", String::class.java),
    ALERT_MESSAGE("alertMessage", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            val settings = ArrayList<PayloadKeyTuple>()

            if (version == 4) {
                settings.add(ALERT_MESSAGE)
                settings.add(ALERT_TYPE)
            }

            return settings
        }
    }
}
