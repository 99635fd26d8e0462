package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * This is the model for the Document payload (a backpack item).
 */
@SuppressWarnings("unused", "MemberVisibilityCanBePrivate")
open class DocumentItemModel : RealmObject() {

    /**
     * Realm stores these private fields under their own names (the keys of keyenum.DocumentItem,
     * snake_case ones included); the properties below are the access path, under the Java names
     * the callers use.
     */
    @PrimaryKey
    @Required
    private var PayloadUUID: String = ""
    private var PayloadDisplayName: String? = null
    private var PayloadOrganization: String? = null
    private var PayloadDescription: String? = null
    private var PayloadIdentifier: String? = null
    private var PayloadType: String? = null
    private var PayloadKey: String? = null
    private var PayloadVersion: Long = 0L
    private var document_url: String? = null
    private var destination_path: String? = null
    private var keep_synced: Boolean = false
    private var auto_install: Boolean = false
    private var auto_download: Boolean = false
    private var is_upgrade: Boolean = false

    var tags: String? = null
    var extension: String? = null
    var contentType: String? = null
    var destinationExtension: String? = null
    var currentPath: String? = null
    var expectedByteSize: Long = 0L
    var fileSize: Long = 0L
    var lastModified: Long = 0L

    var payloadUUID: String
        get() = PayloadUUID
        set(value) { PayloadUUID = value }

    var payloadDisplayName: String?
        get() = PayloadDisplayName
        set(value) { PayloadDisplayName = value }

    var payloadOrganization: String?
        get() = PayloadOrganization
        set(value) { PayloadOrganization = value }

    var payloadDescription: String?
        get() = PayloadDescription
        set(value) { PayloadDescription = value }

    var payloadIdentifier: String?
        get() = PayloadIdentifier
        set(value) { PayloadIdentifier = value }

    var payloadType: String?
        get() = PayloadType
        set(value) { PayloadType = value }

    var payloadKey: String?
        get() = PayloadKey
        set(value) { PayloadKey = value }

    var payloadVersion: Long
        get() = PayloadVersion
        set(value) { PayloadVersion = value }

    var documentUrl: String?
        @JvmName("getDocument_url") get() = document_url
        @JvmName("setDocument_url") set(value) { document_url = value }

    var destinationPath: String?
        @JvmName("getDestination_path") get() = destination_path
        @JvmName("setDestination_path") set(value) { destination_path = value }

    var isKeepSynced: Boolean
        get() = keep_synced
        @JvmName("setKeep_synced") set(value) { keep_synced = value }

    var isAutoInstall: Boolean
        get() = auto_install
        @JvmName("setAuto_install") set(value) { auto_install = value }

    var isAutoDownload: Boolean
        get() = auto_download
        @JvmName("setAuto_download") set(value) { auto_download = value }

    var isUpgrade: Boolean
        get() = is_upgrade
        @JvmName("set_upgrade") set(value) { is_upgrade = value }
}
