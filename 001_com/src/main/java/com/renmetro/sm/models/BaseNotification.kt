package com.renmetro.sm.models

import android.view.View
import io.realm.RealmObject

/**
 * A view of a stored notification. onClickListener is the only mutable member, and model exposes
 * the backing Realm object.
 */
interface BaseNotification {
    /**
     * Unique identifier of a notification
     */
    val identifier: String

    /**
     * Title of the notification
     */
    val title: String

    /**
     * Description of the notification
     */
    val description: String

    /**
     * Text of the positive button
     */
    val positiveButtonText: String

    /**
     * Type of the notification
     */
    val type: String

    /**
     * Timestamp at which the notification was received
     */
    val receivedAtTimeStamp: Long

    /**
     * Callback to the positive button
     */
    var onClickListener: View.OnClickListener?

    /**
     * Internal representation of the model in form of Realm object
     */
    val model: RealmObject

    /**
     * Remove the notification from persistent storage
     */
    fun deleteFromRealm()
}
