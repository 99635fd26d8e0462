package com.renmetro.sm.models

import android.view.View
import io.realm.RealmObject

/**
 * The full class-path prefix keeps these distinct from other type and identifier strings.
 */
const val TYPE_HEADER = "com.renmetro.sm.models.HeaderNotification.TYPE_HEADER"
const val NOTIF_HEADER_IDENTIFIER = "com.renmetro.sm.models.HeaderNotification.NOTIF_HEADER_IDENTIFIER"
const val ALERT_HEADER_IDENTIFIER = "com.renmetro.sm.models.HeaderNotification.ALERT_HEADER_IDENTIFIER"

/**
 * A section header of the home list. It has no Realm row: an unmanaged object stands in as its
 * model, so it stays valid (the adapter can purge it) and deleting it removes nothing.
 */
class HeaderNotification(override val title: String, override val identifier: String) : BaseNotification {
    override val description = ""
    override val positiveButtonText = ""
    override val type = TYPE_HEADER
    override val receivedAtTimeStamp = 0L
    override var onClickListener: View.OnClickListener? = null
    override val model: RealmObject = object : RealmObject() {}

    override fun deleteFromRealm() {}
}
