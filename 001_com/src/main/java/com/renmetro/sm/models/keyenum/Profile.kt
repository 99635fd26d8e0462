/*
 * Keys of the profile model. Each is typed only as RealmObject for a single nested object or
 * RealmList for a collection, so the concrete element class is not recorded here. Unlike the other
 * key enums it has no companion, so it offers no per-version getFields listing.
 */
package com.renmetro.sm.models.keyenum

import io.realm.RealmList
import io.realm.RealmObject

enum class Profile(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("ProfileModel", String::class.java),

    RESTRICTIONS("restrictions", RealmObject::class.java),
    DEVICE_OWNER_SETTINGS("deviceOwnerSettings", RealmObject::class.java),
    KIOSK("kiosk", RealmObject::class.java),
    PASSCODE("passcode", RealmObject::class.java),
    DEVICE_RESTRICTIONS("deviceRestrictions", RealmObject::class.java),
    KNOX_SETTINGS("knoxSettings", RealmObject::class.java),
    KNOX_KIOSK("knoxKiosk", RealmObject::class.java),
    MULTI_KIOSK("multiKiosk", RealmObject::class.java),
    SYSTEM_APPS("systemApps", RealmObject::class.java),
    WALLPAPER("wallpaper", RealmObject::class.java),
    ALWAYS_ON_VPN("alwaysOnVpn", RealmObject::class.java),
    CROSS_PROFILE("crossProfile", RealmObject::class.java),

    PERMISSION_LIST("permissionsList", RealmList::class.java),
    CREDENTIALS_LIST("credentialsList", RealmList::class.java),
    WIFI_LIST("wifiList", RealmList::class.java),
    EXCHANGE_ACCOUNTS("exchangeAccounts", RealmList::class.java),
    SAMSUNG_LICENSES("samsungLicenses", RealmList::class.java),
    VPN_CONFIGS("vpnConfigs", RealmList::class.java),
    DOCUMENTS("documents", RealmList::class.java),
    /**
     * SCEP maps to the key "customSCEPs", so the constant name does not match the key string.
     */
    SCEP("customSCEPs", RealmList::class.java);
}
