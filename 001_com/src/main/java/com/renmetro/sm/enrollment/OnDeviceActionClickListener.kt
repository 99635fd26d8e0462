package com.renmetro.sm.enrollment

import android.view.View

/**
 * Interface to express device action click events
 */
interface OnDeviceActionClickListener {

    /**
     * Click event to remove the unmanaged device.
     *
     * @param view {@link View} clicked on
     */
    fun onRemoveUnmanagedDeviceClick(view: View)

    /**
     * Click event to Sync All Payloads of unmanaged device.
     *
     * @param view Button clicked on
     */
    fun onSyncAllPayloadsClick(view: View)
}
