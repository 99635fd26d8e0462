package com.renmetro.sm.models.utils

import android.Manifest
import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.PowerManager

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.renmetro.sm.DeviceAdmin
import com.renmetro.sm.R
import com.renmetro.sm.extensions.safeLet
import com.renmetro.sm.models.ManagedApplication
import com.renmetro.sm.models.Passcode
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INACTIVE_TOKEN
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INVALID_TOKEN
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_NOT_MEET_CONSTRAINTS
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_UNKNOWN_REASON
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_ENABLE_APPLICATION_UNKNOWN_REASON
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_INSTALL_TOKEN_ALREADY_ACTIVE
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_INSTALL_TOKEN_BELOW_ANDROID_O
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_INSTALL_TOKEN_INVALID_TOKEN
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_RESET_PASSCODE_BELOW_ANDROID_N
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_ABLE_TO_RESET_PASSWORD_EMPTY_PASSWORD
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_DEVICE_ADMIN_ACTIVE
import com.renmetro.sm.models.utils.DeviceManager.DeviceManagementException.Companion.NOT_PROFILE_OR_DEVICE_OWNER
import com.renmetro.sm.work.AndroidForWorkUtils

import timber.log.Timber

object DeviceManager {
	/**
	 * Cached system handles live as long as this object, so every accessor below stores its first
	 * lookup and reuses it. A null lookup is not kept, because the next call retries it.
	 */
	private var mDeviceAdmin: ComponentName? = null
	private var mAccountManager: AccountManager? = null
	private var mKeyguardManager: KeyguardManager? = null
	private var mConnectivityManager: ConnectivityManager? = null
	private var mPolicyManager: DevicePolicyManager? = null
	private var mParentPolicyManager: DevicePolicyManager? = null
	private var mWifiManager: WifiManager? = null
	private var mPowerManager: PowerManager? = null

	const val TAG = "DeviceManager"

