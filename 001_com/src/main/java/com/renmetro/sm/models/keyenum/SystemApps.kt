/*
 * Declares the system apps payload keys with their value types; getFields returns APPS_BLACKLIST
 * for version 12, LIST_TYPE and APPS_WHITELIST for version 14, and an empty list otherwise.
 */
package com.renmetro.sm.models.keyenum

enum class SystemApps(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("SystemAppsModel" ,String::class.java),
    APPS_BLACKLIST ("blacklistedApps", String::class.java),
    LIST_TYPE ("listType", String::class.java),
    APPS_WHITELIST ("whitelistedApps", String::class.java);

    companion object : PayloadFieldGroup(){
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            12 -> ArrayList(listOf(APPS_BLACKLIST))
            14 -> ArrayList(listOf(LIST_TYPE, APPS_WHITELIST))
            else -> ArrayList()
        }
    }
}
