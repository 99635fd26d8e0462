/*
 * Realm-stored notification entry with a message, type, pending and result flags, and a timestamp;
 * Java callers see the getters isPending and hasResult.
 */
package com.renmetro.sm.models.realm

import io.realm.RealmObject

open class NotificationsModel : RealmObject() {
    var message : String? = null
    var notificationType : String? = null
    @get:JvmName("isPending")
    var pending : Boolean = false
    @get:JvmName("hasResult")
    var result : Boolean = false
    var timeStamp : Long = 0

}
