package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.renmetro.sm.util.SMRegex
import com.microsoft.aad.adal.AuthenticationContext

import org.greenrobot.eventbus.EventBus

/**
 * Presenter for handling the logic regarding Unmanaged Profile Installation.
 */
open class EnrollmentUnmanagedRequirementsPresenter
/**
 * Constructor for the presenter for enrollment fragment.
 *
 * @param mCurrentView view is required to drive the presenter
 */
(private var mCurrentView: EnrollmentUnmanagedRequirementsContract.View?) : EnrollmentUnmanagedRequirementsContract.Presenter {

    /**AuthenticationContext for Azure */
    private var mAzureAuthContext: AuthenticationContext? = null

    override val mView: EnrollmentBaseContract.View?
        get() = mCurrentView

    override fun onResume() {
        // Paired with onPause. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        // After this, every `?.` call on the view does nothing.
        mCurrentView = null
    }


    //This is the Azure auth context to start the Azure login activity. The second param is authority.
    override fun getAzureAuthContext(context: Context): AuthenticationContext? {
        // Created on the first call and then reused, so later calls ignore the context they pass
        // in.
        if (mAzureAuthContext == null)
            mAzureAuthContext = AuthenticationContext(
                context,
                "https://login.microsoftonline.com/common",
                true
            )
        return mAzureAuthContext
    }

    override fun isValidUserInput(networkCode: String): Boolean {
        return SMRegex.isValidNetworkCode(networkCode)
    }


    override fun attemptToGatherEnrollmentRequirements(context: Context, networkCode: String, isManaged: Boolean) {
        //Intercept data in the view and then pass it over to the model.
        if (!isValidUserInput(networkCode)) {
            mCurrentView?.onNetworkCodeInvalid()
        } else {
            // Codes matching the PCC enrollment pattern go as the first code argument, and any
            // other valid network code goes as the second.
            if (SMRegex.isValidPccEnrollmentCode(networkCode))
                gatherEnrollmentRequirementsByCode(context, networkCode, null, isManaged)
            else
                gatherEnrollmentRequirementsByCode(context, null, networkCode, isManaged)
        }
    }

    override fun finishEnrollmentUserAuth(account: Account?, authToken: String) {
        mCurrentView?.navigateToFragmentAddUnmanagedDevice(account, authToken)
    }

    override fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(fragment, requestCode, resultCode, intent)
        // Forwards the result so a login started through the cached Azure context can finish; this
        // does nothing if that context was never created.
        mAzureAuthContext?.onActivityResult(requestCode, resultCode, intent);
    }

    override fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    companion object {
        val TAG = EnrollmentUnmanagedRequirementsPresenter::class.simpleName
    }

}
