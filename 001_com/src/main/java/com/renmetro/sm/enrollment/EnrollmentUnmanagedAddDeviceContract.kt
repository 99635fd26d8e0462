package com.renmetro.sm.enrollment

import android.content.Context
import android.widget.TextView
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

/**
 * This specifies the contract between the view and the presenter. The view should have the ability
 * to show value to screen and attach actions to view. The presenter should have the ability to store
 * information, make API calls, and control the view.
 */

interface EnrollmentUnmanagedAddDeviceContract {
    interface Presenter: IBasePresenter {
        fun saveUnmanagedDeviceInfo(device: EnrollmentUnmanagedDeviceInfo)
        fun attemptAddUnmanagedDevice(context: Context?, authToken: String, deviceName: String)
    }

    /**
     * The view also handles keyboard editor actions from its text fields.
     */
    interface View: IBaseView<Presenter>, TextView.OnEditorActionListener {
        fun onDeviceNameInvalid()
        fun onAuthTokenInvalid()
        fun onClickEnrollDeviceButton(v: android.view.View)
        fun onStartAddUnmanagedDevice()
        /**
         * The error is nullable, so the view must handle a failure that has no details.
         */
        fun onFailToAddUnmanagedDevice(error: EnrollmentAPIService.EnrollmentResponseError?, canRetry: Boolean)
        fun onSuccessToAddUnmanagedDevice(device: EnrollmentUnmanagedDeviceInfo)
        fun onNoInternetConnection()
    }

}
