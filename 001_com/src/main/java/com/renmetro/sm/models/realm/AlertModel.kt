package com.renmetro.sm.models.realm

import io.realm.RealmObject

/**
 * [RealmObject] to save the alerts posted to DPC
 */
open class AlertModel: RealmObject() {

    /**
     * The type of alert to be displayed.
     */
    var alertType: String? = null

    /**
     * Alert message to be displayed.
     */
    var alertMessage: String? = null

}
