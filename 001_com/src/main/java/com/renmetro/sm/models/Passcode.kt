package com.renmetro.sm.models

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.extensions.safeLet
import com.renmetro.sm.models.Passcode.ConstraintName.*
import com.renmetro.sm.models.keyenum.PayloadKeyShared.*
import com.renmetro.sm.models.keyenum.Passcode as PasscodeKey
import com.renmetro.sm.models.realm.PasscodeModel
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.models.utils.logDevicePolicyManagerNotAvailableWhenApplyOrRemovePayload
import com.renmetro.sm.models.utils.logJSONSyntaxException
import com.renmetro.sm.models.utils.logPayloadWillBeApplied
import com.renmetro.sm.models.utils.logPayloadWillBeRemoved
import com.renmetro.sm.util.RenmetroUtils
import com.renmetro.sm.util.RenmetroUtilsKt
import com.renmetro.sm.util.NotificationChannels
import org.json.JSONException
import org.json.JSONObject

/**
 * Passcode policy payload that pushes the model's rules to a device policy manager and clears them
 * again on removal.
 */
class Passcode(private val mModel: PasscodeModel) : Payload {
    companion object {
        const val IDENTIFIER = "com.renmetro.sm.passcodepolicy"

        @JvmField
        val TAG = Passcode::class.simpleName

        fun startPasscodeActivityIfNeeded(context: Context, dpm: DevicePolicyManager, workProfileLock: Boolean) {
            // Nothing to prompt for when the current password already meets the active
            // constraints.
            if (dpm.isActivePasswordSufficient) return
            val intent = PasscodeActivity.createPasscodeRequiredIntent(context, workProfileLock)

            // The activity launch intent rides inside the notification intent as an extra, so it
            // runs only when the user taps the notification.
            if (RenmetroUtilsKt.shouldShowNotification(context)) {
                val notificationIntent = Intent("com.renmetro.sm.models.PasscodeActivity.ACTION_WEAK_PASSCODE", null, context, MainActivity::class.java).apply {
                    putExtra("com.renmetro.sm.models.PasscodeActivity.PASSCODE_LAUNCH_INTENT_KEY", intent)
                }
                RenmetroUtils.showNotification(
                        context,
                        NotificationChannels.PASSCODE_NOTIFICATION_CHANNEL_ID.ordinal,
                        R.string.weak_passcode_title,
                        R.string.weak_passcode_message,
                        R.drawable.ic_warning_amber,
                        notificationIntent
                )
            } else {
                context.startActivity(intent)
            }
        }


        /*
        *   This function is to retrieve the current existing value of password constraints (minLength, minLetters, minUpperCase, etc)
        * */
        fun getPasswordConstraints(dpm: DevicePolicyManager, admin: ComponentName): Bundle {
            // Reads the values currently set for this admin, so a caller can change a few keys and
            // write the rest back unchanged.
            return Bundle().apply {
                this.putInt(PASSCODE_MIN_LENGTH.value, dpm.getPasswordMinimumLength(admin))
                this.putInt(PASSCODE_QUALITY.value, dpm.getPasswordQuality(admin))
                this.putInt(PASSCODE_MIN_LETTERS.value, dpm.getPasswordMinimumLetters(admin))
                this.putInt(PASSCODE_MIN_LOWERCASE.value, dpm.getPasswordMinimumLowerCase(admin))
                this.putInt(PASSCODE_MIN_NON_LETTERS.value, dpm.getPasswordMinimumNonLetter(admin))
                this.putInt(PASSCODE_MIN_NUMERIC.value, dpm.getPasswordMinimumNumeric(admin))
                this.putInt(PASSCODE_MIN_SYMBOLS.value, dpm.getPasswordMinimumSymbols(admin))
                this.putInt(PASSCODE_MIN_UPPERCASE.value, dpm.getPasswordMinimumUpperCase(admin))
            }
        }

        /*
        *   This function is to set the value of password constraints (minLength, minLetters, minUpperCase, etc)
        *   Missing values default to 0.
        * */
        fun setPasswordConstraints(dpm: DevicePolicyManager, admin: ComponentName, constraints: Bundle?) {
            // A null bundle resets every constraint: minimums to 0 and quality to unspecified.
            val passwordConstraints = constraints ?: Bundle()

            val passwordMinLength = passwordConstraints.getInt(PASSCODE_MIN_LENGTH.value, 0)
            dpm.setPasswordMinimumLength(admin, passwordMinLength)

            val passwordQuality = passwordConstraints.getInt(PASSCODE_QUALITY.value, DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED)
            dpm.setPasswordQuality(admin, passwordQuality)

            val minLetters = passwordConstraints.getInt(PASSCODE_MIN_LETTERS.value, 0)
            dpm.setPasswordMinimumLetters(admin, minLetters)

            val minLowerCase = passwordConstraints.getInt(PASSCODE_MIN_LOWERCASE.value, 0)
            dpm.setPasswordMinimumLowerCase(admin, minLowerCase)

            val minNonLetter = passwordConstraints.getInt(PASSCODE_MIN_NON_LETTERS.value, 0)
            dpm.setPasswordMinimumNonLetter(admin, minNonLetter)

            val minNumeric = passwordConstraints.getInt(PASSCODE_MIN_NUMERIC.value, 0)
            dpm.setPasswordMinimumNumeric(admin, minNumeric)

            val minSymbols = passwordConstraints.getInt(PASSCODE_MIN_SYMBOLS.value, 0)
            dpm.setPasswordMinimumSymbols(admin, minSymbols)

            val minUpperCase = passwordConstraints.getInt(PASSCODE_MIN_UPPERCASE.value, 0)
            dpm.setPasswordMinimumUpperCase(admin, minUpperCase)
        }

        /**
         * Without isForcePIN every constraint is reset, whatever else the model holds.
         */
        private fun setPasswordConstraints(dpm: DevicePolicyManager, admin: ComponentName, model: PasscodeModel) {
            if (!model.isForcePIN) {
                setPasswordConstraints(dpm, admin, null)
            } else {
                // The first matching rule wins, so minComplexChars > 0 gives complex quality even
                // if alphanumeric is also required. minComplexChars only picks the quality and is
                // not passed to any minimum setter.
                val passwordQuality: Int = when {
                    model.minComplexChars > 0 -> DevicePolicyManager.PASSWORD_QUALITY_COMPLEX
                    model.isRequireAlphanumeric -> DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC
                    !model.isAllowSimple -> DevicePolicyManager.PASSWORD_QUALITY_NUMERIC_COMPLEX
                    else -> DevicePolicyManager.PASSWORD_QUALITY_SOMETHING
                }
                // Zero or negative lengths become 0; larger Long values are narrowed with toInt.
                val passwordMinLength: Int = if (model.minLength > 0) model.minLength.toInt() else 0

                //We can only put one minLength value back in the passlist, get the constrains firstly and then put them into the list after passwordQuality and passwordMinLength have been calculated.
                val constraints = getPasswordConstraints(dpm, admin)
                // Only quality and length come from the model. The letter, case, digit and symbol
                // minimums keep the values read above.
                constraints.putInt(PASSCODE_QUALITY.value, passwordQuality)
                constraints.putInt(PASSCODE_MIN_LENGTH.value, passwordMinLength)
                setPasswordConstraints(dpm, admin, constraints)
            }
        }


        private fun setMaximumFailedPasswordsForWipe(dpm: DevicePolicyManager, admin: ComponentName, maxFailedAttempts: Long) {
            // The Long is narrowed to Int; 0 means the device is never wiped for failed attempts.
            dpm.setMaximumFailedPasswordsForWipe(admin, maxFailedAttempts.toInt())
        }

        private fun setMaximumTimeToLock(dpm: DevicePolicyManager, admin: ComponentName, timeInMinutes: Long) {
            // Minutes become milliseconds, e.g. 5 minutes gives 300000 ms; 0 leaves no lock
            // timeout.
            dpm.setMaximumTimeToLock(admin, timeInMinutes * DateUtils.MINUTE_IN_MILLIS)
        }

        /**
         *  Sets how long a passcode stays valid before it has to be changed.
         *  Zero or less means no expiration.
         *  @param dpm device policy manager
         *  @param admin component name for admin
         *  @param expirationInDays expiration timeout in days
         */
        private fun setPasswordExpirationTimeout(dpm: DevicePolicyManager, admin: ComponentName, expirationInDays: Long) {

            // Milliseconds per day:
            //      24 hours
            //      by 60 minutes
            //      by 60 seconds
            //      by 1000 milliseconds
            val MILLIS_PER_DAY = 24L * 3600 * 1000

            // Expiration Days:
            //      zero is no expiration
            //      nonzero is days to expiration
            val hasExpiration = expirationInDays > 0
            // Zero or negative days leave this at 0, meaning no expiration.
            var expirationMillis = 0L
            if (hasExpiration) {
                // For example, 30 days gives 30 * 86400000 = 2592000000 ms.
                expirationMillis = expirationInDays * MILLIS_PER_DAY
            }

            // The manager is written only when the stored timeout differs from the new one.
            if (dpm.getPasswordExpirationTimeout(admin) != expirationMillis) {
                dpm.setPasswordExpirationTimeout(admin, expirationMillis)
            }
        }


        /**
         *  History length specifies how many past passcodes to keep track of.
         *  They cannot be reused when the user changes or resets the passcode.
         *  The value is limited to 1 - 50, with 1 used if it's less than 1.
         *  @param dpm device policy manager
         *  @param admin component name for admin
         *  @param depth depth of history
         */
        private fun setPasswordHistoryLength(dpm: DevicePolicyManager, admin: ComponentName, depth: Long) {
            // For example, 80 becomes 50, 7 stays 7, and 0 or a negative value becomes 1.
            dpm.setPasswordHistoryLength(admin, when {
                depth > 50 -> 50 //Max value: 50
                depth > 0 -> depth.toInt()
                else -> 1 //Default value: 1
            })
        }

        /**
         * Sets the hidden state of managed apps if the admin is active and, unless forced, the passcode is sufficient
         */
        private fun setManagedAppsHiddenIfNeeded(context: Context, hidden: Boolean, force: Boolean) {
            // Without a policy manager or an active admin nothing is changed.
            val dpm = DeviceManager.devicePolicyManager(context) ?: return

            if (!DeviceManager.isAdminActive(context)) {
                return
            }

            // Unless forced, managed apps stay hidden until the password meets the policy.
            if (!force && !dpm.isActivePasswordSufficient) {
                return
            }

            ManagedApplication.setManagedAppsHidden(context, dpm, hidden)
        }

        /**
         * A null model restores defaults: no constraints, no lock timeout, history 1, no
         * expiration and no wipe.
         */
        private fun setPasscodePolicy(dpm: DevicePolicyManager, admin: ComponentName, model: PasscodeModel?) {
            model?.let {
                setPasswordConstraints(dpm, admin, model)
            } ?: setPasswordConstraints(dpm, admin, null)

            setMaximumTimeToLock(dpm, admin, model?.maxInactivity ?: 0L)
            setPasswordHistoryLength(dpm, admin, model?.pinHistory ?: 1L)
            setPasswordExpirationTimeout(dpm, admin, model?.maxPINAgeInDays ?: 0L)
            setMaximumFailedPasswordsForWipe(dpm, admin, model?.maxFailedAttempts ?: 0L)
        }
    }

