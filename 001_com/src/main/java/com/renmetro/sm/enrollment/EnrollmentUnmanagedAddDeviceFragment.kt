/*
 * Screen where the user names an unmanaged device and enrolls it, using the auth token passed in
 * its arguments. Tapping the enroll button or pressing the keyboard's DONE action hides the
 * keyboard and hands the token and the current text to the presenter. The presenter then calls
 * back through the view methods below, either with a validation or connectivity problem, or with a
 * start, success or failure for the network request. The presenter is injected at construction,
 * but the views are only assigned in onCreateView, so anything reading them must run after that.
 */
package com.renmetro.sm.enrollment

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
import com.renmetro.sm.dagger.components.DaggerEnrollmentUnmanagedAddDeviceComponent
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedAddDeviceModule
import com.renmetro.sm.extensions.hideSoftKeyboard
import javax.inject.Inject

class EnrollmentUnmanagedAddDeviceFragment: BaseSMFragment(), EnrollmentUnmanagedAddDeviceContract.View {
    @Inject
    override lateinit var mPresenter: EnrollmentUnmanagedAddDeviceContract.Presenter
    lateinit var mDeviceNameText: EditText
    lateinit var mEnrollDeviceButton: Button

    /**
     * A missing argument becomes an empty string, which the presenter's blank check reports
     * through onAuthTokenInvalid.
     */
    internal val authToken: String get() = arguments?.getString("authToken", null) ?: ""

    /**
     * Inject dagger
     */
    init {
        // Runs at construction, so mPresenter is set before any lifecycle callback; the module
        // receives this fragment as the presenter's view.
        DaggerEnrollmentUnmanagedAddDeviceComponent.builder()
            .enrollmentUnmanagedAddDeviceModule(EnrollmentUnmanagedAddDeviceModule(this))
            .build().inject(this)
    }

    /**
     * Process visual
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        mEnrollDeviceButton = view.findViewById(R.id.smEnrollDeviceButton)
        mEnrollDeviceButton.setOnClickListener { onClickEnrollDeviceButton(it) }
        mDeviceNameText = view.findViewById(R.id.smDeviceNameEditText)
        // The fragment itself is the listener, handled by onEditorAction below.
        mDeviceNameText.setOnEditorActionListener(this)
        return view
    }

    /**
     * Destroy presenter
     */
    override fun onDestroy() {
        super.onDestroy()

        mPresenter.onDestroy()
    }

    /**
     * Call the presenter to attempt to add an unmanage device to network
     */
    private fun attemptToAddUnmanagedDevice() {
        logWillAddUnmanagedDevice()
        // The context is null once the fragment is detached, and the presenter then returns
        // without calling back. The text is read at call time.
        mPresenter.attemptAddUnmanagedDevice(context, authToken, mDeviceNameText.text.toString())
    }

    /**
     * Callback definition for the Device Name edit text field's DONE click
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            activity?.hideSoftKeyboard()
            attemptToAddUnmanagedDevice()
        }
        // Returns false even for DONE, so the event is not consumed and the default editor
        // handling still runs.
        return false
    }

    /**
     * Callback definition for the Enroll Device Button's Click
     */
    override fun onClickEnrollDeviceButton(v: View) {
        activity?.hideSoftKeyboard()
        attemptToAddUnmanagedDevice()
    }

    /**
     * Callback when Auth Token is invalid
     */
    override fun onAuthTokenInvalid() {
        // The lambda pops the back stack, leaving this screen because no valid session exists.
        showAlertDialog(R.string.sm_error, R.string.sm_unmanaged_auth_session_invalid, R.string.ok) {
            findNavController().popBackStack()
        }
    }

    /**
     * Callback when Device Name is invalid
     */
    override fun onDeviceNameInvalid() {
        showSnackbar(R.string.sm_unmanaged_device_name_invalid)
    }

    /**
     * Callback when there's no Internet available
     */
    override fun onNoInternetConnection() {
        showSnackbar(R.string.sm_no_internet_connection_error_msg)
    }

    /**
     * Callback when start adding Unmanaged Device
     */
    override fun onStartAddUnmanagedDevice() {
        showProgressDialog(R.string.sm_unmanaged_enrolling_device_alert_title, R.string.sm_unmanaged_enrolling_device_alert_message)
    }

    /**
     * Callback when succeed to add an Unmanaged Device into network
     */
    override fun onSuccessToAddUnmanagedDevice(device: EnrollmentUnmanagedDeviceInfo) {
        // Closes the dialog opened in onStartAddUnmanagedDevice.
        dismissProgressDialog()

        // The device is saved before navigating, and the same token is forwarded under the same
        // "authToken" key the next screen reads.
        mPresenter.saveUnmanagedDeviceInfo(device)

        val bundle = bundleOf("authToken" to authToken)
        findNavController().navigate(R.id.navigateToEnrollmentUnmanagedApplyProfilesFragment, bundle)
    }

    /**
     * Callback when failed to add an Unmanaged Device from network
     */
    override fun onFailToAddUnmanagedDevice(error: EnrollmentAPIService.EnrollmentResponseError?, canRetry: Boolean) {
        dismissProgressDialog()

        // The checks run in order. NO_AVAILABLE_TRUSTED_DEVICE navigates even when canRetry is
        // true. Any other error shows its message while retries remain, or the unknown-error text
        // when error is null. Once retries are used up, the screen shows the too-many-failures
        // message and pops back.
        when {
            EnrollmentAPIService.EnrollmentResponseError.NO_AVAILABLE_TRUSTED_DEVICE == error -> {
                findNavController().navigate(R.id.navigateToEnrollmentUnmanagedNoDeviceAvailableFragment)
            }
            canRetry -> {
                showSnackbar(getString(error?.messageID ?: R.string.sm_unknown_error))
            }
            else -> {
                showSnackbar(R.string.sm_too_many_failure_message) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * These flags let callers check the lateinit fields without triggering
     * UninitializedPropertyAccessException.
     */
    internal val isPresenterInitialized get() = this::mPresenter.isInitialized
    internal val isEnrollDeviceButtonInitialized get() = this::mEnrollDeviceButton.isInitialized
    internal val isDeviceNameTextInitialized get() = this::mDeviceNameText.isInitialized

    override val mLayoutId: Int get() = R.layout.fragment_enrollment_unmanaged_add_device

    companion object {
        /**
         * simpleName is nullable, so TAG is a String?.
         */
        val TAG = EnrollmentUnmanagedAddDeviceFragment::class.simpleName
    }
}
