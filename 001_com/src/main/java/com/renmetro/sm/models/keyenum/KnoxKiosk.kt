/*
 * Pairs key strings with value classes. getFields(5) returns only APP and any other version
 * returns an empty list. NAME, whose key is the model name, is never returned.
 */
package com.renmetro.sm.models.keyenum

enum class KnoxKiosk(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("KnoxKioskModel", String::class.java),

    APP("App", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                5-> arrayListOf(APP)
                else-> arrayListOf()
            }

        }

    }
}
