/*
 * Pairs the cross-profile payload key with its value type. getFields returns only
 * WIDGET_PROVIDER_PACKAGES, and only for version 27.
 */
package com.renmetro.sm.models.keyenum

enum class CrossProfile(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("CrossProfileModel", String::class.java),
    WIDGET_PROVIDER_PACKAGES("WidgetProviderPackages", String::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Any other version returns an empty list.
            if (version == 27) {
                settings.add(WIDGET_PROVIDER_PACKAGES)
            }

            return settings
        }
    }
}
