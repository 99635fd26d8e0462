/*
 * Pairs Exchange account payload keys with their value types: String for account and server
 * details, Boolean for the flag settings and Int for the sync window. The companion's getFields
 * tells, per version number, which of these entries belong to it. NAME is never among them.
 */
package com.renmetro.sm.models.keyenum

enum class ExchangeAccount(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("ExchangeAccountModel", String::class.java),
    EMAIL("EmailAddress", String::class.java),
    HOST("Host", String::class.java),
    USERNAME("UserName", String::class.java),
    PASSWORD("Password", String::class.java),
    CERTIFICATE_UUID("PayloadCertificateUUID", String::class.java),
    DOMAIN("Domain", String::class.java),
    SSL("SSL", Boolean::class.java),
    PREVENT_MOVE("PreventMove", Boolean::class.java),
    PREVENT_APP_SHEET("PreventAppSheet", Boolean::class.java),
    SMIME_ENABLED("SMIMEEnabled", Boolean::class.java),
    NEED_TO_BE_APPLIED("needToReApply", Boolean::class.java),
    MAIL_NUMBER_OF_PAST_DAYS_TO_SYNC("MailNumberOfPastDaysToSync", Int::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Exact match on 5 only: this branch adds all twelve non-NAME entries in declaration
            // order. Versions 4 and 6 both fall through and return an empty list. An entry added
            // to the enum is not returned anywhere until it is listed here or under another
            // version.
            if (version == 5) {
                settings.add(EMAIL)
                settings.add(HOST)
                settings.add(USERNAME)
                settings.add(PASSWORD)
                settings.add(CERTIFICATE_UUID)
                settings.add(DOMAIN)
                settings.add(SSL)
                settings.add(PREVENT_MOVE)
                settings.add(PREVENT_APP_SHEET)
                settings.add(SMIME_ENABLED)
                settings.add(NEED_TO_BE_APPLIED)
                settings.add(MAIL_NUMBER_OF_PAST_DAYS_TO_SYNC)
            }

            return settings
        }
    }
}
