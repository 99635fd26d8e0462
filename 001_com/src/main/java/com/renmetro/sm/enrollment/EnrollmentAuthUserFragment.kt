/*
 * Shows a username and password sign-in step during enrollment and acts as the view for an
 * injected presenter, which makes every decision. Input arrives from the login button or the
 * keyboard's Done action. Both paths hide the keyboard and pass the raw field text to the
 * presenter. The presenter then calls back into the view methods here, which show messages, offer
 * a work profile choice, or navigate with the auth token in the argument bundle. Permission and
 * activity results are forwarded to the presenter unchanged.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.dagger.components.DaggerEnrollmentAuthUserComponent
import com.renmetro.sm.dagger.modules.EnrollmentAuthUserModule
import com.renmetro.sm.extensions.hideSoftKeyboard
import com.renmetro.sm.util.SMPrefs
import javax.inject.Inject

/**
 * Lets the user sign in with a username and password to continue enrollment.
 */
class EnrollmentAuthUserFragment : BaseSMFragment(), EnrollmentAuthUserContract.View {

  override val mFragment: BaseSMFragment
    get() = this

  override val mLayoutId: Int
    get() = R.layout.fragment_enrollment_auth_user

  override val mBasePresenter: EnrollmentBaseContract.Presenter
    get() = mPresenter

  @Inject
  override lateinit var mPresenter: EnrollmentAuthUserContract.Presenter

  lateinit var mLoginButton: Button

  lateinit var mLogInNetworkNameTextView: TextView

  lateinit var mUserNameText: EditText

  lateinit var mUserNameLabel: TextView

  lateinit var mPasswordText: EditText

  /**
   * Yields true both when the key is absent and when the fragment has no arguments, so an
   * unmanaged sign-in adds a device unless told not to.
   */
  internal val shouldAddUnmanagedDevice: Boolean
    get() = arguments?.getBoolean("shouldAddUnmanagedDevice", true) ?: true

  /**
   * A missing key or missing arguments both mean an unmanaged enrollment.
   */
  internal val isManagedEnrollment: Boolean
    get() = arguments?.getBoolean("isManagedEnrollment", false) ?: false

