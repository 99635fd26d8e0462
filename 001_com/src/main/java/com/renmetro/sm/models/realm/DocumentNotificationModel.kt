package com.renmetro.sm.models.realm

import io.realm.RealmObject

/**
 * The home feed's notice of a new backpack document. PayloadUUID names the document; there is no
 * primary key, as for the managed app notifications.
 */
open class DocumentNotificationModel : RealmObject() {
    var type: String? = null
    var title: String? = null
    var description: String? = null
    var identifier: String? = null
    var positiveButtonText: String? = null
    var PayloadUUID: String? = null
    var receivedAtTimeStamp: Long = 0
}
