/*
 * Collects a network code on the unmanaged-enrollment requirements screen and hands it to the
 * injected presenter, which decides what happens next. Pressing Continue or the keyboard's Done
 * action both hide the soft keyboard and call attemptToGatherEnrollmentRequirements with the
 * field's current text. The presenter calls back into this view through onNetworkCodeInvalid,
 * which shows a snackbar, or navigateToFragmentAddUnmanagedDevice, which moves on with the auth
 * token. Lifecycle events, permission results, activity results, redirect callbacks and successful
 * enrollment auth are all passed straight on to the presenter.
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
import com.renmetro.sm.dagger.components.DaggerEnrollmentUnmanagedRequirementsComponent
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedRequirementsModule
import com.renmetro.sm.extensions.hideSoftKeyboard
import javax.inject.Inject

/**
 * This fragment is used to collect the user's "requirements" for enrollment and trigger
 * enrollment.
 *
 */
class EnrollmentUnmanagedRequirementsFragment : BaseSMFragment(),
    EnrollmentUnmanagedRequirementsContract.View {

    companion object {
        val TAG = EnrollmentUnmanagedRequirementsFragment::class.simpleName
    }

    // Presenter
    @Inject
    override lateinit var mPresenter: EnrollmentUnmanagedRequirementsContract.Presenter

    // View references
    lateinit var mContinueButton: Button
    lateinit var mNetworkCodeEditText: EditText


    /*
     * Component initialization
     */

    init {
        // Injection runs in the constructor, before any lifecycle callback, so mPresenter is set
        // by the time onResume or any result callback reaches it; the module is given this
        // fragment as the view.
        DaggerEnrollmentUnmanagedRequirementsComponent.builder().enrollmentUnmanagedRequirementsModule(
            EnrollmentUnmanagedRequirementsModule(this)
        ).build().inject(this)
    }

    // Base view overrides
    override val mFragment: BaseSMFragment
        get() = this

    override val mBasePresenter: EnrollmentBaseContract.Presenter
        get() = mPresenter

    override val mLayoutId: Int
        get() = R.layout.fragment_enrollment_unmanaged_requirements

    /**
     * These flags let callers check the lateinit fields without reading them, since reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    internal val isPresenterInitialized: Boolean
        get() = ::mPresenter.isInitialized
    internal val isContinueButtonInitialized: Boolean
        get() = ::mContinueButton.isInitialized
    internal val isNetworkCodeEditTextInitialized: Boolean
        get() = ::mNetworkCodeEditText.isInitialized


    /*
     * Lifecycle
     */

    override fun onEnrollmentAuthSuccess(account: Account?, token: String) {
        super.onEnrollmentAuthSuccess(account, token)

        // Finish the unmanaged user auth enrollment flow
        mPresenter.finishEnrollmentUserAuth(account, token)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The view fields are assigned only here, so they stay uninitialized until onCreateView
        // has run.
        mContinueButton = view.findViewById(R.id.smContinueButton)
        mContinueButton.setOnClickListener { v -> onClickContinue(v) }

        mNetworkCodeEditText = view.findViewById(R.id.smNetworkCodeEditText)
        // The fragment is the editor listener, so the Done key is handled by onEditorAction below.
        mNetworkCodeEditText.setOnEditorActionListener(this)

        return view
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }


    // UI Callbacks
    override fun onClickContinue(view: View) {
        activity?.hideSoftKeyboard()

        // The text is read at click time; an empty field is passed on as an empty string, and the
        // presenter decides whether it is valid.
        mPresenter.attemptToGatherEnrollmentRequirements(
            view.context,
            mNetworkCodeEditText.text.toString(),
            false
        )
    }

    override fun onNetworkCodeInvalid() {
        showSnackbar(R.string.sm_invalid_network_id_message)
    }

    override fun navigateToFragmentAddUnmanagedDevice(account: Account?, token: String) {
        // Navigate to the add unmanaged device fragment, passing it the necessary arguments
        findNavController().navigate(
            R.id.navigateToEnrollmentUnmanagedAddDeviceFragment, bundleOf("authToken" to token)
        )
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action starts the requirements check; other IME actions do nothing here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity?.hideSoftKeyboard()

            mPresenter.attemptToGatherEnrollmentRequirements(v.context,
                mNetworkCodeEditText.text.toString(), false)
        }
        // Returning false marks the action as not consumed, so the default editor handling still
        // runs after the presenter call.
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // The fragment itself is passed on so the presenter can act on it when handling the
        // result.
        mPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPresenter.onActivityResult(
            this,
            requestCode,
            resultCode,
            data
        )
    }

    override fun onRedirectURLCallback(intent: Intent?, isManaged: Boolean) {
        // The context getter is nullable, so the presenter receives null if the fragment is not
        // attached when the redirect arrives.
        mPresenter.onRedirectURLCallback(context, intent, isManaged)
    }
}
