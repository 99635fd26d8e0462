package com.renmetro.sm.models.realm

import io.realm.RealmObject

/**
 * A backpack document shown on the home list; like ManagedAppNotificationModel it has no primary
 * key, and PayloadUUID names the document it belongs to.
 */
open class DocumentNotificationModel : RealmObject() {
    private var PayloadUUID: String? = null
    var type: String? = null
    var title: String? = null
    var description: String? = null
    var identifier: String? = null
    var positiveButtonText: String? = null
    var receivedAtTimeStamp: Long = 0

    var payloadUUID: String?
        get() = PayloadUUID
        set(value) { PayloadUUID = value }
}
