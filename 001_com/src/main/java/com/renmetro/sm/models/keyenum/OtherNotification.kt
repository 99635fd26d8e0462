/*
 * Splits its constants into three nested model names and six field keys. getFields(5) returns the
 * field keys, while getAlertModelNames returns the model names as a new array on each call.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class OtherNotification(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    //nested models
    ALERT_MODEL("AlertNotificationModel", String::class.java),
    MANAGED_APP_MODEL("ManagedAppNotificationModel", String::class.java),
    DOCUMENT_MODEL("DocumentNotificationModel", String::class.java),

    //Fields
    TITLE("title", String::class.java),
    DESCRIPTION("description", String::class.java),
    IDENTIFIER("identifier", String::class.java),
    POSITIVE_BUTTON_TEXT("positiveButtonText", String::class.java),
    TYPE("type", String::class.java),
    /**
     * TIME_STAMP_RECEIVED is the only key here typed Long. Its key string, receivedAtTimeStamp,
     * does not follow the constant name.
     */
    TIME_STAMP_RECEIVED("receivedAtTimeStamp", Long::class.java);

    companion object : PayloadFieldGroup(){

        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                5-> arrayListOf(TITLE, DESCRIPTION, IDENTIFIER, POSITIVE_BUTTON_TEXT, TYPE, TIME_STAMP_RECEIVED)
                else-> arrayListOf()

            }
        }

        /**
         * Neither this array nor any getFields list contains a constant from the other group.
         */
        fun getAlertModelNames(): Array<PayloadKeyTuple> {
            return arrayOf(ALERT_MODEL, MANAGED_APP_MODEL, DOCUMENT_MODEL)
        }

    }
}
