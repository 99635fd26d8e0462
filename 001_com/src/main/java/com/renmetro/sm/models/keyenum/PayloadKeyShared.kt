/*
 * Keys with value classes that sit outside any PayloadFieldGroup. getGeneralSharedFields returns
 * six of them in a new list, leaving out PAYLOAD_TYPE, PAYLOAD_KEY and VERSION.
 */
package com.renmetro.sm.models.keyenum

enum class PayloadKeyShared(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    PAYLOAD_UUID("PayloadUUID", String::class.java),
    PAYLOAD_IDENTIFIER("PayloadIdentifier", String::class.java),
    PAYLOAD_VERSION("PayloadVersion", Int::class.java),
    PAYLOAD_DISPLAY_NAME("PayloadDisplayName", String::class.java),
    PAYLOAD_DESCRIPTION("PayloadDescription", String::class.java),
    PAYLOAD_ORGANIZATION("PayloadOrganization", String::class.java),
    PAYLOAD_TYPE("PayloadType", String::class.java),
    PAYLOAD_KEY("PayloadKey", String::class.java),

    /**
     * VERSION uses the lower-case key "version" and, unlike PAYLOAD_VERSION, is not part of the
     * general shared list.
     */
    VERSION("version", Int::class.java);

    companion object {

        fun getGeneralSharedFields(): List<PayloadKeyTuple> {
            return arrayListOf(
                    PAYLOAD_UUID,
                    PAYLOAD_IDENTIFIER,
                    PAYLOAD_DESCRIPTION,
                    PAYLOAD_DISPLAY_NAME,
                    PAYLOAD_ORGANIZATION,
                    PAYLOAD_VERSION)
        }

    }
}
