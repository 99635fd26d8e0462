/*
 * Realm-persisted wallpaper payload keyed by PayloadUUID, holding display metadata, a system and a
 * lock-screen image URL and a lock-screen message. Equality walks a fixed property list kept in
 * the companion object, and getDownloadableMediaMetas turns the two image URLs into image metadata
 * entries for download.
 */
package com.renmetro.sm.models.realm

import com.renmetro.sm.models.Wallpaper
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Objects
import kotlin.reflect.KMutableProperty1

open class WallpaperModel : RealmObject {

    companion object {
        /**
         * Only these properties take part in equals; PayloadKey and needsToApply are left out, so
         * two models that differ only in those fields compare equal.
         */
        private val properties: Array<KMutableProperty1<WallpaperModel, out Any?>> = arrayOf(
            WallpaperModel::PayloadUUID,
            WallpaperModel::PayloadDisplayName,
            WallpaperModel::PayloadOrganization,
            WallpaperModel::PayloadDescription,
            WallpaperModel::PayloadIdentifier,
            WallpaperModel::PayloadType,
            WallpaperModel::PayloadVersion,
            WallpaperModel::systemWallpaperImageURL,
            WallpaperModel::lockScreenWallpaperImageURL,
            WallpaperModel::lockScreenMessage)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is WallpaperModel) {
            return false
        }

        for (property in properties) {
            val thisPropertyValue: Any? = property.get(this)
            val otherPropertyValue: Any? = property.get(other)
            // An array value on this side is compared element by element with deepEquals; every
            // other value uses ==, so null on both sides counts as a match.
            if (thisPropertyValue is Array<*>) {
                if (!Objects.deepEquals(thisPropertyValue, otherPropertyValue)) {
                    return false
                }
            } else if (thisPropertyValue != otherPropertyValue) {
                return false
            }
        }

        return true
    }

    // Hashes the shared property list itself, so every instance has the same hash code.
    override fun hashCode(): Int {
        return Objects.hash(properties)
    }

    @PrimaryKey @Required
    var PayloadUUID: String = ""
    var PayloadDisplayName: String? = null
    var PayloadOrganization: String? = null
    var PayloadDescription: String? = null
    var PayloadIdentifier: String? = null
    var PayloadType: String? = null
    var PayloadKey: String? = null
    var PayloadVersion: Long = 0L
    var systemWallpaperImageURL: String? = null
    var lockScreenWallpaperImageURL: String? = null
    var lockScreenMessage: String? = null
    var needsToApply: Boolean = false

    /**
     * A new instance starts flagged as needing to be applied.
     */
    constructor() {
        PayloadUUID = ""
        needsToApply = true
    }

    /**
     * Always returns exactly two entries, the system wallpaper first and then the lock screen,
     * passing each URL through even when it is null.
     */
    fun getDownloadableMediaMetas(): List<Wallpaper.ImageMetaData> {
        val metas = mutableListOf<Wallpaper.ImageMetaData>()
        metas.add(Wallpaper.ImageMetaData(systemWallpaperImageURL,
            Wallpaper.ImageMetaData.Type.SYSTEM_SCREEN_WALLPAPER))
        metas.add(Wallpaper.ImageMetaData(lockScreenWallpaperImageURL,
            Wallpaper.ImageMetaData.Type.LOCK_SCREEN_WALLPAPER))
        return metas
    }
}
