/*
 * Keys for the notifications model; getFields returns all five together for version 4 and for no
 * other version. Each call builds a fresh ArrayList, so a caller may change the returned list
 * without affecting later calls.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class Notifications(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("NotificationsModel", String::class.java),

    NOTIFICATION_TYPE("notificationType", String::class.java),
    MESSAGE("message", String::class.java),
    RESULT("result", Boolean::class.java),
    PENDING("pending", Boolean::class.java),
    TIME_STAMP("timeStamp", Int::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                4-> arrayListOf(NOTIFICATION_TYPE, MESSAGE, RESULT, PENDING, TIME_STAMP)
                else-> arrayListOf()

            }

        }

    }
}
