/*
 * Contract that pairs a key string with the Class its value is expected to have.
 */
package com.renmetro.sm.models.keyenum

interface PayloadKeyTuple {
    val key: String
    val type: Class<*>
}
