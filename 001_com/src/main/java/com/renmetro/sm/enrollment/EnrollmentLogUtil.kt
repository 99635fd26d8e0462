/*
 * Provides internal logging helpers that each write one fixed Timber line for an enrollment step,
 * so callers name the step instead of building the message.
 */
package com.renmetro.sm.enrollment

import timber.log.Timber

/**
 * A null network code is written as the text null by the string template; the uri helper below
 * behaves the same way.
 */
internal fun logWillGatherEnrollmentRequirementsByCode(networkCode: String?) {
    Timber.d("Start gather enrollment requirements for network: $networkCode")
}

internal fun logWillGatherEnrollmentRequirementsByUri(uri: String?) {
    Timber.d("Start gather enrollment requirements for uri: $uri")
}

internal fun logNoAuthNeeded() {
    Timber.d("No authentication needed and continue enrollment")
}

/**
 * Logs at verbose level, unlike the debug-level helpers, and writes the username into the log as
 * given.
 */
internal fun logWillNavigateToAuthUserWithRenmetro(username: String?) {
    Timber.v("Navigate to auth fragment to authenticate user by renmetro: $username")
}

internal fun logWillAuthUserWithRenmetro(username: String?) {
    Timber.v("Start authenticate user by renmetro: $username")
}

internal fun logWillPromptAuthUserByThirdParty(authType: String) {
    Timber.v("Prompt confirm dialog for authenticating user by third party: $authType")
}

/**
 * The Google-login presenter calls this with SMPrefs.authType both when auth is needed and just
 * before building the sign-in intent.
 */
internal fun logWillAuthUserByThirdParty(authType: String) {
    Timber.v("Start authenticate user by third party: $authType")
}

internal fun logWillAuthGoogleUserWithRenmetro() {
    Timber.d("Start authenticate Google user with Renmetro")
}

internal fun logWillAuthAzureUserWithRenmetro() {
    Timber.d("Start authenticate Azure user with Renmetro")
}

internal fun logWillPromptAuthUserWithGoogleBoundDomain() {
    Timber.d("Prompt confirm dialog for authenticating user with google bound domain")
}

internal fun logWillAuthUserWithGoogleBoundDomain() {
    Timber.d("Start authenticate user with google bound domain")
}

/**
 * The package name is logged unchanged, and nothing here checks that it names Chrome or WebView.
 */
internal fun logWillUpdateChromeOrWebview(packageName: String) {
    Timber.d("Start updating chrome or webview: $packageName")
}

internal fun logWillPromptChromeUpdateNeeded() {
    Timber.d("Prompt confirm dialog for updating chrome")
}

internal fun logWillPromptWebviewUpdateNeeded() {
    Timber.d("Prompt confirm dialog for updating webview")
}

internal fun logWillAddUnmanagedDevice() {
    Timber.d("Attempt to add unmanaged device")
}
