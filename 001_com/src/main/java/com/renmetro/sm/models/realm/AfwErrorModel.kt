package com.renmetro.sm.models.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Model class to store the error information from the Android for Work Setup App for
 * Fully-Managed device provisioning.
 */
open class AfwErrorModel: RealmObject() {

    /**
     * Error type reported by the Android for Work Setup app.
     */
    @PrimaryKey
    @Required
    var errorType: String = ""

    /**
     * The total number of occurrences of the error.
     */
    var errorCount: Long = 0


}
