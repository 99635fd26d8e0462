/*
 * Wraps a stored Realm alert record as a BaseNotification. Its text fields are copied once, at
 * construction, into non-null strings, and deletion is forwarded to the record.
 */
package com.renmetro.sm.models

import android.view.View
import com.renmetro.sm.models.realm.AlertNotificationModel
import io.realm.RealmObject

/**
 * A proxy to [AlertNotificationModel].
 * @property mModel [AlertNotificationModel]
 */
class AlertNotification(private val mModel: AlertNotificationModel) : BaseNotification {
    /**
     * Values are read only when the wrapper is built, so later edits to the record do not appear
     * here. A null field becomes an empty string.
     */
    override val identifier: String = mModel.identifier.orEmpty()
    override val title: String = mModel.title.orEmpty()
    override val description: String = mModel.description.orEmpty()
    override val positiveButtonText = mModel.positiveButtonText.orEmpty()
    override val type = mModel.type.orEmpty()
    override val receivedAtTimeStamp = mModel.receivedAtTimeStamp
    /**
     * Starts unset, and nothing in this class assigns it, so the positive-button handler has to be
     * attached from outside.
     */
    override var onClickListener: View.OnClickListener? = null
    override val model: RealmObject
        get() = mModel

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }
}
