package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renmetro.sm.base.IBasePresenter
import com.renmetro.sm.base.IBaseView

/**
 * Defines the functions and behaviors for a number of Fragments which handle authentication
 * of the user.
 */
interface EnrollmentAuthUserContract {

	/**
	 * Also an editor action listener, so implementations handle keyboard actions from text fields
	 * as well as button clicks.
	 */
	interface View : EnrollmentBaseContract.View, IBaseView<Presenter>, TextView.OnEditorActionListener {

		/**
		 * A callback method reporting that user inputs are invalid
		 */
		fun onUserInputsInvalid()

		/**
		 * Callback method invoked when Android has finished setting up the managed profile
		 */
		fun onProvisionManagedProfileSuccess(
			account : Account?,
			authToken : String?
		)

		/**
		 * Callback method invoked when provisioning of the managed profile was interrupted
		 */
		fun onProvisionManagedProfileInterrupted()

		/**
		 * Callback for entering unmanaged mode which adds an unmanaged device to Renmetro
		 */
		fun navigateToFragmentAddUnmanagedDevice(authToken : String?)

		/**
		 * Navigates to the status screen of an unmanaged device
		 */
		fun navigateToFragmentUnmanagedDeviceStatus(authToken : String?)

		/**
		 * The view is nullable, so this can be called without a clicked widget.
		 */
		fun onClickLoginButton(view : android.view.View?)

		/**
		 * Receives the same nullable account and token as onProvisionManagedProfileSuccess.
		 */
		fun buildKnoxWorkProfileAlertDialog(account: Account?, authToken: String?)

		/**
		 * Immediately navigate to the next step of the enrollment process
		 */
		override fun navigateToFragmentManagedRequirements(authToken: String?)

	}

	/**
	 * Combines the shared base presenter with the enrollment base presenter.
	 */
	interface Presenter : IBasePresenter, EnrollmentBaseContract.Presenter {

		/**
		 * Authenticates the user with the given Renmetro credentials
		 *
		 * @param context
		 * @param username
		 * @param password
		 */
		fun attemptToAuthRenmetroUser(context: Context?, username: String?, password: String?)

		/**
		 * Finishes the user authentication step of the enrollment, following either the managed
		 * or the unmanaged path
		 */
		fun finishEnrollmentUserAuth(
			fragment: Fragment?,
			account: Account?,
			authToken: String?,
			isManaged: Boolean,
			shouldAddUnmanagedDevice: Boolean
		)

		/**
		 * Continues the enrollment after a successful authentication, if possible
		 */
		fun continueEnrollmentIfPossible(
			fragment : Fragment?,
			account : Account?,
			authToken : String?
		)

		/**
		 * Persists the data needed by the enrollment
		 */
		fun persistData(
			fragment : Fragment?,
			account : Account?,
			authToken : String?
		)

		/**
		 * Validates user input from the login fragment
		 *
		 * @return `true` if the user inputs are valid, `false` otherwise
		 */
		fun validateUserInputs(username: String?, password: String?): Boolean

		/**
		 * Starts enrolling the device
		 */
		fun startEnrollDevice(fragment: Fragment?, authToken: String?)

		/**
		 * Retrieves the string of Username field hint
		 */
		fun getUsernameHint(context: Context?): String?
		/**
		 * Retrieves the string of Username field label
		 */
		fun getUsernameLabel(context : Context?): String?

		/**
		 * Begin Managed Profile Provisioning
		 *
		 * @param fragment a Fragment receiving the results of newly launched Intents
		 */
		fun provisionManagedProfile(
			fragment : Fragment?,
			account : Account?,
			authToken : String?
		)

		/**
		 * Takes the same arguments as provisionManagedProfile, so a caller can choose either path
		 * with the same fragment, account and token.
		 */
		fun provisionDeviceOwner(
			fragment: Fragment?,
			account: Account?,
			authToken: String?
		)

		/**
		 * Unlike the other provisioning calls, this takes no Account; only the auth token is
		 * passed on.
		 */
		fun provisionKnoxAdmin(
			fragment : Fragment?,
			authToken : String?
		)

		/**
		 * Redeclared from a supertype; it takes only the fragment, with no account or token.
		 */
		override fun prepareProvision(fragment: Fragment?)
	}
}
