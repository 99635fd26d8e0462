/*
 * Drives the status screen for a device enrolled without management. It builds a two-section list
 * adapter, with device details read from SMPrefs and Wi-Fi payloads read from Realm. It forwards
 * click callbacks to the attached view and relays EventBus results to that view on the main
 * thread. onCreate registers with the default EventBus, and onDestroy unregisters, closes the
 * Realm opened for the adapter and drops the view, so no view call happens after onDestroy. The
 * adapter and the Azure authentication context are each built once on first use and then reused.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment

import com.renmetro.sm.R
import com.renmetro.sm.managedapp.ChromeOrWebviewFailedToUpdateEvent
import com.renmetro.sm.managedapp.ChromeOrWebviewSuccessToUpdateEvent
import com.renmetro.sm.models.Appliable
import com.renmetro.sm.models.realm.WifiModel
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.view.Section
import com.renmetro.sm.view.SectionParameters
import com.renmetro.sm.view.SectionedRecyclerViewAdapter
import com.microsoft.aad.adal.AuthenticationContext

import io.realm.Realm
import io.realm.RealmResults

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//region: Presenter
///////////////////////////////////////////////////////////////////////////
//region: EnrollmentUnmanagedDeviceStatusPresenter class. Manages the unmanaged device status view.
///////////////////////////////////////////////////////////////////////////
class EnrollmentUnmanagedDeviceStatusPresenter(var mCurrentView: EnrollmentUnmanagedDeviceStatusContract.View?) : EnrollmentUnmanagedDeviceStatusContract.Presenter {
    /**
     * The nullable cast gives null once onDestroy has cleared mCurrentView; a non-null view that
     * does not implement the base contract would throw ClassCastException.
     */
    override val mView: EnrollmentBaseContract.View? get() = mCurrentView as EnrollmentBaseContract.View?
    private var mAzureAuthContext : AuthenticationContext? = null
    private var mDeviceStatusAdapter : SectionedRecyclerViewAdapter? = null
    /**
     * Opened by createWifiPayloadsSection and kept only so onDestroy can close it; the Wi-Fi
     * section's RealmResults stay usable only while this instance is open.
     */
    private var mRealm : Realm? = null
    companion object {
        val TAG: String? = EnrollmentUnmanagedDeviceStatusPresenter::class.simpleName
    }
    //region: EventBus
    override fun onCreate() {
        super.onCreate()
        // Registration is what lets the @Subscribe methods below receive events; EventBus throws
        // if the same subscriber is registered twice, so onCreate must run once per onDestroy.
        EventBus.getDefault().register(this);
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closing Realm invalidates the Wi-Fi section's results, so the adapter is dropped in the
        // same step; a later createOrGetUnmanagedDeviceStatusAdapter call would then build a new
        // adapter and reopen Realm.
        mRealm?.close()
        mRealm = null
        mDeviceStatusAdapter = null
        mCurrentView = null;
    }
    //endregion: EventBus

    //region: Public API
    override fun getAzureAuthContext(context: Context): AuthenticationContext? {
        // If mAzureAuthContext is null then create a new AuthenticationContext
        if(mAzureAuthContext == null)
            // ADAL keeps the context given on the first call; later calls ignore their context
            // argument. The third argument turns on authority validation.
            mAzureAuthContext = AuthenticationContext(context, "https://login.microsoftonline.com/common",true)
        return mAzureAuthContext;
    }

    override fun createOrGetUnmanagedDeviceStatusAdapter(context: Context): SectionedRecyclerViewAdapter {
        // Only the first call builds sections, device info first and Wi-Fi second. The device-info
        // rows are read from SMPrefs once at that point, while the Wi-Fi rows come from live Realm
        // results.
        if(mDeviceStatusAdapter == null) {
            mDeviceStatusAdapter = SectionedRecyclerViewAdapter()
            mDeviceStatusAdapter?.addSection(createDeviceInfosSection(context))
            mDeviceStatusAdapter?.addSection(createWifiPayloadsSection(context))
        }
        // The assertion holds because the branch above assigns the adapter whenever it is null.
        return mDeviceStatusAdapter!!
    }
    override fun reloadUnmanagedDeviceStatus(context: Context?) {
        // With a null context nothing is rebuilt or redrawn; otherwise the existing adapter is
        // rebound without re-reading the device-info values.
        context?.let { createOrGetUnmanagedDeviceStatusAdapter(it).notifyDataSetChanged() }
    }
    override fun removeUnmanagedDevice(context: Context?) {
        // Only schedules the job and returns at once; nothing here waits for the removal to
        // finish.
        context?.let { EnrollmentJobService.scheduleRemoveUnmanagedDeviceJob(it);}
    }
    /**
     * Does nothing unless the context is non-null and shouldStart is true, for example a non-null
     * context with shouldStart false is a no-op.
     */
    override fun downloadAndApplyProfilesIfNeeded(context: Context?, authToken: String, shouldStart: Boolean) { if(context != null && shouldStart) downloadAndApplyProfiles(context, authToken, true) }
    //endregion: Public API

    //region: View Callbacks
    override fun onRemoveUnmanagedDeviceClick(view: View) {
        // The clicked View is ignored; the contract view decides what the click leads to.
        mCurrentView?.onRemoveUnmanagedDeviceClick()
    }
    override fun onSyncAllPayloadsClick(view: View) {
        mCurrentView?.onSyncAllPayloadsClick()
    }
    //endregion: View Callbacks

    //region: Callbacks
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentStarted(event: EnrollmentStartEvent) {
        // These overrides only delegate to the contract defaults, but the @Subscribe annotations
        // on this class are what make EventBus deliver each event here, on the main thread.
        super.onEnrollmentStarted(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentInProgress(event: EnrollmentInProgressEvent) {
        super.onEnrollmentInProgress(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentProgressStateUpdated(event: EnrollmentProgressStateUpdateEvent) {
        super.onEnrollmentProgressStateUpdated(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentSuccess(event: EnrollmentSuccessEvent) {
        super.onEnrollmentSuccess(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentFailed(event: EnrollmentFailureEvent) {
        super.onEnrollmentFailed(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentCanceled(event: EnrollmentCanceledEvent) {
        super.onEnrollmentCanceled(event)
    }
    //endregion: Callbacks

    //region: Callbacks: Generic Profile Apply Results
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentUnmanagedProfilesApplySucceeded(event: EnrollmentUnmanagedProfilesApplySuccessEvent) {
        // Stored before the view is notified, so a view reading
        // SMPrefs.lastUnmanagedProfilesSyncedAt inside the callback sees the new time.
        SMPrefs.lastUnmanagedProfilesSyncedAt = System.currentTimeMillis()
        mCurrentView?.onEnrollmentUnmanagedProfilesApplySucceeded()
    } // End of onEnrollmentUnmanagedProfilesApplySucceeded Method.

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentUnmanagedProfilesApplyFailed(event: EnrollmentUnmanagedProfilesApplyFailureEvent) {
        // A failure leaves the last-synced time unchanged and passes only the error message id to
        // the view.
        mCurrentView?.onEnrollmentUnmanagedProfilesApplyFailed(event.errorMsgID)
    } // End of onEnrollmentUnmanagedProfilesApplyFailed Method.
    //endregion: Callbacks: Generic Profile Apply Results

    //region: Internal Helper Methods
    private fun createDeviceInfosSection(context: Context) : Section {
        // Builds three title/value rows: device name, network name and network id, with titles
        // taken from string resources.
        val lst = mutableListOf<UnmanagedDeviceInfosSection.UnmanagedDeviceInfo>()
        lst.add(UnmanagedDeviceInfosSection.UnmanagedDeviceInfo(context.getString(R.string.sm_unmanaged_device_status_device_name_title),SMPrefs.unmanagedDeviceName))
        lst.add(UnmanagedDeviceInfosSection.UnmanagedDeviceInfo(context.getString(R.string.sm_unmanaged_device_status_network_name_title),SMPrefs.pccNetworkName))

        // The network id is the enrollment string if present, otherwise the PCC code
        val enrollmentString = SMPrefs.enrollmentString
        // Only a null enrollment string falls back to the PCC code; any non-null value is shown as
        // the network id.
        if(enrollmentString != null)
            lst.add(UnmanagedDeviceInfosSection.UnmanagedDeviceInfo(context.getString(R.string.sm_unmanaged_device_status_network_id_title),enrollmentString))
        else
            lst.add(UnmanagedDeviceInfosSection.UnmanagedDeviceInfo(context.getString(R.string.sm_unmanaged_device_status_network_id_title),SMPrefs.pccCode))

        // Item and header layouts only; unlike the Wi-Fi section, this section has no footer
        // layout.
        val params = SectionParameters(
            R.layout.item_unmanaged_device_info,R.layout.item_unmanaged_device_header)
        return UnmanagedDeviceInfosSection(context,lst,params)
    }
    private fun createWifiPayloadsSection(context: Context) : Section {
        // Each call opens a new default Realm and replaces mRealm, so the one instance that
        // onDestroy closes is the most recently opened one.
        val realm = Realm.getDefaultInstance()
        mRealm = realm
        val lst: RealmResults<WifiModel>? = realm.where(WifiModel::class.java).findAll()
        val params = SectionParameters(
            R.layout.item_unmanaged_device_wifi_payload,R.layout.item_unmanaged_device_header,R.layout.item_unmanaged_device_footer)
        // A null result falls back to an empty list, so the section still shows its header and
        // footer with no rows.
        val section = UnmanagedDeviceWifiModelsSection(context,lst ?: emptyList<WifiModel>(), params)
        // Registers the presenter for both kinds of clicks, so the section's clicks come back
        // through the callbacks in this class.
        section.setOnDeviceActionClickListener(this)
        section.setOnPayloadActionClickListener(this)
        return section
    }
    override fun onPayloadReApplyClick(view: View, payload: Appliable) {
        // Only tells the view; the payload is actually re-applied or removed when the view later
        // calls reApplyPayload or removePayload.
        mCurrentView?.onPayloadReApplyClick(payload)
    }
    override fun onPayloadRemoveClick(view: View, payload: Appliable, displayName: String) {
        mCurrentView?.onPayloadRemoveClick(payload,displayName)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnmanagedDeviceRemoved(event:EnrollmentUnmanagedDeviceRemovedEvent) { mCurrentView?.onUnmanagedDeviceRemoved() }

    override fun reApplyPayload(context: Context?, payload: Appliable)  {
        // A null context skips the work; otherwise the payload applies itself with that context.
        context?.let { payload.apply(context) }
    }
    override fun removePayload(context: Context?, payload: Appliable)  {
        context?.let { payload.remove(context) }
    }
    //endregion: Internal Helper Methods

    //region: Contract default implementations
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChromeOrWebviewSuccessToUpdate(event: ChromeOrWebviewSuccessToUpdateEvent) { super.onChromeOrWebviewSuccessToUpdate(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChromeOrWebviewFailedToUpdate(event: ChromeOrWebviewFailedToUpdateEvent) { super.onChromeOrWebviewFailedToUpdate(event) }
    override fun onActivityResult(fragment: Fragment,requestCode: Int,resultCode: Int,data: Intent?) {
        super.onActivityResult(fragment, requestCode, resultCode, data)
        // The base handling runs first; the result then goes to the ADAL context so a sign-in it
        // started can complete. If no context was ever created, nothing is forwarded.
        mAzureAuthContext?.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Permission results are ignored here, and the contract default is not called.
     */
    override fun onRequestPermissionsResult(fragment: Fragment,requestCode: Int,permissions: Array<out String>,grantResults: IntArray) { }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRetry(event: EnrollmentAFWEnrollTokenRetryEvent) { super.onEnrollmentAFWEnrollTokenRetry(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestSuccess(event: EnrollmentAFWEnrollTokenSuccessEvent) { super.onEnrollmentAFWEnrollTokenRequestSuccess(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestFailure(event: EnrollmentAFWEnrollTokenFailureEvent) { super.onEnrollmentAFWEnrollTokenRequestFailure(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestStart(event: EnrollmentAFWEnrollTokenStartEvent) { super.onEnrollmentAFWEnrollTokenRequestStart(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollInfoRequestFailure(event: EnrollmentAFWEnrollInfoFailureEvent) { super.onEnrollmentAFWEnrollInfoRequestFailure(event) }
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollInfoRequestStarted(event: EnrollmentAFWEnrollInfoStartedEvent) { super.onEnrollmentAFWEnrollInfoRequestStarted(event) }
    /**
     * Both lifecycle hooks only run the contract defaults; EventBus registration is tied to
     * onCreate and onDestroy instead.
     */
    override fun onResume() { super.onResume() }
    override fun onPause() { super.onPause() }
    //endregion: Contract default implementations
}
//endregion: EnrollmentUnmanagedDeviceStatusPresenter class. Manages the unmanaged device status view.

///////////////////////////////////////////////////////////////////////////
//endregion: Presenter
