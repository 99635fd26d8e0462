package com.renmetro.sm.enrollment

import android.view.View

import com.renmetro.sm.models.Appliable

/**
 * Interface to express payload action click events
 */
interface OnPayloadActionClickListener {

    /**
     * Click event to remove the payload from device.
     *
     * @param view {@link View} clicked on
     */
    fun onPayloadRemoveClick(view: View, payload: Appliable, displayName: String)

    /**
     * Click event to Re-Apply the Payload.
     *
     * @param view Button clicked on
     */
    fun onPayloadReApplyClick(view: View, payload: Appliable)
}
