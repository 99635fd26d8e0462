/*
 * Wraps a stored WallpaperModel as a Payload that sets or clears the device-owner lock screen
 * message and the system and lock wallpapers. apply and remove first check whether they may run,
 * then set the lock screen message directly through the device policy manager. During apply,
 * images are not set here: only the payload UUID is packed into a PersistableBundle and handed to
 * WallpaperImageProcessorService.scheduleJob. The companion's updateWallpaperImage and
 * setNeedsToApply are static entry points that callers supply with a model and, for images, a
 * bitmap. On Android N and later the system and lock wallpapers are handled separately by flag;
 * older versions use a single call for the whole wallpaper.
 */
package com.renmetro.sm.models

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.PersistableBundle

import com.renmetro.sm.models.downloader.WallpaperImageProcessorService
import com.renmetro.sm.models.keyenum.PayloadKeyShared
import com.renmetro.sm.models.realm.WallpaperModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.models.utils.logDeviceAdminNotActiveWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logMinAndroidVersionRequiredWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logNoNeedToApplyPayload
import com.renmetro.sm.models.utils.logNotDeviceOwnerWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logPayloadWillBeApplied
import com.renmetro.sm.models.utils.logPayloadWillBeRemoved
import com.renmetro.sm.models.utils.logSuccessfullySetWallpaperImage
import com.renmetro.sm.models.utils.logUnableToClearWallpaperImage
import com.renmetro.sm.models.utils.logUnableToSetWallpaperImage

import io.realm.Realm

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the Realm-backed model for its whole life, so every method reads live model fields, and
 * deleteFromRealm makes the model invalid for later calls.
 */
class Wallpaper(private val mModel: WallpaperModel): Payload {

