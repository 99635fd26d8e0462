/*
 * Pairs kiosk payload keys with their value types, with START_TIME, END_TIME and FILE_VERSION held
 * as Int. The companion splits the non-NAME entries across two version numbers with no overlap.
 * Asking for version 6 therefore does not include the version 3 entries.
 */
package com.renmetro.sm.models.keyenum

enum class Kiosk(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("KioskModel", String::class.java),
    APP_NAME("appName", String::class.java),
    BUNDLE_ID("bundleId", String::class.java),
    UNLOCK_PASSCODE("unlockPasscode", String::class.java),
    APP_MODE("appMode", String::class.java),
    SYSTEM_UPDATE_POLICY("systemUpdatePolicy", String::class.java),
    FILE_NAME("fileName", String::class.java),
    FILE_NMR_URL("fileNmrUrl", String::class.java),
    SAFE_BOOT("safeBoot", String::class.java),
    FILE_VERSION("fileVersion", Int::class.java),
    START_TIME("startTime", Int::class.java),
    END_TIME("endTime", Int::class.java),
    NEED_TO_BE_APPLIED("needsToBeApplied", Boolean::class.java),
    IS_INSTALLED("isInstalled", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            // Each branch returns early with a fresh ArrayList. Version 3 gives three entries:
            // APP_NAME, BUNDLE_ID and UNLOCK_PASSCODE.
            if (version == 3) {
                return ArrayList<Kiosk>().apply {
                    add(APP_NAME)
                    add(BUNDLE_ID)
                    add(UNLOCK_PASSCODE)
                }
            }

            // Version 6 gives the remaining ten non-NAME entries in declaration order.
            if (version == 6) {
                return ArrayList<Kiosk>().apply {
                    add(APP_MODE)
                    add(SYSTEM_UPDATE_POLICY)
                    add(FILE_NAME)
                    add(FILE_NMR_URL)
                    add(SAFE_BOOT)
                    add(FILE_VERSION)
                    add(START_TIME)
                    add(END_TIME)
                    add(NEED_TO_BE_APPLIED)
                    add(IS_INSTALLED)
                }
            }

            // Reached for every version other than 3 and 6, for example 4, and yields an empty
            // list.
            return ArrayList()
        }
    }
}
