/*
 * Formats payload apply/remove events and failures as log messages through Timber, so that callers
 * pass only the payload id and name plus any extra detail. Debug-level calls record progress or
 * success. Error-level calls record why a payload could not be applied or removed, and many of
 * them attach the caught exception so that Timber logs its stack trace with the message. Functions
 * that take an apply flag share one message for both directions and pick the verb "apply" or
 * "remove" from it. No function keeps state, and each one is a single Timber call.
 */
package com.renmetro.sm.models.utils

import timber.log.Timber

/**
 * Parameters come as id then name, but the message prints name first; the other payload helpers
 * below follow the same order, and a null name or id is printed as "null" by the format.
 */
fun logPayloadWillBeApplied(id: String?, name: String?) {
    Timber.d("Trying to apply payload (name: %s -> id: %s)", name, id)
}

fun logPayloadWillBeRemoved(id: String?, name: String?) {
    Timber.d("Trying to remove payload (name: %s -> id: %s)", name, id)
}

/**
 * The apply flag defaults to true, so callers reporting a failed apply can omit it, while a
 * removal must pass false to get "remove" in the text.
 */
fun logDeviceAdminNotActiveWhenApplyOrRemovePayload(id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Device Admin not Active: Cannot %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

fun logDevicePolicyManagerNotAvailableWhenApplyOrRemovePayload(id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Device Policy Manager not available: Cannot %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

fun logNotProfileOrDeviceOwnerWhenApplyOrRemovePayload(id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Not provisioned as Profile or Device Owner Mode: Cannot %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

/**
 * Both versions are plain Ints printed with %d, so callers pass whatever version numbers they
 * compared, for example required 26 and current 24.
 */
fun logMinAndroidVersionRequiredWhenApplyOrRemovePayload(requiredVersion: Int, currentVersion: Int, id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Minimum android version %d required but current version %d: Cannot %s payload (name: %s -> id: %s)", requiredVersion, currentVersion, if (apply) "apply" else "remove", name, id)
}

/**
 * The id and name default to null, so callers without payload context still log the exception,
 * with "null" shown in their places.
 */
fun logJSONSyntaxException(e: Exception, id: String? = null, name: String? = null) {
    Timber.e(e, "JSON Syntax Exception in payload (name: %s -> id: %s)", name, id)
}

fun logNotDeviceOwnerWhenApplyOrRemovePayload(id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Not provisioned as Device Owner Mode: Cannot %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

fun logNoNeedToApplyPayload(id: String?, name: String?) {
    Timber.d("Payload already applied, no need to apply again: (name: %s -> id: %s)", name, id)
}

fun logUnableToClearWallpaperImage(e: Exception, id: String?, name: String?) {
    Timber.e(e, "Unable to clear wallpaper image: (name: %s -> id: %s)", name, id)
}

/**
 * This overload differs from the one above only by the extra flag, which is printed with %d ahead
 * of the payload name and id.
 */
fun logUnableToClearWallpaperImage(e: Exception, id: String?, name: String?, flag: Int) {
    Timber.e(e, "Unable to clear wallpaper image with flag %d: (name: %s -> id: %s)", flag, name, id)
}

/**
 * The exception defaults to null, so a caller can log only a reason text when no exception was
 * caught.
 */
fun logUnableToSetWallpaperImage(msg: String?, id: String?, name: String?, e: Exception? = null) {
    Timber.e(e, "Unable to set wallpaper image because %s: (name: %s -> id: %s)", msg, name, id)
}

/**
 * The caller's own message leads the line, followed by the payload name and id.
 */
fun logSuccessfullySetWallpaperImage(msg: String?, id: String?, name: String?) {
    Timber.d( "%s: (name: %s -> id: %s)", msg, name, id)
}

/**
 * Logs only the exception and its own message, with no payload context.
 */
fun logUnableToDownloadImage(e: Exception) {
    Timber.e(e, e.message)
}

/**
 * The id defaults to null and is printed after the arrow, naming the job that was not enqueued
 * again.
 */
fun logUnableToStartExistingMediaProcessorJob(id: String? = null) {
    Timber.e("Do not enqueue duplicate job -> %s", id)
}

fun logUnableToStartMediaProcessorJobWithoutJobId() {
    Timber.e("Invalid job id to start Job Service.")
}

fun logUnableToStartMediaProcessorJobWithoutPayloadUUID() {
    Timber.e("Invalid payload uuid to start Job Service.")
}

fun logUnableToReleaseResources(e: Exception) {
    Timber.e(e, "Unable to releases the resource held by ")
}

fun logVPNConfigSamsungError(e: Throwable) {
    Timber.e(e, "Unable to configure VPN.")
}

fun logNotSamsungDeviceWhenApplyOrRemovePayload(id: String?, name: String?, apply: Boolean = true) {
    Timber.e("Device not supports Knox: Cannot %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

fun logVPNAlreadyExistsWhenApplyPayload(id: String?, name: String?) {
    Timber.e("VPN already exists: Cannot apply payload (name: %s -> id: %s)", name, id)
}

fun logWifiAlreadyExistsWhenApplyPayload(id: String?, name: String?) {
    Timber.e("Wifi already exists: will not re-apply payload (name: %s -> id: %s)", name, id)
}

fun logCustomSCEPCertCreationPending() {
    Timber.d("Custom SCEP certificate still pending installation.")
}

fun logCustomSCEPCertNotInstalledOrOutOfDate(id: String?, name: String?) {
    Timber.d("Custom SCEP certificate is not installed yet or out-of-date (name: %s -> id: %s).", name, id)
}

/**
 * A null SSID is replaced with the "<no ssid>" placeholder, and the Int network id is turned into
 * a String to fit the %s slot.
 */
fun logFailToSaveNewWifiConfig(ssid: String?, networkID: Int) {
    Timber.e("Failed to save new wifi configuration; check the logcat for details (tag:wpa_supplicant). SSID: %s, id: %s", ssid ?: "<no ssid>", networkID.toString())
}

fun logSuccessToCreateOrUpdateWifiConfig(ssid: String?, networkID: Int) {
    Timber.d("Created/updated network %s, id: %s", ssid ?: "<no ssid>", networkID.toString())
}

fun logFailToCreateOrUpdateWifiConfig(ssid: String?) {
    Timber.e("Failed to create/update network %s", ssid ?: "<no ssid>")
}

/**
 * Used when network creation fails at the certificate step; the text points at a locked key store
 * as one possible cause.
 */
fun logFailToCreateOrUpdateWifiConfigWithCerts(ssid: String?) {
    Timber.e("Failed to create/update network %s when trying to configure certificates. Maybe key store is locked? Try turning on a passcode!", ssid ?: "<no ssid>")
}

/**
 * The exception is nullable, so a parse failure can be logged even without a caught exception.
 */
fun logWifiUnableToParseEAPClientConfiguration(e: Exception?, id: String?, name: String?) {
    Timber.e(e, "Failed to parse EAP Client Configuration in Wifi payload (name: %s -> id: %s)", name, id)
}

fun logWillApplySamsungEAPTLSProfile(id: String?, name: String?) {
    Timber.d("Applying EAP-TLS profile with Samsung API for Wifi payload (name: %s -> id: %s)", name, id)
}

fun logApplySamsungEAPTLSProfileException(e: Throwable?, message: String?) {
    Timber.e(e, "Failed to apply Samsung EAP-TLS profile: %s", message)
}

/**
 * The certificate type is printed first, then the payload name and id.
 */
fun logTryingToInstallCertToSamsungKeyStore(certType: String, id: String?, name: String?) {
    Timber.d("Installing cert to Samsung keystore: (cert_type: %s, payload_name: %s, payload_id: %s)", certType, name, id)
}

fun logUnableToFindUserProvidedCredential(id: String?) {
    Timber.e("Could not find user provided credential with UUID %s", id)
}

fun logUnsupportedWifiEAPType(type: String) {
    Timber.e("%s not currently supported!", type)
}

/**
 * Takes the numeric EAP type, unlike the helper above which takes a type name.
 */
fun logUnknownWifiEAPType(type: Int) {
    Timber.e("%d is unknown!", type)
}

fun logFailToParseCACert(e: Exception, id: String?, name: String?) {
    Timber.e(e, "Unable to parse CA cert for payload (name: %s -> id: %s).", name, id)
}

fun logUsingSCEPIdentityCertForWAPEAP(id: String?, name: String?) {
    Timber.d("Using SCEP Identity certificate for WPA-EAP in payload (name: %s -> id: %s).", name, id)
}

fun logUnableParseVPNConfigJSONWhenApplyPayload(id: String?, name: String?, e: Exception) {
    Timber.e(e, "VPN Config JSON Syntax Exception: Cannot apply payload (name: %s -> id: %s)", name, id)
}

/**
 * Unlike the other apply/remove helpers, apply has no default here, so every caller must state the
 * direction.
 */
fun logFailureToApplyOrRemovePayload(id: String?, name: String?, apply: Boolean) {
    Timber.e("Failed to %s payload (name: %s -> id: %s)", if (apply) "apply" else "remove", name, id)
}

fun logWillInstallScepCert(alias: String?) {
    Timber.d("Using SCEP cert: %s", alias)
}

fun logWillInstallUserProvidedCredentialCert(fileName: String?) {
    Timber.d("Using user provided credential: %s", fileName)
}

fun logAttemptToInstallIPSecCertToKeyStore(alias: String?) {
    Timber.d("Attempting to install IPSec cert to keystore %s.", alias)
}
