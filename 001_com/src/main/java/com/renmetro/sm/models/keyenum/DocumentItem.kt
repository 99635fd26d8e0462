/*
 * Pairs document item payload keys with their value types: four Boolean flags, three Long sizes or
 * times, and String for the rest. Key spelling mixes snake_case and camelCase, so each key string
 * must be used exactly as declared. The companion reports the entries belonging to a given version
 * number.
 */
package com.renmetro.sm.models.keyenum

enum class DocumentItem(override val key: String, override val type: Class<*>) : PayloadKeyTuple {
    NAME("DocumentItemModel", String::class.java),
    DOCUMENT_URL("document_url", String::class.java),
    DESTINATION_PATH("destination_path", String::class.java),
    TAGS("tags", String::class.java),
    EXTENSION("extension", String::class.java),
    CONTENT_TYPE("contentType", String::class.java),
    DESTINATION_EXTENSION("destinationExtension", String::class.java),
    CURRENT_PATH("currentPath", String::class.java),
    KEEP_SYNCED("keep_synced", Boolean::class.java),
    AUTO_INSTALL("auto_install", Boolean::class.java),
    AUTO_DOWNLOAD("auto_download", Boolean::class.java),
    IS_UPGRADE("is_upgrade", Boolean::class.java),
    EXPECTED_BYTE_SIZE("expectedByteSize", Long::class.java),
    FILE_SIZE("fileSize", Long::class.java),
    LAST_MODIFIED("lastModified", Long::class.java);

    companion object : PayloadFieldGroup() {
        override fun getFields(version: Int): List<PayloadKeyTuple> {

            val settings = ArrayList<PayloadKeyTuple>()

            // Version 5 adds all fourteen non-NAME entries in declaration order. Every other
            // version gets an empty list, so a new entry returned by getFields needs its own
            // version branch.
            if (version == 5) {
                settings.add(DOCUMENT_URL)
                settings.add(DESTINATION_PATH)
                settings.add(TAGS)
                settings.add(EXTENSION)
                settings.add(CONTENT_TYPE)
                settings.add(DESTINATION_EXTENSION)
                settings.add(CURRENT_PATH)
                settings.add(KEEP_SYNCED)
                settings.add(AUTO_INSTALL)
                settings.add(AUTO_DOWNLOAD)
                settings.add(IS_UPGRADE)
                settings.add(EXPECTED_BYTE_SIZE)
                settings.add(FILE_SIZE)
                settings.add(LAST_MODIFIED)
            }

            return settings
        }
    }
}
