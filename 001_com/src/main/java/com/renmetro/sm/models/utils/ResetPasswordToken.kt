/*
 * Keeps the reset-password-token state in default SharedPreferences and compares it with the
 * device policy manager's view and with the created_at field of a token JSON sent by the server.
 * updateCurrentTokenIfNeeded parses that JSON; when its created_at differs from the stored value,
 * it stores the new timestamp and resets the saved state to NOT_SET.
 * updateCurrentTokenStateToActiveIfNeeded raises the stored state to ACTIVE once the device
 * reports the token active, and revertCurrentTokenStateIfNeeded drops it back to NOT_SET on
 * request. The state is stored as the enum's integer value and read back through createFrom.
 */
package com.renmetro.sm.models.utils

import android.content.Context
import androidx.preference.PreferenceManager
import com.renmetro.sm.R
import com.renmetro.sm.extensions.safeLet
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Reset password token states
 *
 */
enum class ResetPasswordToken(val value: Int) {
    /**
     * These integers are what gets written to preferences, so changing them would misread states
     * already saved.
     */
    NOT_SET(0),
    NOT_ACTIVE(1),
    ACTIVE(2);

    companion object {

        /**
         * Scans every constant; an unknown value such as 5 falls back to NOT_SET rather than
         * throwing.
         */
        fun createFrom(value: Int): ResetPasswordToken {
            ResetPasswordToken.values().forEach {
                if (it.value == value) return it
            }

            return NOT_SET
        }

        /**
         * Parses the reset password token JSON and checks its created_at to see if we need to update our token
         */
        fun updateCurrentTokenIfNeeded(context: Context, rawToken: String?) {
            // A null or blank token returns at once and leaves the stored timestamp and state
            // untouched.
            if (rawToken.isNullOrBlank()) return

            try {
                // The comparison must run before the new created_at is saved; if the timestamp
                // were written first, it would always match and the state would never be reset.
                val forceUpdate = forceUpdateCurrentToken(context, rawToken)
                if (forceUpdate) {

                    val createdAt = JSONObject(rawToken).getString(RESET_PASSWORD_CREATED_AT_KEY)
                    updateCurrentTokenCreatedAt(context, createdAt)
                }
                // Only a forced revert has any effect here, because mayNeedRevert keeps its
                // default of false.
                revertCurrentTokenStateIfNeeded(context, forceRevert = forceUpdate)

            } catch (e: JSONException) {
                Timber.e(e, "Unable to install token: reset password token received from server is malformed JSON")
            }
        }

        /**
         * Returns true when the token's created_at differs from the stored one.
         */
        fun forceUpdateCurrentToken(context: Context, rowToken: String?): Boolean {

            // Returns false for null, blank or malformed input, so such a token never triggers an
            // update.
            if (rowToken.isNullOrBlank()) return false

            var shouldForce = false
            try {
                val createdAt = JSONObject(rowToken).getString(RESET_PASSWORD_CREATED_AT_KEY)
                // On the first token the stored value is null, so any created_at counts as
                // different and forces an update.
                shouldForce = createdAt != currentTokenCreatedAt(context)

            } catch (e: JSONException) {
                Timber.e(e, "Unable to install token: reset password token received from server is malformed JSON")
            }
            return shouldForce
        }

        private fun updateCurrentTokenCreatedAt(context: Context, createdAt: String?) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            prefs.putString(context.getString(R.string.reset_password_token_created_at_pref), createdAt)
            prefs.apply()
        }

        private fun currentTokenCreatedAt(context: Context): String? {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.reset_password_token_created_at_pref), null)
        }


        private fun currentTokenState(context: Context): ResetPasswordToken {
            val value = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(context.getString(R.string.reset_password_token_state_pref), NOT_SET.value)

            return createFrom(value)
        }

        fun currentTokenFromBackend(json: String?): String? {
            return try {
                // A null input becomes an empty object, whose missing key throws JSONException, so
                // the result is null.
                JSONObject(json ?: "{}").getString(RESET_PASSWORD_TOKEN_KEY)

            } catch (e: JSONException) {
                Timber.e(e, "Unable to install token: reset password token received from server is malformed JSON")
                return null
            }
        }

        fun updateCurrentTokenState(context: Context, state: ResetPasswordToken) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context).edit()
            prefs.putInt(context.getString(R.string.reset_password_token_state_pref), state.value)
            prefs.apply()
        }

        fun updateCurrentTokenStateToActiveIfNeeded(context: Context) {
            // Writes only when the device says the token is active and the stored state is not yet
            // ACTIVE, which avoids rewriting it.
            if (isTokenActiveFromDevice(context) && currentTokenState(context) != ACTIVE) {
                updateCurrentTokenState(context, ACTIVE)
            }
        }

        fun revertCurrentTokenStateIfNeeded(context: Context, mayNeedRevert: Boolean = false, forceRevert: Boolean = false) {
            // Without force, the revert needs the caller's mayNeedRevert, a device reporting the
            // token inactive, and a stored state of ACTIVE; the device check runs first and can
            // throw ResetPasswordException.
            if (forceRevert || (mayNeedRevert && !isTokenActiveFromDevice(context) && isTokenActiveFromSM(context))) {
                updateCurrentTokenState(context, NOT_SET)
            }
        }

        fun isTokenActiveFromSM(context: Context) = currentTokenState(context) == ACTIVE

        fun isTokenNotSetFromSM(context: Context) = currentTokenState(context) == NOT_SET

        fun isTokenActiveFromDevice(context: Context): Boolean {

            // When the safeLet call yields null, the result falls back to false.
            return safeLet(DeviceManager.devicePolicyManager(context), DeviceManager.deviceAdmin(context)) { dpm, admin ->
                try {
                    // A SecurityException is rethrown as ResetPasswordException and reaches
                    // callers such as the two state updaters above, while an IllegalStateException
                    // is read as no token set.
                    dpm.isResetPasswordTokenActive(admin)

                } catch (e: SecurityException) {
                    // not provisioned as profile or device owner
                    throw DeviceManager.ResetPasswordException("Device is not provisioned as profile or device owner")

                } catch (e: IllegalStateException) {

                    // no reset password token has been set
                    false
                }

            } ?: false
        }

        /**
         * Keys read from the server's token JSON.
         */
        private const val RESET_PASSWORD_TOKEN_KEY = "reset_password_token"
        private const val RESET_PASSWORD_CREATED_AT_KEY = "created_at"
    }
}
