package com.renmetro.sm.models.realm

import io.realm.RealmObject
import java.util.Objects
import kotlin.reflect.KMutableProperty1

/** Realm model holding a kiosk mode configuration. */
open class KioskModel() : RealmObject() {
    /** Static values. */
    companion object {
        /** The app mode value signalling a managed application. */
        private const val MANAGED_APP: String = "managedApp"

        /** Properties compared in [equals]. */
        private val properties = arrayOf(
            KioskModel::PayloadUUID,
            KioskModel::PayloadDisplayName,
            KioskModel::PayloadOrganization,
            KioskModel::PayloadDescription,
            KioskModel::PayloadIdentifier,

            KioskModel::appMode,
            KioskModel::unlockPasscode,
            KioskModel::systemUpdatePolicy,
            KioskModel::safeBoot,
            KioskModel::startTime,
            KioskModel::endTime
        )
        /** Properties compared in [initialCheck] for private apps. */
        private val privateAppProperties = arrayOf(
            KioskModel::fileVersion
        )
        /** Properties compared in [initialCheck] for managed apps. */
        private val managedAppProperties = arrayOf(
            KioskModel::appName,
            KioskModel::bundleId
        )
    }

    /** The payload UUID. */
    var PayloadUUID: String? = null
    /** The payload display name. */
    var PayloadDisplayName: String? = null
    /** The payload organization. */
    var PayloadOrganization: String? = null
    /** The payload description. */
    var PayloadDescription: String? = null
    /** The payload identifier. */
    var PayloadIdentifier: String? = null
    /** The payload version. */
    var PayloadVersion: Long = 0
    /** The payload key. */
    var PayloadKey: String? = null
    /** Whether this configuration needs to be applied. */
    @get:JvmName("needsToBeApplied")
    var needsToBeApplied: Boolean = false
    /** Whether the app is installed. */
    var isInstalled: Boolean = false

    /** The application mode; [MANAGED_APP] for managed apps, anything else for private apps. */
    var appMode: String? = null
    /** The passcode to unlock the kiosk mode. */
    var unlockPasscode: String? = null
    /** The system update policy. */
    var systemUpdatePolicy: String? = null
    /** The name of the app file. */
    var fileName: String? = null
    /** The download URL of the app file. */
    var fileNmrUrl: String? = null
    /** The safe boot setting. */
    var safeBoot: String? = null
    /** For private apps. Version of the app file. */
    var fileVersion: Long = 0
    /** For managed apps. The bundle identifier of the app. */
    var bundleId: String? = null
    /** For managed apps. The name of the app. */
    var appName: String? = null
    /** Start and end times for kiosk mode. */
    var startTime: Long = 0
    var endTime: Long = 0

    /**
     * Equals override.
     *
     * Two models are equal when [initialCheck] passes and all [properties] match.
     * @param other The given instance to validate equality against.
     * @return whether the given instance has all equal attributes.
     * */
    override fun equals(other: Any?): Boolean {
        // Mode-specific fields are compared first; a mismatch there returns false before any
        // shared property is read.
        if (!initialCheck(other)) return false
        if (other === this) return true
        if (other !is KioskModel) return false
        // Fields in none of the arrays, such as PayloadVersion, PayloadKey, needsToBeApplied,
        // isInstalled, fileName and fileNmrUrl, never affect equality.
        for (property in properties) {
            val first = property.get(this)
            val second = property.get(other)
            // Array values are compared by content; everything else uses Objects.equals, so two
            // nulls count as equal.
            if (if (first is Array<*>) !Objects.deepEquals(first, second) else
                    !Objects.equals(first, second))
                    return false
        }
        return true
    }

    /** Hashcode override. Hashes the static property array, so all instances share one hash code. */
    override fun hashCode(): Int {
        // The hash ignores every field, so equal models always get equal hash codes, and changing
        // fields never changes the hash of a model stored in a hash set.
        return Objects.hash(properties)
    }

    /**
     * Initial checker for equals.
     *
     * Compares the mode-specific properties: [managedAppProperties] when [appMode] is [MANAGED_APP],
     * otherwise [privateAppProperties].
     * @param other (Any?) The instance to test.
     * @return Whether the given object is this instance, or a [KioskModel] whose mode-specific properties match.
     * */
    private fun initialCheck(other: Any?): Boolean {
        // The mode comes from this instance only; the other instance's appMode is compared later,
        // through properties in equals.
        val currentProps: Array<out KMutableProperty1<KioskModel, *>> = when (this.appMode) {
            // Only the exact string "managedApp" selects appName and bundleId; a null or any other
            // appMode compares fileVersion alone.
            MANAGED_APP -> managedAppProperties
            else -> privateAppProperties
        }
        if (other === this) return true
        if (other !is KioskModel) return false
        for (property in currentProps) {
            val first = property.get(this)
            val second = property.get(other)
            if (if (first is Array<*>) !Objects.deepEquals(first, second) else
                    !Objects.equals(first, second))
                return false
        }
        return true
    }
}
