package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

/**
 * The screen where the network code is typed, scanned or chosen before the enrollment starts.
 */
interface EnrollmentManagedRequirementsContract {

    interface View : IBaseView<Presenter>, EnrollmentBaseContract.View, TextView.OnEditorActionListener {
        fun onNetworkCodeInvalid()
        fun onClickEnroll(view: android.view.View)
        fun onClickScanQR(view: android.view.View)
        fun onClickRefreshNetworks(view: android.view.View)
        fun buildKnoxWorkProfileAlertDialog(account: Account?, authToken: String)
        fun onProvisionManagedProfileInterrupted()
        fun onProvisionManagedProfileSuccess(account: Account?, authToken: String?)
    }

    interface Presenter : IBasePresenter, EnrollmentBaseContract.Presenter {
        fun refreshSuggestedNetworks(context: Context?, selector: AppCompatSpinner)
        fun attemptToAutoEnroll(fragment: Fragment)
        fun isValidUserInput(networkCode: String): Boolean
        fun attemptToGatherEnrollmentRequirements(context: Context, networkCode: String)
        fun attemptToLaunchQRCodeScanner(fragment: Fragment)
        fun continueEnrollmentIfPossible(fragment: Fragment, account: Account?, authToken: String)
        fun autoEnrollDevice(fragment: Fragment, account: Account?, googleAuthToken: String)
        fun startEnrollDevice(fragment: Fragment, authToken: String)
        fun launchQRScanner(fragment: Fragment)
        fun persistData(fragment: Fragment, account: Account?, authToken: String)
        fun provisionManagedProfile(fragment: Fragment, account: Account?, authToken: String)
        fun provisionDeviceOwner(fragment: Fragment, account: Account?, authToken: String)
        fun provisionKnoxAdmin(fragment: Fragment, authToken: String)
    }
}
