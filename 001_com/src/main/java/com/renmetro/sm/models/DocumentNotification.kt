package com.renmetro.sm.models

import android.view.View

import com.renmetro.sm.models.realm.DocumentNotificationModel

import io.realm.RealmObject

@Suppress("unused")
class DocumentNotification(private val mModel: DocumentNotificationModel) : BaseNotification {
    /**
     * Fields are copied from the model once, here, so they stay readable after deleteFromRealm and
     * never reflect later model changes.
     */
    override val identifier: String = mModel.identifier
    override val title: String = mModel.title
    override val description: String = mModel.description
    override val positiveButtonText: String = mModel.positiveButtonText
    override val type: String = mModel.type
    override val receivedAtTimeStamp: Long = mModel.receivedAtTimeStamp

    override val model: RealmObject = mModel
    override var onClickListener: View.OnClickListener? = null

    override fun deleteFromRealm() {
        mModel.deleteFromRealm()
    }
}
