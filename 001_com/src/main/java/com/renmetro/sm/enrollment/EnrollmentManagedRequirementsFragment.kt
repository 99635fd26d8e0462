/*
 * Shows an enrollment screen where the user types a code, scans a QR code or picks a suggested
 * network, then hands the work to an injected presenter. Dagger injection runs in the constructor,
 * so the presenter exists before any lifecycle callback. The network spinner, its adapter's mode
 * and the code field share state. In DEFAULT mode a chosen network's code is used, and any text
 * change switches the mode to CHOOSE_NETWORK so the typed text wins. The presenter reports back
 * through callbacks such as the work-profile dialog, and a successful provisioning moves
 * navigation on to the provisioning screen with the account and token.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.renmetro.sm.R
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.dagger.components.DaggerEnrollmentManagedRequirementsComponent
import com.renmetro.sm.dagger.modules.EnrollmentManagedRequirementsModule
import com.renmetro.sm.extensions.hideSoftKeyboard
import com.renmetro.sm.extensions.isNotNullOrBlank
import com.renmetro.sm.util.SMPrefs
import javax.inject.Inject

class EnrollmentManagedRequirementsFragment : BaseSMFragment(),
    EnrollmentManagedRequirementsContract.View, TextWatcher, AdapterView.OnItemSelectedListener {
    companion object {
        /**
         * Taken from Kotlin reflection, so its type is a nullable String.
         */
        val TAG = EnrollmentManagedRequirementsFragment::class.simpleName
    }

    /**
     * Dagger sets this from the constructor, so it is ready before onCreate runs and before any
     * click or lifecycle callback.
     */
    @Inject override lateinit var mPresenter: EnrollmentManagedRequirementsContract.Presenter

    lateinit var mToolbar: Toolbar

    lateinit var mScanQrButton: CardView
    lateinit var mRefreshNetworksButton: ImageButton
    lateinit var mNetworkSelector: CleverSpinner
    lateinit var mEnrollButton: Button
    lateinit var mEnrollCodeEditText: EditText

    /**
     * Its mode field is the shared switch that onItemSelected, onNothingSelected and onTextChanged
     * write, and that suggestedEnrollmentCode reads.
     */
    private lateinit var mNetworkSelectorAdapter: CleverArrayAdapter

    override val mFragment: BaseSMFragment
        get() = this

    /**
     * The base class reaches the same presenter instance through the base contract type.
     */
    override val mBasePresenter: EnrollmentBaseContract.Presenter
        get() = mPresenter

    override val mLayoutId: Int
        get() = R.layout.fragment_enrollment_managed_requirements

    init {
        // The module receives this fragment, which lets the presenter talk back to it through the
        // View contract.
        DaggerEnrollmentManagedRequirementsComponent.builder().enrollmentManagedRequirementsModule(EnrollmentManagedRequirementsModule(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.onCreate()
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        mEnrollButton = view.findViewById(R.id.smEnrollButton)
        mEnrollButton.setOnClickListener { onClickEnroll(it) }
        mScanQrButton = view.findViewById(R.id.smScanQrButton)
        mScanQrButton.setOnClickListener { onClickScanQR(it) }
        mRefreshNetworksButton = view.findViewById(R.id.smRefreshNetworksButton)
        mRefreshNetworksButton.setOnClickListener { onClickRefreshNetworks(it) }

        mNetworkSelector = view.findViewById(R.id.smNetworkSelectorSpinner)
        mEnrollCodeEditText = view.findViewById(R.id.smEnrollCodePromptField)
        // Only onTextChanged does any work for this watcher; the other two TextWatcher methods are
        // empty.
        mEnrollCodeEditText.addTextChangedListener(this)

        mNetworkSelectorAdapter = CleverArrayAdapter(view.context)
        mNetworkSelector.adapter = mNetworkSelectorAdapter
        // Selection events reach onItemSelected and onNothingSelected, which keep the adapter mode
        // in step with the spinner.
        mNetworkSelector.onItemSelectedListener = this

        mEnrollCodeEditText.setText(SMPrefs.enrollmentString ?: SMPrefs.pccCode) // Display enrollment string if present, else PCC code if present.
        // The keyboard's Done action is routed to onEditorAction, which starts the same enrollment
        // path as the button.
        mEnrollCodeEditText.setOnEditorActionListener(this)

        return view
    }

    override fun overrideActionBar(root: View) {
        mToolbar = root.findViewById(R.id.smToolbar)

        (activity as? AppCompatActivity)?.let { appCompatActivity ->
            appCompatActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            appCompatActivity.setSupportActionBar(mToolbar)
            appCompatActivity.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Suggestions are reloaded on every resume, before the presenter tries to enroll without
        // user input.
        mPresenter.refreshSuggestedNetworks(context, mNetworkSelector)
        mPresenter.attemptToAutoEnroll(this)
        // This replaces anything typed before the pause. Through onTextChanged it also moves a
        // DEFAULT-mode selection to CHOOSE_NETWORK.
        mEnrollCodeEditText.setText(SMPrefs.enrollmentString ?: SMPrefs.pccCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onNetworkCodeInvalid() {
        showSnackbar(R.string.sm_invalid_network_id_message)
    }

    /**
     * The base handling runs first, and then the presenter decides whether enrollment can go on
     * with this account and token.
     */
    override fun onEnrollmentAuthSuccess(account: Account?, token: String) {
        super.onEnrollmentAuthSuccess(account, token)
        mPresenter.continueEnrollmentIfPossible(this, account, token)
    }

    override fun onClickEnroll(view: View) {
        activity?.hideSoftKeyboard()
        // The code is read through enrollmentCode at click time, so a selected network takes
        // precedence over the typed text.
        mPresenter.attemptToGatherEnrollmentRequirements(view.context, enrollmentCode)
    }

    override fun onClickScanQR(view: View) {
        activity?.hideSoftKeyboard()
        mPresenter.attemptToLaunchQRCodeScanner(this)
    }

    override fun onClickRefreshNetworks(view: View) {
        // This reloads the spinner's suggestions on demand, in the same way onResume does.
        mPresenter.refreshSuggestedNetworks(view.context, mNetworkSelector)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // setText fires onTextChanged, which turns DEFAULT into CHOOSE_NETWORK, so DEFAULT is set
        // back only after the text is replaced. Swapping these two lines would leave the chosen
        // network dropped.
        mNetworkSelectorAdapter.selectItemAt(position)?.let {
            mEnrollCodeEditText.setText(it.enrollmentCode)
            mNetworkSelectorAdapter.mode = CleverArrayAdapter.DEFAULT
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // In CHOOSE_NETWORK mode suggestedEnrollmentCode returns null, so enrollment falls back to
        // the trimmed field text.
        mNetworkSelectorAdapter.mode = CleverArrayAdapter.CHOOSE_NETWORK
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity?.hideSoftKeyboard()
            // This sends the same request as onClickEnroll, so both entry points stay in step.
            mPresenter.attemptToGatherEnrollmentRequirements(v.context, enrollmentCode)
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after this.
        return false
    }

    override fun buildKnoxWorkProfileAlertDialog(account: Account?, authToken: String) {
        // The first choice provisions a managed profile with the account and token. The second
        // asks for Knox admin provisioning and passes only the token.
        showAlertDialog(R.string.alert_work_profile_title, R.string.knox_work_profile_enable, false,
                R.string.yes_continue, {
            mPresenter.provisionManagedProfile(this, account, authToken)
        }, R.string.no_knox, {
            mPresenter.provisionKnoxAdmin(this, authToken)
        })
    }

    override fun onProvisionManagedProfileInterrupted() {
        showSnackbar(R.string.sm_profile_provision_canceled_message)
    }

    override fun onProvisionManagedProfileSuccess(account: Account?, authToken: String?) {
        // The keys "account" and "authToken" must match what the provisioning destination reads,
        // and either value may be null.
        findNavController().navigate(R.id.navigateToEnrollmentProvisioningFragment, bundleOf(
            "account" to account,
            "authToken" to authToken
        ))
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Typing by hand drops the selected suggested network
        if (mNetworkSelectorAdapter.mode == CleverArrayAdapter.DEFAULT) {
            mNetworkSelectorAdapter.mode = CleverArrayAdapter.CHOOSE_NETWORK
        }
    }

    /**
     * Permission results are forwarded with this fragment, so the presenter can resume the step
     * that asked for them.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) =
        mPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults)

    /**
     * Activity results, such as a QR scan launched from onClickScanQR, are handed to the presenter
     * to process.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        mPresenter.onActivityResult(this, requestCode, resultCode, data)

    /**
     * Both the redirect intent and the managed flag are passed on unchanged.
     */
    override fun onRedirectURLCallback(intent: Intent?, isManaged: Boolean) =
        mPresenter.onRedirectURLCallback(context, intent, isManaged)

    /**
     * The selected network's code takes precedence over whatever is in the field. When there is no
     * suggestion, the field text is used with surrounding whitespace removed.
     */
    private val enrollmentCode: String
        get() = suggestedEnrollmentCode.isNotNullOrBlank { suggestedEnrollmentCode } ?: mEnrollCodeEditText.text.toString().trim()

    /**
     * A non-null result comes only in DEFAULT mode with a valid selection. Every other mode leaves the
     * trimmed field text in charge.
     */
    private val suggestedEnrollmentCode: String?
        get() = when (mNetworkSelectorAdapter.mode) {
            CleverArrayAdapter.DEFAULT -> {
                // The selected id is narrowed to Int and used as the adapter index. For example,
                // no selection gives -1L, which becomes -1 and matches INVALID_POSITION.
                val pos = mNetworkSelector.selectedItemId.toInt()
                if (pos == AdapterView.INVALID_POSITION) {
                    null
                } else {
                    val network = mNetworkSelectorAdapter.getItem(pos)
                    // If the adapter has no item at that index, the result is null and the field
                    // text is used instead.
                    network?.enrollmentCode
                }
            }

            else -> {
                // CHOOSE_NETWORK and any other mode end here, so no suggested code ever overrides
                // the typed text.
                null
            }
        }

    /**
     * Checks whether this lateinit has been set, so internal callers can test it without risking
     * an UninitializedPropertyAccessException.
     */
    internal fun isPresenterInitialized() = ::mPresenter.isInitialized

    internal fun isToolbarInitialized() = ::mToolbar.isInitialized

    /**
     * This stays false until onCreateView has run.
     */
    internal fun isNetworkSelectorInitialized() = ::mNetworkSelector.isInitialized

    internal fun isEnrollmentCodeEditTextInitialized() = ::mEnrollCodeEditText.isInitialized
    
    /**
     * These two methods are empty because only onTextChanged is needed, but the TextWatcher
     * interface requires them.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}
    
}
