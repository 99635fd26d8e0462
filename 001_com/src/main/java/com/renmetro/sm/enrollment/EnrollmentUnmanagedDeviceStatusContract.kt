/*
 * Contract between an unmanaged-device enrollment status screen and its presenter. The view
 * reports user clicks (remove the device, sync all, re-apply or remove one payload) and receives
 * the outcomes. The presenter builds the sectioned list adapter, reloads status, applies profiles
 * using an auth token, and removes payloads or the device. It also acts as the payload and device
 * click listener.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView
import com.renmetro.sm.models.Appliable
import com.renmetro.sm.view.SectionedRecyclerViewAdapter

interface EnrollmentUnmanagedDeviceStatusContract {
    interface Presenter: IBasePresenter, EnrollmentBaseContract.Presenter, OnPayloadActionClickListener, OnDeviceActionClickListener {
        fun createOrGetUnmanagedDeviceStatusAdapter(context: Context): SectionedRecyclerViewAdapter
        /**
         * Context is nullable here and in the action methods below, so implementations must cope
         * with null, while the adapter factory requires a non-null one.
         */
        fun reloadUnmanagedDeviceStatus(context: Context?)
        fun downloadAndApplyProfilesIfNeeded(context: Context?, authToken: String, shouldStart: Boolean)
        fun reApplyPayload(context: Context?, payload: Appliable)
        fun removePayload(context: Context?, payload: Appliable)
        fun removeUnmanagedDevice(context: Context?)
    }

    interface View: IBaseView<Presenter>, EnrollmentBaseContract.View {
        fun onRemoveUnmanagedDeviceClick()
        fun onSyncAllPayloadsClick()
        fun onPayloadReApplyClick(payload: Appliable)
        fun onPayloadRemoveClick(payload: Appliable, displayName: String)
        fun onUnmanagedDeviceRemoved()
        fun onEnrollmentUnmanagedProfilesApplySucceeded()
        fun onEnrollmentUnmanagedProfilesApplyFailed(errorMsgID: Int)
    }
}