	fun isAdminActive(context: Context): Boolean {
		return safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			devicePolicyManager.isAdminActive(deviceAdmin)
		} ?: false
	}

	@TargetApi(Build.VERSION_CODES.N)
	fun parentPolicyManager(context: Context): DevicePolicyManager? {
		// A parent-profile instance exists only for a profile owner on Android 7.0 and later.
		// Device owners and older releases get null here, so callers must handle null.
		if (isProfileOwner(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return mParentPolicyManager ?: safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
				devicePolicyManager.getParentProfileInstance(deviceAdmin)
			}
		}

		return null
	}

	/**
	 * The first non-null manager is reused for all later calls, whatever context they pass.
	 */
	fun devicePolicyManager(context: Context): DevicePolicyManager? = mPolicyManager ?: (context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager?).also { mPolicyManager = it }

	/**
	 * The application context is used because the result outlives any single caller's context.
	 */
	fun wifiManager(context: Context): WifiManager? = mWifiManager ?: (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?).also { mWifiManager = it }

	/**
	 * This is the component name of the DeviceAdmin receiver. Every admin call in this object
	 * identifies itself with it.
	 */
	fun deviceAdmin(context: Context): ComponentName? = mDeviceAdmin ?: (DeviceAdmin().getWho(context.applicationContext)).also { mDeviceAdmin = it }

	fun accountManager(context: Context): AccountManager? = mAccountManager ?: (context.applicationContext.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager?).also { mAccountManager = it }

	fun keyguardManager(context: Context): KeyguardManager? = mKeyguardManager ?: (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?).also { mKeyguardManager = it }

	fun connectivityManager(context: Context): ConnectivityManager? = mConnectivityManager ?: (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?).also { mConnectivityManager = it }

	fun powerManager(context: Context): PowerManager? = mPowerManager ?: (context.getSystemService(Context.POWER_SERVICE) as PowerManager?).also { mPowerManager = it }

	/**
	 * A profile owner is checked first. Either role is enough for the owner-only operations below.
	 */
	fun isProfileOrDeviceOwner(context: Context) = isProfileOwner(context) || isDeviceOwner(context)

	fun isProfileOwner(context: Context) = AndroidForWorkUtils.isProfileOwner(context.applicationContext)

	fun isDeviceOwner(context: Context) = AndroidForWorkUtils.isDeviceOwner(context.applicationContext)

	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	fun isKeyguardLocked(context: Context): Boolean {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			val km = keyguardManager(context.applicationContext)
			// A missing KeyguardManager counts as unlocked, because only an explicit true is
			// returned.
			return km?.isKeyguardLocked == true
		}

		// Before Android 5.1 the lock state is never reported, so this is always false.
		return false
	}

	fun isInternetAvailable(context: Context): Boolean {
		val cm = connectivityManager(context)
		// This only checks that some network is active. It does not verify that the network
		// actually reaches the internet.
		return cm?.activeNetworkInfo != null
	}

	fun removeDeviceAdmin(context: Context): Boolean {
		// The removal request is made only when the admin is active. Otherwise false is returned
		// and nothing is called.
		if (isAdminActive(context)) {
			return safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
				devicePolicyManager.removeActiveAdmin(deviceAdmin)
				// True means the removal was requested. DevicePolicyManager removes the admin
				// asynchronously, so it may still be active right after this returns.
				true
			} ?: false
		}

		return false
	}

	fun wipeDataForDeviceOrProfileOwner(context: Context): Boolean {
		if (isProfileOrDeviceOwner(context)) {
			devicePolicyManager(context)?.let {
				// Flags 0 request no extra wipe options. As a profile owner this removes the work
				// profile, and as a device owner it factory-resets the device.
				it.wipeData(0)
				return true
			}
		}

		return false
	}

	fun enableOrDisableManagedGooglePlayStoreIfNeeded(context: Context) {
		// Each guard returns quietly, so a device that fails any of them keeps its current Play
		// Store state.
		if (!isProfileOrDeviceOwner(context)) return
		val isManagedDomain = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.renmetro_managed_domain_pref), false)
		if (!isManagedDomain)
			return

		if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS))
			return

		val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
		if (hasPermission) {
			val accountManager = AccountManager.get(context.applicationContext)
			// The Play Store is unhidden only when at least one account of this type exists. With
			// none, the same call hides it.
			val enableGooglePlay = accountManager.getAccountsByType("com.google.work").isNotEmpty()
			enableApplicationIfNeeded(context, "com.android.vending", enableGooglePlay)
		}
	}

	/**
	 * Enables/disables/unhides specified application if needed.
	 *
	 * @param context     [Context] in which we are executing.
	 * @param packageName package of application for which to set enabled state.
	 * @param enabled     whether application should be enabled/disabled/unhidden.
	 * @return true if application was enabled/disabled/unhidden or already in the specified state,
	 * false otherwise
	 */
	fun enableApplicationIfNeeded(context: Context, packageName: String, enabled: Boolean): Boolean {
		// Failures are logged and turned into false, so callers here never see
		// EnableApplicationException.
		try {
			return enableApplication(context, packageName, enabled)
		} catch (exc: EnableApplicationException) {
			Timber.e(exc, "Failed to enable application packageName=%s", packageName)
			return false
		}
	}

	/**
	 * Verifies whether specified application can be enabled/disabled/unhidden and throws
	 * [EnableApplicationException] exception if application cannot be enabled/disabled/unhidden.
	 *
	 * @param context     [Context] in which we are executing.
	 * @param packageName package of application for which to set enabled state.
	 * @param enabled     whether application should be enabled/disabled/unhidden.
	 * @return true if application can be enabled/disabled/unhidden or false if application is already
	 * in a specified state
	 */
	@Throws(EnableApplicationException::class)
	fun canEnableApplication(context: Context, packageName: String, enabled: Boolean): Boolean {
		// The checks run in this order: ownership, then admin state, then the current hidden flag.
		// The first failing check decides the exception.
		if (!isProfileOrDeviceOwner(context)) {
			throw EnableApplicationException(NOT_PROFILE_OR_DEVICE_OWNER)
		}

		if (!isAdminActive(context)) {
			throw EnableApplicationException(NOT_DEVICE_ADMIN_ACTIVE)
		}
		val result = safeLet(devicePolicyManager(context), deviceAdmin(context), { devicePolicyManager, deviceAdmin ->
			devicePolicyManager.isApplicationHidden(deviceAdmin, packageName) == enabled
		}) ?: throw EnableApplicationException(NOT_DEVICE_ADMIN_ACTIVE)
		return result

	}

	/**
	 * Enables/disables/unhides specified application.
	 *
	 * @param context     [Context] in which we are executing.
	 * @param packageName package of application for which to set enabled state.
	 * @param enabled     whether application should be enabled/disabled/unhidden.
	 * @return true if application was enabled/disabled/unhidden or if application is already
	 * in a specified state
	 */
	@Throws(EnableApplicationException::class)
	fun enableApplication(context: Context, packageName: String, enabled: Boolean): Boolean {
		// False from the check means the app is already in the requested state, and that counts as
		// success.
		if (!canEnableApplication(context, packageName, enabled)) {
			return true
		}

		val result = safeLet(devicePolicyManager(context), deviceAdmin(context), { devicePolicyManager, deviceAdmin ->
			val ret = devicePolicyManager.setApplicationHidden(deviceAdmin, packageName, !enabled)
			// A false result from the platform becomes an exception here, so every path after this
			// line runs with ret true.
			if (!ret) {
				throw EnableApplicationException(NOT_ABLE_TO_ENABLE_APPLICATION_UNKNOWN_REASON)
			}
			if (ret && enabled) {
				// When enabling, the package is also enabled as a system app. Unhiding alone does
				// not enable a system app that is disabled for this user.
				devicePolicyManager.enableSystemApp(deviceAdmin, packageName)
			}
			return@safeLet ret
		})
		if (result == null)
			throw EnableApplicationException(NOT_DEVICE_ADMIN_ACTIVE)
		return result

	}

	/**
	 * Installs a passed reset password token received from the server.
	 * <p>
	 * If the installed token is not active yet, the user is asked to confirm the lock screen
	 * credential in order to activate it.
	 *
	 * @param context [Context] in which we are executing.
	 * @param rawToken reset password token as received from the server.
	 * @return true if passed reset password token was installed and is active
	 * and false if the installed reset password token is not active yet and manual action on
	 * user's part is required to activate it.
	 * @throws ResetPasswordException if the provided reset password token cannot be installed,
	 *                                because of empty token, invalid token, already set token,
	 *                                inactive device admin or a device running an Android
	 *                                version below 8.0.
	 */
	@Throws(ResetPasswordException::class)
	fun installResetPasswordTokenIfNeeded(context: Context, rawToken: String?): Boolean {
		// A false here means a token set from SM already exists and no forced update was
		// requested.
		if (!canInstallResetPasswordToken(context, rawToken)) {
			throw ResetPasswordException(NOT_ABLE_TO_INSTALL_TOKEN_ALREADY_ACTIVE)
		}
		// The stored token is updated from the raw value before the raw value is parsed. A raw
		// token that then fails parsing still leaves that update in place.
		ResetPasswordToken.updateCurrentTokenIfNeeded(context, rawToken)
		val parsedToken = ResetPasswordToken.currentTokenFromBackend(rawToken)
		// A null or blank parsed token is rejected before any DevicePolicyManager call.
		if (parsedToken == null || parsedToken.isBlank()) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INVALID_TOKEN)
		}
		val result = safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			return@safeLet installResetPasswordToken(context, devicePolicyManager, deviceAdmin, parsedToken)
		} ?: throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		return result
	}

	/**
	 * Verifies if possible to install reset password token and returns result.
	 *
	 * @param context [Context] in which we are executing.
	 * @param rawToken reset password token as received from the server.
	 * @return true if a reset password token was not already set on the device by SM or the current
	 * token was force updated, false otherwise.
	 */
	@Throws(ResetPasswordException::class)
	fun canInstallResetPasswordToken(context: Context, rawToken: String? = null): Boolean {
		//Precondition for calling DevicePolicyManager#setResetPasswordToken is that the device's
		//api level >= 26.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			throw ResetPasswordException(NOT_ABLE_TO_INSTALL_TOKEN_BELOW_ANDROID_O)
		}

		if (!isProfileOrDeviceOwner(context)) {
			throw ResetPasswordException(NOT_PROFILE_OR_DEVICE_OWNER)
		}

		//A token can be installed if SM has not already set one on the device, or if the current
		//token gets force updated.
		val result = safeLet(devicePolicyManager(context), deviceAdmin(context)) { _, _ ->
			return@safeLet ResetPasswordToken.isTokenNotSetFromSM(context) || ResetPasswordToken.forceUpdateCurrentToken(context, rawToken)
		}
		if (result == null)
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		return result
	}

	/**
	 * Invokes [DevicePolicyManager.setResetPasswordToken] to install reset password
	 * token if required. Also marks device's current reset password token state as not active
	 * if the currently set reset password token is not active and sends a broadcast so that the
	 * user can confirm the credential to activate the installed token.
	 *
	 * @param context [Context] in which we are executing.
	 * @param dpm [DevicePolicyManager] which will perform the op.
	 * @param admin [ComponentName] of the device admin.
	 * @param token device's reset password token received from SM, to install.
	 * @return true if the reset password token is active, and false otherwise.
	 * @throws ResetPasswordException because the reset password token is invalid or
	 *                                because the device admin has been disabled.
	 */
	@Suppress("DEPRECATION")
	@Throws(ResetPasswordException::class)
	fun installResetPasswordToken(context: Context, dpm: DevicePolicyManager,
								  admin: ComponentName, token: String): Boolean {
		try {
			// A token is passed to the platform only when SM has not set one yet. Otherwise the
			// token already installed is reused as is.
			if (ResetPasswordToken.isTokenNotSetFromSM(context)) {
				// The token bytes use Kotlin's UTF-8 default. They must match the bytes later
				// passed to resetPasswordWithToken, which are encoded the same way.
				dpm.setResetPasswordToken(admin, token.toByteArray())
			}

			// Activity is read after the install, so a freshly installed token normally reports
			// inactive until the user confirms the credential.
			val isTokenActive = ResetPasswordToken.isTokenActiveFromDevice(context)
			if (!isTokenActive) {
				//The user has to confirm the credential to activate the installed token.
				ResetPasswordToken.updateCurrentTokenState(context, ResetPasswordToken.NOT_ACTIVE)
				context.sendBroadcast(Intent("com.renmetro.sm.USER_CONFIRM_CREDENTIAL_PASSWORD_TOKEN"))
			} else {
				ResetPasswordToken.updateCurrentTokenStateToActiveIfNeeded(context)
			}

			return isTokenActive
		} catch (exc: IllegalStateException) {
			throw ResetPasswordException(NOT_ABLE_TO_INSTALL_TOKEN_INVALID_TOKEN)
		} catch (exc: SecurityException) {
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		}
	}

	/**
	 * Resets passcode/work profile challenge [Passcode]. If [Passcode] cannot be reset,
	 * a [ResetPasswordException] exception is thrown.
	 *
	 * @param context [Context] in which we are executing.
	 * @param password the passcode with which to reset.
	 * @param rawToken optional token to use to set the password
	 * @throws ResetPasswordException if [Passcode] cannot be reset
	 */
	@Throws(ResetPasswordException::class)
	fun resetWorkPasswordIfNeeded(context: Context, password: String?, rawToken: String? = null): Boolean {
		// canResetWorkPassword throws its own detailed reason when a check fails.
		if (!canResetWorkPassword(context)) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_UNKNOWN_REASON)
		}
		// A null or blank password is refused here. Clearing the password goes through
		// clearPasswordIfNeeded instead.
		if (password == null || password.isBlank()) {
			throw ResetPasswordException(NOT_ABLE_TO_RESET_PASSWORD_EMPTY_PASSWORD)
		}

		return resetWorkPassword(context, password, rawToken)
	}

	/**
	 * Verifies if possible to reset/clear work profile challenge [Passcode] and returns
	 * result. If cannot reset passcode, a [ResetPasswordException] exception is thrown.
	 *
	 * @param context [Context] in which we are executing.
	 * @return whether work profile challenge [Passcode] can be reset
	 * @throws ResetPasswordException with detailed error message if work profile
	 * challenge [Passcode] cannot be reset
	 */
	@Throws(ResetPasswordException::class)
	fun canResetWorkPassword(context: Context): Boolean {
		if (!isProfileOrDeviceOwner(context)) {
			throw ResetPasswordException(NOT_PROFILE_OR_DEVICE_OWNER)
		}
		// Device owners may reset on any supported release, but profile owners need Android 7.0 or
		// later.
		if (isProfileOwner(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			throw ResetPasswordException(NOT_ABLE_TO_RESET_PASSCODE_BELOW_ANDROID_N)
		}
		if (!isAdminActive(context)) {
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		}
		return true
	}

	/**
	 * Resets work profile challenge [Passcode].
	 *
	 * @param context     [Context] in which we are executing.
	 * @param password    the passcode with which to reset.
	 * @param rawToken optional token to use to set the password
	 * @return `true` if password was reset, `false` otherwise
	 * @throws ResetPasswordException with detailed error message if work profile
	 * challenge [Passcode] cannot be reset
	 */
	@Throws(ResetPasswordException::class)
	fun resetWorkPassword(context: Context, password: String, rawToken: String? = null): Boolean {
		val result = safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			//Below Android 8.0 the password is reset without a reset password token.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				return@safeLet resetPasswordWithoutToken(devicePolicyManager, password)
			}
			return@safeLet resetPasswordWithToken(context, devicePolicyManager, deviceAdmin, ResetPasswordToken.currentTokenFromBackend(rawToken), password)
		}
		if (result == null)
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		return result
	}

	/**
	 * Resets user device password without using reset password token.
	 *
	 * @param dpm [DevicePolicyManager]
	 * @param password new password to set, null to clear/reset password
	 * @throws ResetPasswordException if the password does not meet the current constraints or
	 *                                cannot be reset
	 */
	@TargetApi(Build.VERSION_CODES.N)
	@Throws(ResetPasswordException::class)
	internal fun resetPasswordWithoutToken(dpm: DevicePolicyManager,
										   password: String? = null): Boolean {
		try {
			// Flags 0 add no reset options. A null password clears the current one.
			val isPasswordSet = dpm.resetPassword(password, 0)
			// False from the platform means the password was not accepted under the current
			// constraints.
			if (!isPasswordSet) {
				throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_NOT_MEET_CONSTRAINTS)
			}
			return isPasswordSet
		} catch (exc: IllegalStateException) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_UNKNOWN_REASON)
		}
	}

	/**
	 * Resets user device password with use of reset password token.
	 * <p>
	 * The token is installed first if needed and has to be active. If resetting the password
	 * fails, the current reset password token state is reverted if needed.
	 *
	 * @param context [Context] in which we are executing.
	 * @param dpm [DevicePolicyManager] which will perform the op.
	 * @param admin [ComponentName] of the device admin.
	 * @param token user's reset password token received from SM.
	 * @param password new password to set, null to clear the password
	 * @throws ResetPasswordException if the token is empty, invalid or not active, or if the
	 *                                password cannot be cleared or reset.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	@Throws(ResetPasswordException::class)
	internal fun resetPasswordWithToken(context: Context, dpm: DevicePolicyManager,
										admin: ComponentName, token: String?, password: String? = null): Boolean {
		// Blank is treated like null, because an empty token could never have been installed.
		if (token == null || token.isBlank()) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INVALID_TOKEN)
		}


		// Installing first makes sure the token exists. When it is inactive, the user has already
		// been asked to confirm the credential, so this call fails fast.
		if (!installResetPasswordToken(context, dpm, admin, token)) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INACTIVE_TOKEN)
		}

		try {
			// A null password clears the lock with the token.
			val isPasswordSet = dpm.resetPasswordWithToken(admin, password, token.toByteArray(), 0)
			// The token state is passed to revert on both outcomes, with a flag saying whether the
			// reset failed.
			ResetPasswordToken.revertCurrentTokenStateIfNeeded(context, !isPasswordSet)
			if (!isPasswordSet) {
				throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_NOT_MEET_CONSTRAINTS)
			}

			return true
		} catch (exc: IllegalStateException) {
			// A rejected token takes a separate revert path before being reported as invalid.
			ResetPasswordToken.revertCurrentTokenStateIfNeeded(context, false, true)
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INVALID_TOKEN)
		}
	}

	/**
	 * Clears passcode / work profile challenge [Passcode]. If [Passcode] cannot be cleared,
	 * a [ResetPasswordException] exception is thrown.
	 *
	 * @param context  [Context] in which we are executing.
	 * @param rawToken optional token to use to clear the password
	 * @throws ResetPasswordException with detailed error message if [Passcode]
	 * cannot be cleared.
	 */
	@Throws(ResetPasswordException::class)
	fun clearPasswordIfNeeded(context: Context, rawToken: String?): Boolean {
		if (!canClearPassword(context)) {
			throw ResetPasswordException(NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_UNKNOWN_REASON)
		}

		return clearPassword(context, rawToken)
	}

	/**
	 * Verifies if possible to clear passcode / work profile challenge [Passcode] and
	 * returns the result.
	 *
	 * @param context [Context] in which we are executing.
	 * @return true if passcode can be cleared.
	 * @throws ResetPasswordException if the device admin is not active.
	 */
	@Throws(ResetPasswordException::class)
	fun canClearPassword(context: Context): Boolean {
		if (!isAdminActive(context)) {
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		}

		return true
	}

	/**
	 * Unhides the application if it is hidden.
	 *
	 * @param context     [Context] in which we are executing.
	 * @param packageName package of application which should be unhidden.
	 */
	fun unhideAppIfHidden(context: Context, packageName: String): Unit? {
		return safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			//Unhide package if it was previously hidden.
			val isApplicationHidden = devicePolicyManager.isApplicationHidden(deviceAdmin, packageName)
			// The app is unhidden only when it is currently hidden, so already visible apps cause
			// no platform call.
			if (isApplicationHidden && !devicePolicyManager.setApplicationHidden(deviceAdmin, packageName, false)) {
				Timber.tag(TAG).w("Failed to unhide package=$packageName.")
			}
		}
	}

	/**
	 * Hides the application if it is not custom.
	 *
	 * @param context [Context] in which we are executing.
	 * @param app     [ManagedApplication] to hide.
	 */
	fun hideAppIfNotCustom(context: Context, app: ManagedApplication?): Unit? {
		// With no policy manager or admin this returns null and hides nothing. A null app also
		// does nothing.
		return safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			app?.let { application ->
				if (!application.isCustomApp) {
					try {
						if (!devicePolicyManager.setApplicationHidden(deviceAdmin, application.packageName, true)) {
							Timber.tag(TAG).w("Failed to hide package=${application.packageName}.")
						}
					} catch (exc: SecurityException) {
						Timber.tag(TAG).e(exc, "Failed to hide package=${application.packageName}.")
					}
				}
			} ?: Unit
		}
	}

	/**
	 * Method which performs clear passcode / work profile challenge [Passcode] request.
	 * <p>
	 * Before clearing the passcode, the current passcode constraints are removed. After clearing
	 * the passcode, whatever the outcome, the previous passcode constraints are restored and the
	 * passcode activity is started if needed.
	 *
	 * @param context [Context] in which we are executing.
	 * @param rawToken optional token to use to clear the password
	 * @throws ResetPasswordException if not able to clear passcode
	 */
	@SuppressLint("NewApi")
	@Throws(ResetPasswordException::class)
	private fun clearPassword(context: Context, rawToken: String?): Boolean {
		val result = safeLet(devicePolicyManager(context), deviceAdmin(context)) { devicePolicyManager, deviceAdmin ->
			val currentConstraints = Passcode.getPasswordConstraints(devicePolicyManager, deviceAdmin)
			Passcode.setPasswordConstraints(devicePolicyManager, deviceAdmin, null)
			var exc: DeviceManagementException? = null

			// The exception is held rather than thrown, so the constraints below are always
			// restored before the caller sees the failure.
			val ret = try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					resetPasswordWithoutToken(devicePolicyManager)
				} else {
					resetPasswordWithToken(context, devicePolicyManager, deviceAdmin, ResetPasswordToken.currentTokenFromBackend(rawToken))
				}
			} catch (e: DeviceManagementException) {
				exc = e
				false
			}
			// The saved constraints are restored whether clearing succeeded or failed.
			Passcode.setPasswordConstraints(devicePolicyManager, deviceAdmin, currentConstraints)
			Passcode.startPasscodeActivityIfNeeded(context, devicePolicyManager, false)

			// The held failure is rethrown only after the restore, which keeps the original
			// reason.
			if (exc != null) {
				throw exc
			}

			return@safeLet ret
		}
		if (result == null)
			throw ResetPasswordException(NOT_DEVICE_ADMIN_ACTIVE)
		return result
	}

	/**
	 * Exception class for [DeviceManager]. Root of all Exceptions which can be thrown by
	 * [DeviceManager]. There are also some pre-defined Exception static Strings which
	 * describe the known failures.
	 *
	 * @see [Exception]
	 */
	abstract class DeviceManagementException(string: String) : Exception(string) {
		companion object {
			//Device is not android for work profile or device owner
			const val NOT_PROFILE_OR_DEVICE_OWNER = "Device is not provisioned as profile or device owner"

			//Device is not android for work profile owner
			const val NOT_PROFILE_OWNER = "Device is not provisioned as profile owner"

			//Device admin is not active.
			const val NOT_DEVICE_ADMIN_ACTIVE = "Device admin is not active"

			//Cause of failure is not known.
			const val NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_UNKNOWN_REASON = "Unable to clear or reset password: unknown reason"

			//Reset password token received from server is malformed JSON.
			const val NOT_ABLE_TO_PARSE_MALFORMED_TOKEN_FROM_BACKEND = "Unable to install token: reset password token received from server is malformed JSON"

			//Provided reset password token not active.
			const val NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INACTIVE_TOKEN = "Unable to clear or reset password: provided reset password token is not active"

			//Provided reset password token is invalid or empty.
			const val NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_INVALID_TOKEN = "Unable to clear or reset password: provided reset password token is invalid or empty"

			//Provided password is not compliant with present password constraints policy.
			const val NOT_ABLE_TO_CLEAR_OR_RESET_PASSWORD_NOT_MEET_CONSTRAINTS = "Unable to reset password: check whether new password meets current passcode constraints"

			//Attempted to enable/disable an application which is already enabled/disabled.
			const val NOT_ABLE_TO_ENABLE_APPLICATION_ALREADY_ENABLED = "Unable to enable/disable application: specified application is already enabled/disabled"

			//Unable to enable/disable specified application for unknown reasons.
			const val NOT_ABLE_TO_ENABLE_APPLICATION_UNKNOWN_REASON = "Unable to enable/disable application: unknown reason"

			//Device OS version is below Android 8.0.
			const val NOT_ABLE_TO_INSTALL_TOKEN_BELOW_ANDROID_O = "Unable to install token: Device OS version is older than Android O (8.0)"

			//Device OS version is below Android 7.0.
			const val NOT_ABLE_TO_RESET_PASSCODE_BELOW_ANDROID_N = "Unable to reset password: Device OS version is older than Android N (7.0)"

			//Token already set or active at the time install was requested.
			const val NOT_ABLE_TO_INSTALL_TOKEN_ALREADY_ACTIVE = "Unable to install token: reset password token has already been set or active"

			//Provided reset password token is invalid or empty.
			const val NOT_ABLE_TO_INSTALL_TOKEN_INVALID_TOKEN = "Unable to install token: provided reset password token is invalid or empty"

			//Password provided for passcode reset is empty.
			const val NOT_ABLE_TO_RESET_PASSWORD_EMPTY_PASSWORD = "Unable to reset password: provided password is empty"
		}
	}

	/**
	 * Custom exception class for installing and/or activating reset password token if needed.
	 *
	 * @see [DeviceManagementException]
	 */
	class ResetPasswordException(string: String) : DeviceManagementException(string)

	/**
	 * Custom exception class for enabling/disabling application if needed.
	 *
	 * @see [DeviceManagementException]
	 */
	class EnableApplicationException(string: String) : DeviceManagementException(string)
}
