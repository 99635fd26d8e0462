/*
 * Keys and value classes for the multi-kiosk model. getFields returns read-only lists built with
 * listOf and emptyList, unlike the ArrayList results of the other groups. Version 8 gives seven
 * base keys, 25 the global-actions flag and 26 the indefinite-postpone flag.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class MultiKiosk(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("MultiKioskModel", String::class.java),

    UNLOCK_PASSCODE("unlockPasscode", String::class.java),
    SYSTEM_UPDATE_POLICY("systemUpdatePolicy", String::class.java),
    /**
     * POSTPONE_INDEFINITE is declared among the base policy keys, but getFields lists it only for
     * version 26, not with the version 8 set.
     */
    POSTPONE_INDEFINITE("postponeIndefinite", Boolean::class.java),
    SAFE_BOOT("safeBoot", String::class.java),
    PLAY_STORE_PACKAGES("playStorePackages", String::class.java),
    PRIVATE_APK_URLS("privateApkUrls", String::class.java),

    IS_GLOBAL_ACTIONS_ENABLED("isGlobalActionsEnabled", Boolean::class.java),

    START_TIME("startTime", Int::class.java),
    END_TIME("endTime", Int::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                8-> listOf(UNLOCK_PASSCODE, SYSTEM_UPDATE_POLICY, SAFE_BOOT, PLAY_STORE_PACKAGES, PRIVATE_APK_URLS, START_TIME, END_TIME)
                25-> listOf(IS_GLOBAL_ACTIONS_ENABLED)
                26-> listOf(POSTPONE_INDEFINITE)
                else-> emptyList()
            }
        }
    }
}
