package com.renmetro.sm.models

import android.content.Context

/**
 * The shown implementations run their own qualification check inside apply and remove and return
 * early when it fails.
 */
interface Appliable {
    /**
     * Checks if the [Payload] is qualified.
     */
    fun qualifiedToApply(context: Context): Boolean

    /**
     * Checks if the [Payload] is qualified.
     */
    fun qualifiedToRemove(context: Context): Boolean

    /**
     * Apply a [Payload] to the device.
     */
    fun apply(context: Context)

    /**
     * Remove a [Payload] from the device.
     */
    fun remove(context: Context)
}
