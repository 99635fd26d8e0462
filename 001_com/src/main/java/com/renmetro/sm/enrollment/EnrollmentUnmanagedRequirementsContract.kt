/*
 * Declares a view-presenter pair: the view takes continue clicks, editor actions and invalid-code
 * or navigation callbacks, while the presenter validates a network code, gathers requirements and
 * finishes user authentication.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Context
import android.widget.TextView
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

interface EnrollmentUnmanagedRequirementsContract {

    /**
     * Because this extends TextView.OnEditorActionListener, every implementing view must also
     * supply onEditorAction.
     */
    interface View : IBaseView<Presenter>, EnrollmentBaseContract.View, TextView.OnEditorActionListener {
        fun onClickContinue(view: android.view.View)
        fun onNetworkCodeInvalid()
        /**
         * The account may be null, but the token may not.
         */
        fun navigateToFragmentAddUnmanagedDevice(account: Account?, token: String)
    }

    interface Presenter : IBasePresenter, EnrollmentBaseContract.Presenter {
        fun attemptToGatherEnrollmentRequirements(context: Context, networkCode: String, isManaged: Boolean)
        fun isValidUserInput(networkCode: String): Boolean
        fun finishEnrollmentUserAuth(account: Account?, authToken: String)
    }

}