  /**
   * Injecting in the initializer sets mPresenter when the fragment is constructed, before onCreate
   * or onCreateView call into it.
   */
  init {
    DaggerEnrollmentAuthUserComponent.builder()
        .enrollmentAuthUserModule(EnrollmentAuthUserModule(this))
        .build()
        .inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mPresenter.onCreate()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The view fields are looked up in the view returned by the base class, so they stay
    // unassigned until this runs and reading them earlier throws.
    return super.onCreateView(inflater, container, savedInstanceState).also {
      mLoginButton = it.findViewById(R.id.smLoginButton)
      mLoginButton.setOnClickListener { view -> onClickLoginButton(view) }
      mLogInNetworkNameTextView = it.findViewById(R.id.smLogInNetworkNameTextView)
      mUserNameText = it.findViewById(R.id.smLoginUserNameEditText)
      mPasswordText = it.findViewById(R.id.smLoginPasswordEditText)
      mUserNameLabel = it.findViewById(R.id.smLoginUserNameTextView)
      // Falls back to the unknown-network string when no network name is stored.
      mLogInNetworkNameTextView.text =
          SMPrefs.pccNetworkName ?: getString(R.string.sm_unknown_network)
      // Registers this fragment as the listener, so onEditorAction below handles the Done action
      // on the password field.
      mPasswordText.setOnEditorActionListener(this)
      mUserNameLabel.text = mPresenter.getUsernameLabel(it.context)
      mUserNameText.hint = mPresenter.getUsernameHint(it.context)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    mPresenter.onDestroy()
  }

  override fun onUserInputsInvalid() {
    showSnackbar(getString(R.string.sm_auth_invalid_email_or_password_message))
  }

  override fun onClickLoginButton(view: View?) {
    activity?.hideSoftKeyboard()
    // The context comes from the clicked view, so the presenter can receive null when the view is
    // null.
    mPresenter.attemptToAuthRenmetroUser(view?.context, mUserNameText.text.toString(), mPasswordText.text.toString())
  }

  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity?.hideSoftKeyboard()
      mPresenter.attemptToAuthRenmetroUser(v.context, mUserNameText.text.toString(), mPasswordText.text.toString())
    }
    // Returns false even after submitting, so the action is never reported as consumed.
    return false
  }

  /**
   * The base handling runs before the presenter decides whether enrollment can continue. An
   * unmanaged sign-in goes on to add the device or back to its status screen.
   */
  override fun onEnrollmentAuthSuccess(account: Account?, token: String) {
    super.onEnrollmentAuthSuccess(account, token)
    if (isManagedEnrollment) mPresenter.continueEnrollmentIfPossible(this, account, token)
    else mPresenter.finishEnrollmentUserAuth(this, account, token, false, shouldAddUnmanagedDevice)
  }

  override fun buildKnoxWorkProfileAlertDialog(account: Account?, authToken: String?) {
    // Choosing yes provisions a managed profile with the account and token, while choosing no goes
    // to Knox admin provisioning with only the token.
    showAlertDialog(
        R.string.alert_work_profile_title,
        R.string.knox_work_profile_enable,
        false,
        R.string.yes_continue,
        {
          mPresenter.provisionManagedProfile(
              this, account, authToken)
        },
        R.string.no_knox,
        { mPresenter.provisionKnoxAdmin(this, authToken) }
    )
  }

  override fun onProvisionManagedProfileInterrupted() {
    showSnackbar(R.string.sm_profile_provision_canceled_message)
  }

  override fun onProvisionManagedProfileSuccess(
      account: Account?,
      authToken: String?
  ) {
    // Passes the account and token to the provisioning screen under the keys "account" and
    // "authToken".
    findNavController().navigate(
        R.id.navigateToEnrollmentProvisioningFragment,
        bundleOf(
            "account" to account,
            "authToken" to authToken
        )
    )
  }

  override fun navigateToFragmentAddUnmanagedDevice(authToken: String?) {
    findNavController().navigate(
        R.id.navigateToEnrollmentUnmanagedAddDeviceFragment,
        bundleOf("authToken" to authToken)
    )
  }

  override fun navigateToFragmentManagedRequirements(authToken: String?) {
    // Ignores the token and returns to the previous screen by popping the back stack.
    findNavController().popBackStack()
  }

  override fun navigateToFragmentUnmanagedDeviceStatus(authToken: String?) {
    // Sends the token back to the status screen with shouldDownloadAndApplyProfiles set to true.
    val arguments = bundleOf(
        "authToken" to authToken,
        "shouldDownloadAndApplyProfiles" to true
    )
    findNavController().navigate(
        R.id.navigateBackToEnrollmentUnmanagedDeviceStatusFragment,
        arguments
    )
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String>,
      grantResults: IntArray
  ) {
    // Passes this fragment along so the presenter can act on it when handling the result.
    mPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    mPresenter.onActivityResult(this, requestCode, resultCode, data)
  }

  // Checks whether the lateinit properties have been assigned yet
  internal fun isPresenterInitialized() = ::mPresenter.isInitialized

  internal fun isLoginButtonInitialized() = ::mLoginButton.isInitialized

  internal fun isLogInNetworkNameTextViewInitialized() = ::mLogInNetworkNameTextView.isInitialized

  internal fun isUserNameTextInitialized() = ::mUserNameText.isInitialized

  internal fun isPasswordTextInitialized() = ::mPasswordText.isInitialized

  companion object {
    /**
     * Holds the class's simple name, which Kotlin types as nullable.
     */
    val TAG = EnrollmentAuthUserFragment::class.simpleName
  }
}
