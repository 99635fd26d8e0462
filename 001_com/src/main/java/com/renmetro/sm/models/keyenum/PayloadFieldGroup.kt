package com.renmetro.sm.models.keyenum

abstract class PayloadFieldGroup {

    /**
     * Defaults to an empty array unless a group overrides it.
     */
    open val deprecatedFields: Array<PayloadKeyTuple>
        get() = arrayOf()

    //get typed fields for certain config identifier's
    abstract fun getFields(version: Int): List<PayloadKeyTuple>

}
