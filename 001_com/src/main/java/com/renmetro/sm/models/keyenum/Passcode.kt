/*
 * Passcode policy keys and their value classes. getFields returns the ten base keys for version 5,
 * WORK_PROFILE_LOCK alone for version 13, and an empty list for any other version, so NAME is
 * never returned.
 */
package com.renmetro.sm.models.keyenum

/**
 * apply to the singular config identifies
 */
enum class Passcode(override val key: String, override val type: Class<*>): PayloadKeyTuple {

    NAME("PasscodeModel", String::class.java),

    ALLOW_SIMPLE("allowSimple", Boolean::class.java),
    FORCE_PIN("forcePIN", Boolean::class.java),
    REQUIRE_ALPHANUMERIC("requireAlphanumeric", Boolean::class.java),
    /**
     * The count and duration keys use Int::class.java, which Kotlin resolves to the primitive int
     * class rather than java.lang.Integer. A comparison against the boxed Integer class therefore
     * does not match.
     */
    MAX_FAILED_ATTEMPTS("maxFailedAttempts", Int::class.java),
    MAX_INACTIVITY("maxInactivity", Int::class.java),
    MAX_PIN_AGE_IN_DAYS("maxPINAgeInDays", Int::class.java),
    MIN_COMPLEX_CHARS("minComplexChars", Int::class.java),
    MIN_LENGTH("minLength", Int::class.java),
    PIN_HISTORY("pinHistory", Int::class.java),
    MAX_GRACE_PERIOD("maxGracePeriod", Int::class.java),
    WORK_PROFILE_LOCK("workProfileLock", Boolean::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {
            return when (version) {
                5 -> arrayListOf(
                        ALLOW_SIMPLE,
                        FORCE_PIN,
                        REQUIRE_ALPHANUMERIC,
                        MAX_FAILED_ATTEMPTS,
                        MAX_INACTIVITY,
                        MAX_PIN_AGE_IN_DAYS,
                        MIN_COMPLEX_CHARS,
                        MIN_LENGTH,
                        PIN_HISTORY,
                        MAX_GRACE_PERIOD)
                // WORK_PROFILE_LOCK is declared last but is the only key listed for version 13;
                // getFields(5) does not include it.
                13-> arrayListOf(WORK_PROFILE_LOCK)
                else -> arrayListOf()
            }
        }

    }
}
