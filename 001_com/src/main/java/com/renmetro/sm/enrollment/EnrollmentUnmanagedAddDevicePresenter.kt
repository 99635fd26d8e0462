/*
 * Validates add-device input, sends the add request and reports the outcome to the view.
 * attemptAddUnmanagedDevice checks the token, the name and connectivity in that order. Only when
 * all pass does it signal the start and call the API with this object as callback. The callback
 * base routes each response through validateResponse, which throws to reject it. The result then
 * reaches onValidResponse or onFailure, which share a failure counter across attempts. Clearing
 * mView on destroy makes late responses go nowhere.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import com.renmetro.sm.models.utils.DeviceManager
import com.renmetro.sm.util.SMPrefs
import retrofit2.Call

internal class EnrollmentUnmanagedAddDevicePresenter(var mView: EnrollmentUnmanagedAddDeviceContract.View?): EnrollmentAPIService.EnrollmentCallback<EnrollmentUnmanagedAlterDeviceResponse>(), EnrollmentUnmanagedAddDeviceContract.Presenter {
    /**
     * Counts failed requests across attempts and is reset only by a successful response. Input
     * checks that fail do not change it.
     */
    internal var mAddDeviceCurrentRetry: Int = 0

    /**
     * Null out the view on destroy
     */
    override fun onDestroy() {
        mView = null
    }

    /**
     * Attempt to Add Unmanaged devices
     */
    override fun attemptAddUnmanagedDevice(context: Context?, authToken: String, deviceName: String) {
        context?: return

        // The first failing check wins. A blank token with a blank name reports only
        // onAuthTokenInvalid.
        when {
            authToken.isNullOrBlank() -> mView?.onAuthTokenInvalid()
            deviceName.isBlank() -> mView?.onDeviceNameInvalid()
            !DeviceManager.isInternetAvailable(context) -> mView?.onNoInternetConnection()
            else -> addUnmanagedDevice(authToken, deviceName)
        }
    }

    /**
     * Start connecting server to add an unmanaged device
     */
    private fun addUnmanagedDevice(authToken: String, deviceName: String) {
        mView?.onStartAddUnmanagedDevice()
        // The base URL and device id come from SMPrefs, not from the view.
        EnrollmentAPIService.alterUnmanagedDevice(SMPrefs.baseShardURL, EnrollmentAPIService.UnmanagedDeviceOperation.ADD, authToken, SMPrefs.unmanagedDeviceID, deviceName, this)
    }

    /**
     * Save Unmanaged device info into storage
     */
    override fun saveUnmanagedDeviceInfo(device: EnrollmentUnmanagedDeviceInfo) {
        SMPrefs.updateUnmanagedDeviceInfo(device)
    }

    /**
     * EnrollmentCallback implementation
     */
    override fun validateResponse(responseBody: EnrollmentUnmanagedAlterDeviceResponse?) {
        // A null body counts as unsuccessful.
        val succeed = responseBody?.success ?: false
        val deviceId = responseBody?.device?.id

        if(!succeed || deviceId.isNullOrBlank()) {
            throw EnrollmentAPIService.EnrollmentException(EnrollmentAPIService.EnrollmentResponseError.createFrom(responseBody?.errorCode))
        }
    }

    override fun onValidResponse(responseBody: EnrollmentUnmanagedAlterDeviceResponse) {
        mAddDeviceCurrentRetry = 0
        // device is non-null here only if validateResponse ran on this body first and passed.
        mView?.onSuccessToAddUnmanagedDevice(responseBody.device!!)
    }

    override fun onFailure(call: Call<EnrollmentUnmanagedAlterDeviceResponse>, error: Throwable) {
        // With ADD_DEVICE_MAX_RETRY = 3, failures one and two pass canRetry true, and the third
        // passes false. Errors that are not EnrollmentException arrive with a null error.
        mAddDeviceCurrentRetry++

        val enrollmentError = error as? EnrollmentAPIService.EnrollmentException
        mView?.onFailToAddUnmanagedDevice(enrollmentError?.error, mAddDeviceCurrentRetry < ADD_DEVICE_MAX_RETRY)
    }

    companion object {
        private const val ADD_DEVICE_MAX_RETRY = 3

        val TAG = EnrollmentUnmanagedRequirementsPresenter::class.simpleName
    }
}
