package com.renmetro.sm.models.keyenum

abstract class PayloadFieldGroup {

    /**
     * Defaults to an empty array unless a group overrides it.
     */
    open fun getDeprecatedFields(): Array<PayloadKeyTuple> {
        return arrayOf()
    }

    //get typed fields for certain config identifier's
    abstract fun getFields(version: Int): List<PayloadKeyTuple>

}
