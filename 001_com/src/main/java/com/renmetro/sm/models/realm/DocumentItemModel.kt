package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * A backpack document payload. Keyed by PayloadUUID; the property names are the payload's keys
 * (keyenum DocumentItem), and the flags keep the accessor names their Java callers use.
 */
open class DocumentItemModel : RealmObject() {
    @PrimaryKey
    @Required
    var PayloadUUID: String = ""
    var PayloadIdentifier: String? = null
    var PayloadDescription: String? = null
    var PayloadDisplayName: String? = null
    var PayloadKey: String? = null
    var PayloadOrganization: String? = null
    var PayloadType: String? = null
    var PayloadVersion: Long = 0
    var document_url: String? = null
    var destination_path: String? = null
    var tags: String? = null
    var extension: String? = null
    var contentType: String? = null
    var destinationExtension: String? = null
    var currentPath: String? = null
    @get:JvmName("isKeepSynced")
    var keep_synced: Boolean = false
    @get:JvmName("isAutoInstall")
    var auto_install: Boolean = false
    @get:JvmName("isAutoDownload")
    var auto_download: Boolean = false
    @get:JvmName("isUpgrade")
    var is_upgrade: Boolean = false
    var expectedByteSize: Long = 0
    var fileSize: Long = 0
    var lastModified: Long = 0
}
