/*
 * Validates user-entered codes and classifies URLs by regex. A network code passes if it is not
 * blank and either is not a reserved word and has none of the listed symbols or whitespace, or
 * matches the digit-dash code format. Every nullable check returns false for null.
 */
package com.renmetro.sm.util

object SMRegex {

    /**
     * Used with containsMatchIn, so a single such character anywhere rejects the code.
     */
    private val NETWORK_ENROLLMENT_STRING_REGEX = "[;:@=&\$!'\",?.(){}\\[\\]*+/#<>|^%\\s]".toRegex()
    /**
     * Matches only the full form, for example "123-456-7890".
     */
    private val PCC_ENROLLMENT_CODE_REGEX = "^\\d{3}-\\d{3}-\\d{4}$".toRegex()

    /**
     * The star accepts an empty string, so isHexadecimalFormat("") is true.
     */
    private val HEXADECIMAL_FORMAT_REGEX = "[A-Fa-f0-9]*".toRegex()

    /**
     * These are anchored and case-sensitive, so "api" is reserved but "API" is not.
     */
    private val NETWORK_ENROLLMENT_STRING_RESERVES_WORDS = arrayOf(
        "^api$".toRegex(),
        "^static$".toRegex(),
        "^public$".toRegex(),
        "^ssp$".toRegex(),
        "^pcc$".toRegex(),
        "^loginsuccess$".toRegex()
    )

    /**
     * The leading and trailing .* make these substring tests; the dots are unescaped and match any
     * character.
     */
    private val SANDBOX_URL_REGEX = ".*sandbox.company.example.*".toRegex()

    private val DEV_URL_REGEX = ".*dev.devhost.example.*".toRegex()

    private val LEGACY_DEV_URL_REGEX = ".*ios.*dev.devhost.example.*".toRegex()

    /**
     * Examples: "api" fails as reserved, "my net" fails on the space, and "   " fails as blank.
     */
    fun isValidNetworkCode(networkCode: String) : Boolean {
        var isReservedWords = false
        NETWORK_ENROLLMENT_STRING_RESERVES_WORDS.forEach { regex ->
            if (regex.matches(networkCode)) {
                isReservedWords = true
                return@forEach
            }
        }
        return ((!isReservedWords && !NETWORK_ENROLLMENT_STRING_REGEX.containsMatchIn(networkCode)) || PCC_ENROLLMENT_CODE_REGEX.matches(networkCode)) && !networkCode.isBlank()
    }

    fun isValidPccEnrollmentCode(networkCode: String?) : Boolean {
        return networkCode?.let { code -> PCC_ENROLLMENT_CODE_REGEX.matches(code) } ?: false
    }

    fun isHexadecimalFormat(password: String?): Boolean {
        return password?.let { code -> HEXADECIMAL_FORMAT_REGEX.matches(code) } ?: false
    }

    fun isSandboxURL(url: String?): Boolean {
        return url?.let { code -> SANDBOX_URL_REGEX.matches(code) } ?: false
    }

    fun isDevURL(url: String?): Boolean {
        return url?.let { code -> DEV_URL_REGEX.matches(code) } ?: false
    }

    /**
     * Any URL matching this pattern also matches DEV_URL_REGEX, so isDevURL is true for it too.
     */
    fun isLegacyDevURL(url: String?): Boolean {
        return url?.let { code -> LEGACY_DEV_URL_REGEX.matches(code) } ?: false
    }
}
