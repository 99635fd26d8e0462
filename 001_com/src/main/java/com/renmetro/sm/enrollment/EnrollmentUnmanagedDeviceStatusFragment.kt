/*
 * Shows the status of an unmanaged device as a pull-to-refresh list and hands all work to a
 * presenter injected at construction. The presenter is built around this fragment as its view, so
 * it exists before any lifecycle callback. Attaching requests a profile download from the fragment
 * arguments, and later lifecycle events are forwarded one to one. User actions reach the
 * presenter, the destructive ones only after a confirm dialog. The presenter answers through the
 * view callbacks, which show snackbars, dismiss the progress dialog or leave for the launch
 * activity.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renmetro.sm.R
import com.renmetro.sm.activity.LaunchActivity
import com.renmetro.sm.base.BaseSMFragment
import com.renmetro.sm.dagger.components.DaggerEnrollmentUnmanagedDeviceStatusComponent
import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedDeviceStatusModule
import com.renmetro.sm.extensions.navigateToActivity
import com.renmetro.sm.models.Appliable
import com.renmetro.sm.util.SMPrefs
import javax.inject.Inject

class EnrollmentUnmanagedDeviceStatusFragment : BaseSMFragment(),
    EnrollmentUnmanagedDeviceStatusContract.View {

  //region Properties/Variables
  @Inject
  override lateinit var mPresenter: EnrollmentUnmanagedDeviceStatusContract.Presenter
  override val mFragment: BaseSMFragment
    get() = this

  lateinit var mSwipeContainer: SwipeRefreshLayout
  lateinit var mToolBar: Toolbar
  lateinit var mDeviceStatusListView: RecyclerView

  /**
   * The cast throws ClassCastException on access if the injected presenter does not also implement
   * EnrollmentBaseContract.Presenter.
   */
  override val mBasePresenter: EnrollmentBaseContract.Presenter
    get() = mPresenter as EnrollmentBaseContract.Presenter

  override val mLayoutId: Int
    get() = R.layout.fragment_enrollment_unmanaged_device_status

  /**
   * Missing arguments or a missing key both give an empty string, never null.
   */
  internal val authToken: String
    get() = arguments?.getString("authToken", null).orEmpty()

  /**
   * Missing arguments or a missing key both give false.
   */
  internal val shouldDownloadAndApplyProfiles: Boolean
    get() = arguments?.getBoolean("shouldDownloadAndApplyProfiles", false) ?: false
  //endregion

  //region Overriding Methods
  init {
    // Injecting in the constructor sets mPresenter before onAttach, which runs ahead of onCreate
    // and already calls the presenter.
    DaggerEnrollmentUnmanagedDeviceStatusComponent.builder()
        .enrollmentUnmanagedDeviceStatusModule(EnrollmentUnmanagedDeviceStatusModule(this))
        .build()
        .inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Swallow back presses while this screen is shown
    super.requireActivity()
        .onBackPressedDispatcher.addCallback(this) {}

    // The back callback is registered against this fragment's lifecycle, so it stops swallowing
    // presses once the fragment is destroyed.
    mPresenter.onCreate()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)

    // The force unwrap throws if the base class returns no view.
    mSwipeContainer = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
    mSwipeContainer.setOnRefreshListener { pullToRefresh() }

    mToolBar = view.findViewById<Toolbar>(R.id.smToolbar)
    mToolBar.title = SMPrefs.unmanagedDeviceName

    mDeviceStatusListView = view.findViewById(R.id.smDeviceStatus)
    mDeviceStatusListView.layoutManager = LinearLayoutManager(view.context)
    mDeviceStatusListView.setHasFixedSize(true)

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The list gets its layout manager in onCreateView, and the adapter comes from the presenter
    // here, after the view exists.
    mDeviceStatusListView.adapter =
      mPresenter.createOrGetUnmanagedDeviceStatusAdapter(view.context)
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

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // This call comes before presenter.onCreate, because onAttach precedes onCreate; the flag from
    // the arguments is passed through unchanged.
    mPresenter.downloadAndApplyProfilesIfNeeded(
        context,
        authToken,
        shouldDownloadAndApplyProfiles
    )
  }

  override fun onEnrollmentAuthSuccess(account: Account?, token: String) {
    super<EnrollmentUnmanagedDeviceStatusContract.View>.onEnrollmentAuthSuccess(account, token)

    // After authentication the new token is used and the flag is forced to true, whatever the
    // fragment arguments said.
    mPresenter.downloadAndApplyProfilesIfNeeded(context, token, true)
  }

  override fun navigateToFragmentAuthUserWithRenmetro(isManaged: Boolean) {
    dismissProgressDialog()

    // Both navigation flags are fixed to false; the isManaged parameter does not affect them.
    findNavController().navigate(
        R.id.navigateToEnrollmentAuthUserFragment,
        bundleOf(
            "shouldAddUnmanagedDevice" to false,
            "isManagedEnrollment" to false
        )
    )
  }

  internal fun pullToRefresh() {
    mPresenter.reloadUnmanagedDeviceStatus(context)

    // The spinner is cleared right after the reload is requested, not when the reload finishes.
    mSwipeContainer.isRefreshing = false
  }

  override fun onPayloadReApplyClick(payload: Appliable) {
    mPresenter.reApplyPayload(context, payload)

    // The snackbar appears as soon as the request is issued and does not wait for the result.
    showSnackbar(R.string.sm_unmanaged_device_applying_payload)
  }

  override fun onPayloadRemoveClick(payload: Appliable, displayName: String) {
    val title = getString(R.string.sm_unmanaged_device_remove_payload_alert_title)
    // displayName fills the placeholder in the localized message.
    val message = String.format(
        getString(R.string.sm_unmanaged_device_remove_payload_alert_message),
        displayName
    )
    showAlertDialog(title, message, R.string.sm_confirm, R.string.sm_cancel) {
      // This runs only on confirm; cancelling leaves the payload untouched.
      mPresenter.removePayload(context, payload)
      showSnackbar(R.string.sm_unmanaged_device_removing_payload)
    }
  }

  override fun onRemoveUnmanagedDeviceClick() {
    val title = getString(R.string.sm_unmanaged_device_remove_device_alert_title)
    val message = getString(R.string.sm_unmanaged_device_remove_device_alert_message)
    showAlertDialog(title, message, R.string.sm_confirm, R.string.sm_cancel) {
      mPresenter.removeUnmanagedDevice(context)
      // The progress dialog stays open until onUnmanagedDeviceRemoved dismisses it.
      showProgressDialog(null, R.string.sm_unmanaged_device_removing_device)
    }
  }

  override fun onSyncAllPayloadsClick() {
    val title = getString(R.string.sm_unmanaged_device_sync_all_payloads_alert_title)
    val message = getString(R.string.sm_unmanaged_device_sync_all_payloads_alert_message)
    showAlertDialog(title, message, R.string.sm_continue_button_text, R.string.sm_cancel) {
      // Syncing goes through authentication; onEnrollmentAuthSuccess is the step in this class
      // that then requests the download with the flag set.
      mPresenter.startAuthenticateUser(false)
    }
  }

  override fun onUnmanagedDeviceRemoved() {
    dismissProgressDialog()

    // The launch activity is started before the host activity finishes; both steps are skipped if
    // the fragment is detached.
    activity?.navigateToActivity(LaunchActivity::class.java)
    activity?.finish()
  }

  /**
   * errorMsgID is a string resource id chosen by the presenter.
   */
  override fun onEnrollmentUnmanagedProfilesApplyFailed(errorMsgID: Int) {
      showSnackbar(errorMsgID)
  }

  override fun onEnrollmentUnmanagedProfilesApplySucceeded() {
      showSnackbar(R.string.sm_unmanaged_success_to_apply_profiles)
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    // Permission results go straight to the presenter together with this fragment.
    mPresenter.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    mPresenter.onActivityResult(this, requestCode, resultCode, data)
  }

  override fun onRedirectURLCallback(intent: Intent?, isManaged: Boolean) {
    mPresenter.onRedirectURLCallback(context, intent, isManaged)
  }
  //endregion

  //region Initialization Checks
  internal fun isPresenterInitialized(): Boolean = this::mPresenter.isInitialized

  /**
   * These checks report the state of each lateinit field without risking
   * UninitializedPropertyAccessException.
   */
  internal fun isSwipeContainerInitialized(): Boolean = this::mSwipeContainer.isInitialized

  internal fun isToolBarInitialized(): Boolean = this::mToolBar.isInitialized

  internal fun isDeviceStatusListViewInitialized(): Boolean =
    this::mDeviceStatusListView.isInitialized
  //endregion

  companion object {
    //region Properties/Variables
    val TAG = EnrollmentUnmanagedDeviceStatusFragment::class.simpleName
    //endregion
  }
}