    /**
     * These fields are read once from the model when the object is built.
     */
    override val payloadUUID = mModel.payloadUUID

    override val payloadIdentifier = mModel.payloadIdentifier.orEmpty()

    override val payloadType = mModel.payloadType.orEmpty()

    override val payloadDisplayName = mModel.payloadDisplayName.orEmpty()

    override val payloadOrganization = mModel.payloadOrganization.orEmpty()

    override val payloadDescription = mModel.payloadDescription.orEmpty()

    override val payloadKey = mModel.payloadKey.orEmpty()

    override fun deleteFromRealm() = mModel.deleteFromRealm()

    /**
     * The string form is the JSON form.
     */
    override fun toString() = toJSON().toString()

    override fun toJSON(): JSONObject {
        val json = JSONObject()

        // If a put fails, the error is logged and the partly filled object is still returned.
        try {
            json.apply {
                put(PAYLOAD_UUID.key, mModel.payloadUUID)
                put(PAYLOAD_DISPLAY_NAME.key, mModel.payloadDisplayName)
                put(PAYLOAD_ORGANIZATION.key, mModel.payloadOrganization)
                put(PAYLOAD_DESCRIPTION.key, mModel.payloadDescription)
                put(PAYLOAD_IDENTIFIER.key, mModel.payloadIdentifier)
                put(PAYLOAD_VERSION.key, mModel.payloadVersion)
                put(PAYLOAD_KEY.key, mModel.payloadKey)
                put(PAYLOAD_TYPE.key, mModel.payloadType)

                put(PasscodeKey.ALLOW_SIMPLE.key, mModel.isAllowSimple)
                put(PasscodeKey.FORCE_PIN.key, mModel.isForcePIN)
                put(PasscodeKey.REQUIRE_ALPHANUMERIC.key, mModel.isRequireAlphanumeric)
                put(PasscodeKey.MAX_FAILED_ATTEMPTS.key, mModel.maxFailedAttempts)
                put(PasscodeKey.MAX_INACTIVITY.key, mModel.maxInactivity)
                put(PasscodeKey.MAX_PIN_AGE_IN_DAYS.key, mModel.maxPINAgeInDays)
                put(PasscodeKey.MIN_COMPLEX_CHARS.key, mModel.minComplexChars)
                put(PasscodeKey.MIN_LENGTH.key, mModel.minLength)
                put(PasscodeKey.PIN_HISTORY.key, mModel.pinHistory)
                // maxGracePeriod is serialized here but is not used by setPasscodePolicy.
                put(PasscodeKey.MAX_GRACE_PERIOD.key, mModel.maxGracePeriod)
            }
        } catch (e: JSONException) {
            logJSONSyntaxException(e, payloadUUID, payloadDisplayName)
        }

        return json
    }

