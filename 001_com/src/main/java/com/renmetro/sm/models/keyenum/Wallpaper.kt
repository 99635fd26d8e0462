/*
 * Declares the wallpaper payload keys and their value types, with getFields returning all keys
 * except NAME for version 21.
 */
package com.renmetro.sm.models.keyenum

enum class Wallpaper (override val key: String, override val type: Class<*>): PayloadKeyTuple{

    NAME ("WallpaperModel", String::class.java),
    SYSTEM_WALLPAPER_IMAGE_URL ("systemWallpaperImageURL", String::class.java),
    LOCK_SCREEN_WALLPAPER_IMAGE_URL ("lockScreenWallpaperImageURL", String::class.java),
    LOCK_SCREEN_MESSAGE ("lockScreenMessage", String::class.java),
    NEED_TO_APPLY ("needsToApply", Boolean::class.java);

    companion object : PayloadFieldGroup(){
        override fun getFields(version: Int): List<PayloadKeyTuple> = when(version){
            // The list puts NEED_TO_APPLY first, unlike the declaration order; every other version
            // gets a new empty ArrayList.
            21 -> ArrayList(listOf(NEED_TO_APPLY, SYSTEM_WALLPAPER_IMAGE_URL, LOCK_SCREEN_WALLPAPER_IMAGE_URL,
                LOCK_SCREEN_MESSAGE))
            else -> ArrayList()
        }
    }
}
