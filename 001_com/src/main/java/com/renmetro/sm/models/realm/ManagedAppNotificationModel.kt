/*
 * Realm record for a notification about a managed app; it has no primary key, so identical
 * notifications can be stored side by side.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject

const val TYPE_MANAGED_APP = "com.renmetro.sm.models.realm.ManagedAppNotificationModel.TYPE_MANAGED_APP"

open class ManagedAppNotificationModel : RealmObject() {
    var type: String? = null
    var title: String? = null
    var description: String? = null
    var identifier: String? = null
    var positiveButtonText: String? = null
    var receivedAtTimeStamp: Long = 0
}