    override val payloadUUID: String = mModel.PayloadUUID
    /**
     * Always the constant IDENTIFIER, while toJSON writes the model's own PayloadIdentifier, so
     * the two can differ.
     */
    override val payloadIdentifier: String = IDENTIFIER
    /**
     * Null model fields become empty strings here, but toJSON still writes the raw nullable
     * values.
     */
    override val payloadType: String = mModel.PayloadType.orEmpty()
    override val payloadDisplayName: String = mModel.PayloadDisplayName.orEmpty()
    override val payloadOrganization: String = mModel.PayloadOrganization.orEmpty()
    override val payloadDescription: String = mModel.PayloadDescription.orEmpty()
    override val payloadKey: String = mModel.PayloadKey.orEmpty()

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }

    /**
     * Copies the shared payload keys and the three wallpaper keys from the model; with org.json,
     * putting a null value leaves that key absent rather than writing null. A JSONException is
     * only logged, so the caller may get a partly filled object.
     */
    override fun toJSON(): JSONObject {
        val json = JSONObject()
        try {
            json.put(PayloadKeyShared.PAYLOAD_UUID.key, mModel.PayloadUUID)
            json.put(PayloadKeyShared.PAYLOAD_DISPLAY_NAME.key, mModel.PayloadDisplayName)
            json.put(PayloadKeyShared.PAYLOAD_ORGANIZATION.key, mModel.PayloadOrganization)
            json.put(PayloadKeyShared.PAYLOAD_DESCRIPTION.key, mModel.PayloadDescription)
            json.put(PayloadKeyShared.PAYLOAD_IDENTIFIER.key, mModel.PayloadIdentifier)
            json.put(PayloadKeyShared.PAYLOAD_VERSION.key, mModel.PayloadVersion)
            json.put(PayloadKeyShared.PAYLOAD_KEY.key, mModel.PayloadKey)
            json.put(PayloadKeyShared.PAYLOAD_TYPE.key, mModel.PayloadType)
            json.put(com.renmetro.sm.models.keyenum.Wallpaper.LOCK_SCREEN_MESSAGE.key, mModel.lockScreenMessage)
            json.put(com.renmetro.sm.models.keyenum.Wallpaper.LOCK_SCREEN_WALLPAPER_IMAGE_URL.key, mModel.lockScreenWallpaperImageURL)
            json.put(com.renmetro.sm.models.keyenum.Wallpaper.SYSTEM_WALLPAPER_IMAGE_URL.key, mModel.systemWallpaperImageURL)
        } catch (e: JSONException) {
            logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
        }
        return json
    }

    /**
     * The device-owner check comes first, so a non-owner logs that reason even when the model does
     * not need applying.
     */
    override fun qualifiedToApply(context: Context): Boolean {
        if (!DeviceManager.isDeviceOwner(context)) {
            logNotDeviceOwnerWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, true)
            return false
        } else if (!mModel.needsToApply) {
            logNoNeedToApplyPayload(payloadUUID, payloadDisplayName)
            return false
        }
        return true
    }

    /**
     * Removal depends only on device ownership; the needsToApply flag is not consulted.
     */
    override fun qualifiedToRemove(context: Context): Boolean {
        if (!DeviceManager.isDeviceOwner(context)) {
            logNotDeviceOwnerWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, false)
            return false
        }
        return true
    }

    override fun apply(context: Context) {
        if (!qualifiedToApply(context)) return
        logPayloadWillBeApplied(payloadUUID, payloadDisplayName)
        // The message may be null, which clears any owner lock screen text.
        setLockScreenMsg(context, mModel.lockScreenMessage)
        setWallpaperImages(context)
    }

    override fun remove(context: Context) {
        if (!qualifiedToRemove(context)) return
        logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)
        // No message is passed, so the default null clears the owner lock screen info.
        setLockScreenMsg(context)
        clearWallpaperImages(context)
    }

    /**
     * Sets the text only when a device admin component exists, the SDK is N or later, and a policy
     * manager is available; each of those paths returns early. Below N it logs the version
     * requirement instead and returns.
     */
    fun setLockScreenMsg(context: Context, message: String? = null) {
        val devicePolicyManager = DeviceManager.devicePolicyManager(context)
        val deviceAdmin = DeviceManager.deviceAdmin(context)
        deviceAdmin?.let {
            if (SDK_INT >= Build.VERSION_CODES.N) {
                if (devicePolicyManager != null) {
                    devicePolicyManager.setDeviceOwnerLockScreenInfo(it, message)
                    return
                }
            } else {
                logMinAndroidVersionRequiredWhenApplyOrRemovePayload(Build.VERSION_CODES.N, SDK_INT, payloadUUID, payloadDisplayName)
                return
            }
        }
        // Reached when there is no device admin or no policy manager
        logDeviceAdminNotActiveWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName)
    }

    private fun setWallpaperImages(context: Context) {
        // The bundle carries only the payload UUID; the image URLs stay in the model.
        val bundle = createBundleWithModelInfo()
        WallpaperImageProcessorService.scheduleJob(context, bundle)
    }

    private fun createBundleWithModelInfo(): PersistableBundle {
        val bundle = PersistableBundle()
        bundle.putString(PayloadKeyShared.PAYLOAD_UUID.key, mModel.PayloadUUID)
        return bundle
    }

    /**
     * Clears the system and lock wallpapers in turn on N and later, or the single wallpaper before
     * N. Always returns true because failures are logged inside clearWallpaperImage.
     */
    private fun clearWallpaperImages(context: Context): Boolean {
        if (SDK_INT >= Build.VERSION_CODES.N) {
            clearWallpaperImage(context, mModel, WallpaperManager.FLAG_SYSTEM)
            clearWallpaperImage(context, mModel, WallpaperManager.FLAG_LOCK)
        } else {
            clearWallpaperImage(context, mModel)
        }
        return true
    }

    companion object {
        val TAG: String? = Wallpaper::class.simpleName

        /**
         * Picks the flag from the image type on N and later, or the flagless setter before N.
         * Returns true when setBitmap did not throw; any exception is logged with the model's UUID
         * and name, and the method returns false.
         */
        fun updateWallpaperImage(context: Context, model: WallpaperModel?, bitmap: Bitmap, type: ImageMetaData.Type): Boolean {
            return try {
                if (SDK_INT >= Build.VERSION_CODES.N) {
                    when (type) {
                        Wallpaper.ImageMetaData.Type.LOCK_SCREEN_WALLPAPER -> updateWallpaperImage(context, model, bitmap, WallpaperManager.FLAG_LOCK)
                        Wallpaper.ImageMetaData.Type.SYSTEM_SCREEN_WALLPAPER -> updateWallpaperImage(context, model, bitmap, WallpaperManager.FLAG_SYSTEM)
                    }
                } else {
                    updateWallpaperImage(context, model, bitmap)
                }
                true
            } catch (e: Exception) {
                logUnableToSetWallpaperImage(ErrorType.WALLPAPER_FAILED_TO_SET_IMAGE.msg, model?.PayloadUUID, model?.PayloadDisplayName, e)
                false
            }
        }

        @Throws(IOException::class)
        private fun updateWallpaperImage(context: Context, model: WallpaperModel?, bitmap: Bitmap, flag: Int) {
            // The crop hint covers the whole bitmap, e.g. a 1080x1920 bitmap gives Rect(0, 0,
            // 1080, 1920), and false is passed as the allowBackup argument.
            WallpaperManager.getInstance(context).setBitmap(bitmap, Rect(0, 0, bitmap.width, bitmap.height), false, flag)
            logSuccessfullySetWallpaperImage(ErrorType.WALLPAPER_SUCCESSFULLY_SET.msg, model?.PayloadUUID, model?.PayloadDisplayName)
        }

        @Throws(IOException::class)
        private fun updateWallpaperImage(context: Context, model: WallpaperModel?, bitmap: Bitmap)  {
            WallpaperManager.getInstance(context).setBitmap(bitmap)
            logSuccessfullySetWallpaperImage(ErrorType.WALLPAPER_SUCCESSFULLY_SET.msg, model?.PayloadUUID, model?.PayloadDisplayName)
        }

        /**
         * Writes only when the model is still valid and the flag actually changes, so a repeated
         * call with the same value opens no Realm and runs no transaction.
         */
        fun setNeedsToApply(model: WallpaperModel?, needToApply: Boolean) {
            model?.let {
                if (model.isValid && model.needsToApply != needToApply) {
                    // Opens the default Realm just for this write and closes it afterwards; the
                    // model must belong to a Realm this instance can write on this thread.
                    val realm = Realm.getDefaultInstance()
                    realm.executeTransaction {
                        model.needsToApply = needToApply
                    }
                    realm.close()
                }
            }
        }

        /**
         * Type-based counterpart of updateWallpaperImage for clearing. Before N the type is
         * ignored and the whole wallpaper is cleared. Always returns true, since IOExceptions are
         * logged rather than thrown.
         */
        fun clearWallpaperImage(context: Context, model: WallpaperModel?, type: ImageMetaData.Type): Boolean {
            if (SDK_INT >= Build.VERSION_CODES.N) {
                when (type) {
                    Wallpaper.ImageMetaData.Type.LOCK_SCREEN_WALLPAPER -> clearWallpaperImage(context, model, WallpaperManager.FLAG_LOCK)
                    Wallpaper.ImageMetaData.Type.SYSTEM_SCREEN_WALLPAPER -> clearWallpaperImage(context, model, WallpaperManager.FLAG_SYSTEM)
                }
            } else {
                clearWallpaperImage(context, model)
            }
            return true
        }

        private fun clearWallpaperImage(context: Context, model: WallpaperModel?, flag: Int) {
            try {
                // Uses the application context, so the WallpaperManager is not tied to a
                // shorter-lived context such as an Activity.
                WallpaperManager.getInstance(context.applicationContext).clear(flag)
            } catch (e: IOException) {
                logUnableToClearWallpaperImage(e, model?.PayloadUUID, model?.PayloadDisplayName, flag)
            }
        }

        private fun clearWallpaperImage(context: Context, model: WallpaperModel?) {
            try {
                WallpaperManager.getInstance(context.applicationContext).clear()
            } catch (e: IOException) {
                logUnableToClearWallpaperImage(e, model?.PayloadUUID, model?.PayloadDisplayName)
            }
        }

        /**
         * Identifier reported as payloadIdentifier for every instance.
         */
        const val IDENTIFIER = "com.renmetro.sm.android_wallpaper_and_lock_screen_msg"
    }

    /**
     * The msg strings are passed to the logging helpers to describe an outcome.
     */
    enum class ErrorType(val msg: String) {
        WALLPAPER_URL_EMPTY("Empty image url."),
        WALLPAPER_FAILED_DOWNLOAD_IMAGE("Failed to download image."),
        WALLPAPER_FAILED_TO_SET_IMAGE("Failed to set wallpaper."),
        WALLPAPER_SUCCESSFULLY_SET("Successfully set wallpaper.")
    }

    /**
     * Pairs an image URL with the wallpaper it is meant for; the URL may be null.
     */
    class ImageMetaData(val url: String?, val type: Type) {
        enum class Type {
            LOCK_SCREEN_WALLPAPER,
            SYSTEM_SCREEN_WALLPAPER,
        }
    }
}
