/*
 * Wraps a stored ManagedAppNotificationModel Realm row as a BaseNotification, copying its fields
 * once at construction and turning nulls into empty strings; the click listener starts unset.
 */
package com.renmetro.sm.models

import android.view.View

import com.renmetro.sm.models.realm.ManagedAppNotificationModel

import io.realm.RealmObject

@Suppress("unused")
class ManagedAppNotification(private val mModel: ManagedAppNotificationModel) : BaseNotification {
    override val identifier: String = mModel.identifier.orEmpty()
    override val title: String = mModel.title.orEmpty()
    override val description: String = mModel.description.orEmpty()
    override val positiveButtonText: String = mModel.positiveButtonText.orEmpty()
    override val type: String = mModel.type.orEmpty()
    override val receivedAtTimeStamp: Long = mModel.receivedAtTimeStamp

    override val model: RealmObject = mModel
    override var onClickListener: View.OnClickListener? = null

    /**
     * Deletes the wrapped row; the fields copied above keep their values afterwards.
     */
    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }
}
