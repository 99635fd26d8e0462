/*
 * Pairs device owner restriction keys with Boolean value types, apart from the String-typed NAME.
 * The companion maps each of five version numbers to its own disjoint subset of entries, so every
 * entry except NAME appears under exactly one version. Callers asking for one version get only
 * that version's keys, not a running total.
 */
package com.renmetro.sm.models.keyenum

enum class DeviceOwnerSettings(override val key: String, override val type: Class<*>) : PayloadKeyTuple {

    NAME("DeviceOwnerSettingsModel", String::class.java),
    DISABLE_MODIFY_ACCOUNTS("disableModifyAccounts", Boolean::class.java),
    DISABLE_CONFIG_WIFI("disableConfigWifi", Boolean::class.java),
    DISALLOW_BLUETOOTH("disallowBluetooth", Boolean::class.java),
    DISABLE_DATA_ROAMING("disableDataRoaming", Boolean::class.java),
    DISABLE_SMS("disableSms", Boolean::class.java),
    DISABLE_MOUNT_PHYSICAL_MEDIA("disableMountPhysicalMedia", Boolean::class.java),
    DISABLE_USB_FILE_TRANSFER("disableUsbFileTransfer", Boolean::class.java),
    DISABLE_HOTSPOTS("disableHotspots", Boolean::class.java),
    DISABLE_FACTORY_RESET_KNOW("disableFactoryResetKnox", Boolean::class.java);

    companion object : PayloadFieldGroup() {

        /**
         * For example, version 11 returns four entries and version 24 returns one. Version 10
         * matches no branch and falls to emptyList, which like listOf is read-only.
         */
        override fun getFields(version: Int): List<PayloadKeyTuple> = when (version) {
            7 -> listOf(
                DISABLE_MODIFY_ACCOUNTS
            )
            9 -> listOf(
                DISABLE_CONFIG_WIFI,
                DISABLE_DATA_ROAMING
            )
            11 -> listOf(
                DISABLE_SMS,
                DISABLE_MOUNT_PHYSICAL_MEDIA,
                DISABLE_USB_FILE_TRANSFER,
                DISABLE_HOTSPOTS
            )
            24 -> listOf(
                DISALLOW_BLUETOOTH
            )
            27 -> listOf(
                DISABLE_FACTORY_RESET_KNOW
            )
            else -> emptyList()
        }
    }
}