    /**
     * Apply and remove both require a scoped policy manager.
     */
    override fun qualifiedToApply(context: Context): Boolean = getScopedDevicePolicyManager(context) != null

    override fun qualifiedToRemove(context: Context): Boolean = getScopedDevicePolicyManager(context) != null

    /**
     * When the app is profile owner on Android N or later and the lock is not limited to the work profile,
     * the parent profile's manager is used so the constraints apply to the whole device.
     * Otherwise [DeviceManager.devicePolicyManager] is returned if the device admin is active.
     */
    private fun getScopedDevicePolicyManager(context: Context): DevicePolicyManager? =
            when {
                // The parent manager is used only for a profile owner on N or later whose lock is
                // not limited to the work profile.
                DeviceManager.isProfileOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mModel.isWorkProfileLock -> DeviceManager.parentPolicyManager(context)
                DeviceManager.isAdminActive(context) -> DeviceManager.devicePolicyManager(context)
                else -> null
            }

    override fun apply(context: Context) {
        if (!qualifiedToApply(context)) {
            logDevicePolicyManagerNotAvailableWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, apply = true)
            return
        }

        logPayloadWillBeApplied(payloadUUID, payloadDisplayName)

        // The scoped manager is looked up again here rather than reused from the qualification
        // check.
        safeLet(getScopedDevicePolicyManager(context), DeviceManager.deviceAdmin(context)) { manager, admin ->
            setPasscodePolicy(manager, admin, mModel)
            // The prompt comes after the policy is set, so the sufficiency check sees the new
            // constraints.
            startPasscodeActivityIfNeeded(context, manager, mModel.isWorkProfileLock)

            // Show managed apps once the passcode is sufficient
            setManagedAppsHiddenIfNeeded(context, hidden = false, force = false)
        }
    }

    override fun remove(context: Context) {
        if (!qualifiedToRemove(context)) {
            logDevicePolicyManagerNotAvailableWhenApplyOrRemovePayload(payloadUUID, payloadDisplayName, apply = false)
            return
        }

        logPayloadWillBeRemoved(payloadUUID, payloadDisplayName)

        // Defaults are reset on the scoped manager and then on the parent manager, so the
        // constraints are cleared whichever one received them on apply.
        safeLet(getScopedDevicePolicyManager(context), DeviceManager.deviceAdmin(context)) { manager, admin ->
            setPasscodePolicy(manager, admin, null)//Set the default values of password restrictions
        }

        safeLet(DeviceManager.parentPolicyManager(context), DeviceManager.deviceAdmin(context)) { manager, admin ->
            setPasscodePolicy(manager, admin, null)//Set the default values of password restrictions
        }

        // Show managed apps when a passcode policy removed for both Device Admin and Device Profile
        setManagedAppsHiddenIfNeeded(context, hidden = false, force = true)
    }

    /**
     * Keys of the password constraints kept in a [Bundle].
     */
    enum class ConstraintName(val value: String) {
        /**
         * The get and set helpers both use these strings as Bundle keys, so a value read by one is
         * found by the other.
         */
        PASSCODE_MIN_LENGTH("MinimumLength"),
        PASSCODE_QUALITY("Quality"),
        PASSCODE_MIN_LETTERS("MinimumLetters"),
        PASSCODE_MIN_LOWERCASE("MinimumLowerCase"),
        PASSCODE_MIN_NON_LETTERS("MinimumNonLetter"),
        PASSCODE_MIN_NUMERIC("MinimumNumeric"),
        PASSCODE_MIN_SYMBOLS("MinimumSymbols"),
        PASSCODE_MIN_UPPERCASE("MinimumUpperCase")
    }
}
