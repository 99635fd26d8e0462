/*
 * Declares the restrictions payload keys, each pairing the key string stored in a payload with the
 * Java class of its value, and groups them by version through the companion's PayloadFieldGroup
 * overrides: getFields maps a version number to the constants listed for it, and deprecatedFields
 * names a separate subset.
 */
package com.renmetro.sm.models.keyenum

enum class Restrictions(override val key: String, override val type: Class<*>) : PayloadKeyTuple {

    NAME("RestrictionsModel", String::class.java),
    /**
     * Boolean::class.java resolves to the primitive boolean class, not java.lang.Boolean.
     */
    DISABLE_KEYGUARD_NOTIFICATIONS("disableKeyguardNotifications", Boolean::class.java),
    DISABLE_KEYGUARD_UNREDACTED_NOTIFICATIONS("disableKeyguardUnredactedNotifications", Boolean::class.java),
    DISABLE_KEYGUARD_CAMERA("disableKeyguardCamera", Boolean::class.java),
    DISABLE_KEYGUARD_FINGERPRINT("disableKeyguardFingerprint", Boolean::class.java),
    DISABLE_KEYGUARD_TRUST_AGENTS("disableKeyguardTrustAgents", Boolean::class.java),
    DISABLE_KEYGUARD_ALL_FEATURES("disableKeyguardAllFeatures", Boolean::class.java),
    DISABLE_DEBUGGING("disableDebugging", Boolean::class.java),
    DISABLE_UNKNOWN_SOURCES("disableUnknownSources", Boolean::class.java),
    DISALLOW_APP_MODIFICATION("disallowAppModification", Boolean::class.java),
    ENSURE_VERIFY_APPS("ensureVerifyApps", Boolean::class.java),
    DISABLE_UNINSTALL_APPS("disableUninstallApps", Boolean::class.java),
    /**
     * This key holds a String rather than a Boolean and is the only one returned for version 1.
     */
    GENERAL_PERMISSION_POLICY("generalPermissionsPolicy", String::class.java),
    DISABLE_CROSS_PROFILE_COPY_PASTE("disableCrossProfileCopyPaste", Boolean::class.java),
    DISALLOW_BLUETOOTH("disallowBluetooth", Boolean::class.java),
    DISABLE_MODIFY_ACCOUNTS("disableModifyAccounts", Boolean::class.java),
    DISABLE_SMS("disableSms", Boolean::class.java),
    DISABLE_MOUNT_PHYSICAL_MEDIA("disableMountPhysicalMedia", Boolean::class.java),
    DISABLE_USB_FILE_TRANSFER("disableUsbFileTransfer", Boolean::class.java),
    DISABLE_HOTSPOTS("disableHotspots", Boolean::class.java);

    companion object : PayloadFieldGroup(){
        /**
         * Versions 9 and 11 share three constants, and versions 15 and 24 both return
         * DISALLOW_BLUETOOTH, so merging results across versions can yield duplicates; any other
         * version, such as 0 or 2, gives an empty read-only list.
         */
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            1 -> listOf(GENERAL_PERMISSION_POLICY)
            9 -> listOf(
                DISABLE_CROSS_PROFILE_COPY_PASTE,
                DISABLE_MOUNT_PHYSICAL_MEDIA,
                DISABLE_USB_FILE_TRANSFER,
                DISABLE_HOTSPOTS
            )
            11 -> listOf(
                DISABLE_SMS,
                DISABLE_MOUNT_PHYSICAL_MEDIA,
                DISABLE_USB_FILE_TRANSFER,
                DISABLE_HOTSPOTS
            )
            15 -> listOf(DISALLOW_BLUETOOTH)
            23 -> listOf(DISABLE_MODIFY_ACCOUNTS)
            24 -> listOf(DISALLOW_BLUETOOTH)
            else -> emptyList()
        }

        /**
         * The getter builds a new array on each access, so writing into the returned array changes
         * nothing for later callers.
         */
        override val deprecatedFields: Array<PayloadKeyTuple>
            get() = arrayOf(
                DISABLE_SMS,
                DISABLE_MOUNT_PHYSICAL_MEDIA,
                DISABLE_USB_FILE_TRANSFER,
                DISABLE_HOTSPOTS,
                DISALLOW_BLUETOOTH
            )
    }
}
