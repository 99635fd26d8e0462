/*
 * Presenter for the managed-requirements enrollment screen. It turns a typed network code, a
 * scanned QR code, launch-intent extras or a deep link into a gatherEnrollmentRequirements call,
 * then picks one of four routes: auto-enrollment, managed-profile provisioning, the Knox dialog or
 * a directly scheduled enrollment job. onCreate must run before any event can arrive, and
 * onDestroy unregisters and drops the view, so later view calls do nothing. Screen results come in
 * through onActivityResult and onRequestPermissionsResult. Those callbacks use the account and
 * token that persistData stored before provisioning began.
 */
package com.renmetro.sm.enrollment

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.PersistableBundle
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.enrollment.auto.AutoEnrollmentActivity
import com.renmetro.sm.extensions.isNotNullOrBlank
import com.renmetro.sm.managedapp.ChromeOrWebviewFailedToUpdateEvent
import com.renmetro.sm.managedapp.ChromeOrWebviewSuccessToUpdateEvent
import com.renmetro.sm.models.realm.NotificationsModel
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.renmetro.sm.util.SMAFWUtil
import com.renmetro.sm.util.SMPermissionUtil
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.util.SMRegex
import com.renmetro.sm.work.AndroidForWorkUtils
import com.microsoft.aad.adal.AuthenticationContext
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter handles view specific events. Does pre-enrollment tasks such as getting the
 * Google Account and Google Token. It also handles the provisioning of the work profile and
 * the enrollment.
 */
class EnrollmentManagedRequirementsPresenter(
    private var mCurrentView: EnrollmentManagedRequirementsContract.View?
) : EnrollmentManagedRequirementsContract.Presenter {

    /**
     * The base-view cast of mCurrentView; it is null once onDestroy has cleared the view.
     */
    override val mView: EnrollmentBaseContract.View?
        get() = mCurrentView as EnrollmentBaseContract.View?

    companion object {
        val TAG = EnrollmentManagedRequirementsPresenter::class.simpleName
        // Request codes link each outgoing request to its callback. 701 is passed by
        // launchQRScanner and checked in onActivityResult. 702 is used for the camera permission
        // and checked in onRequestPermissionsResult.
        const val REQUEST_SCAN_QR_CODE = 701
        const val REQUEST_CAMERA_PERMISSION = 702
        // Checked in onActivityResult to record the provisioning time and to report success or
        // interruption to the view.
        const val REQUEST_PROVISION_MANAGED_PROFILE = 703
        const val REQUEST_PROVISION_DEVICE_OWNER = 704
    }

    /**
     * Kept between calls so refreshSuggestedNetworks can skip while a search is running and reuse
     * a task that has not run yet.
     */
    private var mFindNetworksTask: FindNetworksTask? = null
    /**
     * Set only by persistData and read back in onActivityResult; stays null if a provisioning
     * result arrives without persistData having run.
     */
    private var mAccount: Account? = null
    private var mAuthToken: String? = null
    /**
     * Created lazily by getAzureAuthContext and then given every activity result, whatever its
     * request code.
     */
    private var mAzureAuthContext: AuthenticationContext? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChromeOrWebviewFailedToUpdate(event: ChromeOrWebviewFailedToUpdateEvent) {
        super.onChromeOrWebviewFailedToUpdate(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChromeOrWebviewSuccessToUpdate(event: ChromeOrWebviewSuccessToUpdateEvent) {
        super.onChromeOrWebviewSuccessToUpdate(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollInfoRequestFailure(event: EnrollmentAFWEnrollInfoFailureEvent) {
        super.onEnrollmentAFWEnrollInfoRequestFailure(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollInfoRequestStarted(event: EnrollmentAFWEnrollInfoStartedEvent) {
        super.onEnrollmentAFWEnrollInfoRequestStarted(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestFailure(event: EnrollmentAFWEnrollTokenFailureEvent) {
        super.onEnrollmentAFWEnrollTokenRequestFailure(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestStart(event: EnrollmentAFWEnrollTokenStartEvent) {
        super.onEnrollmentAFWEnrollTokenRequestStart(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRequestSuccess(event: EnrollmentAFWEnrollTokenSuccessEvent) {
        super.onEnrollmentAFWEnrollTokenRequestSuccess(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentAFWEnrollTokenRetry(event: EnrollmentAFWEnrollTokenRetryEvent) {
        super.onEnrollmentAFWEnrollTokenRetry(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentCanceled(event: EnrollmentCanceledEvent) {
        super.onEnrollmentCanceled(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentFailed(event: EnrollmentFailureEvent) {
        super.onEnrollmentFailed(event)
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
    override fun onEnrollmentStarted(event: EnrollmentStartEvent) {
        super.onEnrollmentStarted(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEnrollmentSuccess(event: EnrollmentSuccessEvent) {
        super.onEnrollmentSuccess(event)
    }

    override fun onCreate() {
        // Registration must come before any enrollment or update event is posted, or the annotated
        // handlers above never fire.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cleared after unregistering, so the mCurrentView?. calls in result callbacks become
        // no-ops instead of touching a destroyed view.
        mCurrentView = null
    }

    override fun getAzureAuthContext(context: Context): AuthenticationContext? {
        // Built only once and keeps the first context passed in, so onActivityResult forwards
        // results to the same instance that started authentication.
        if (mAzureAuthContext == null) {
            mAzureAuthContext =
                AuthenticationContext(context, "https://login.microsoftonline.com/common", true)
        }
        return mAzureAuthContext
    }

    override fun refreshSuggestedNetworks(context: Context?, selector: AppCompatSpinner) {
        // don't run multiple AsyncTasks at a time
        if (mFindNetworksTask != null && mFindNetworksTask!!.isRunning()) {
            return
        }

        // A null context leaves the task untouched and searches nothing.
        context?.let {
            // A finished task is replaced by a new one bound to this selector. A task that is
            // neither running nor finished is executed again with the context and selector it was
            // created with.
            if (mFindNetworksTask == null || mFindNetworksTask!!.isFinished()) {
                mFindNetworksTask = FindNetworksTask(context, selector)
                mFindNetworksTask!!.execute()
            } else {
                mFindNetworksTask!!.execute()
            }
        }
    }

    override fun attemptToAutoEnroll(fragment: Fragment) {
        // A detached fragment or an activity without an intent ends the attempt silently.
        val context = fragment.context ?: return
        val intent = fragment.activity?.intent ?: return

        // Attempt enrollment when the launch intent asks for it
        if (intent.getBooleanExtra(
                "com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL",
                false
            )
        ) {
            // Reset the extra so enrollment is attempted only once
            fragment.activity?.intent?.putExtra(
                "com.renmetro.sm.activity.EXTRA_SHOULD_ATTEMPT_TO_ENROLL",
                false
            )

            // The flag is already cleared at this point. If neither key yields a URL, this attempt
            // is spent, and the deep-link branch is not tried in this call.
            val extras =
                intent.extras?.getParcelable<PersistableBundle>(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
            var enrollmentUrl: String? = null

            // First attempt to load the enrollment URL from the "enrollment_url" key
            if (extras != null) {
                enrollmentUrl =
                    extras.getString("enrollment_url")
            }

            // Next, attempt to load the enrollment URL from EXTRA_ENROLLMENT_URL
            if (enrollmentUrl == null && extras != null) {
                enrollmentUrl =
                    extras.getString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_ENROLLMENT_URL")
            }

            // We now have the enrollment url, so we can populate the enroll with that URL
            enrollmentUrl?.let { enrollUrl ->
                enrollUrl.isNotNullOrBlank {
                    // Passes the URL with no deep-link data; every gather call in this presenter
                    // passes true as the last argument.
                    gatherEnrollmentRequirements(context, enrollUrl, null, true)
                }
            }
        } else if (SMAFWUtil.hasEnrollmentCodeInDeepLinking(intent)) {
            // Only the deep-link URI is passed here, with no URL.
            intent.data?.apply {
                gatherEnrollmentRequirements(context, null, this, true)
            }

            // clear the data to avoid re-triggering auto enrollment
            intent.data = null
        }
    }

    /**
     * Validation depends only on the SMRegex network-code pattern.
     */
    override fun isValidUserInput(networkCode: String): Boolean {
        return SMRegex.isValidNetworkCode(networkCode)
    }

    override fun attemptToGatherEnrollmentRequirements(context: Context, networkCode: String) {
        // Invalid input goes to the view and nothing is gathered. Valid input that matches the PCC
        // pattern goes in the second argument; any other valid code goes in the third.
        if (!isValidUserInput(networkCode)) {
            mCurrentView?.onNetworkCodeInvalid()
        } else if (SMRegex.isValidPccEnrollmentCode(networkCode)) {
            gatherEnrollmentRequirementsByCode(context, networkCode, null, true)
        } else {
            gatherEnrollmentRequirementsByCode(context, null, networkCode, true)
        }
    }

    override fun attemptToLaunchQRCodeScanner(fragment: Fragment) {
        fragment.activity?.let {
            // When requestPermission returns true, the scanner opens at once. Otherwise it opens
            // only from onRequestPermissionsResult, once code 702 comes back granted.
            if (SMPermissionUtil.requestPermission(
                    it, Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION, R.string.request_camera_title,
                    R.string.request_camera_text
                )
            ) {
                launchQRScanner(fragment)
            }
        }
    }

    override fun continueEnrollmentIfPossible(fragment: Fragment, account: Account?, authToken: String) {
        // A hidden fragment ends the call, as in autoEnrollDevice and startEnrollDevice.
        if (!fragment.isVisible) return

        (fragment.context as? Activity)?.apply {
            val isBoundDomainSet = SMPrefs.googleBoundDomain.isNotBlank()

            // Example: bound domain set and already profile or device owner leads to
            // auto-enrollment. If the domain is blank and the app is a non-owner parent on a
            // work-capable device, Knox legacy with Samsung MDM shows the dialog; without it, a
            // managed profile is provisioned. Every other case enrolls directly and drops the
            // account.
            if (isBoundDomainSet && AndroidForWorkUtils.isProfileOrDeviceOwner(this)) {
                autoEnrollDevice(fragment, account, authToken)
            } else {
                val isDeviceBoundToGoogleDomain =
                    AndroidForWorkUtils.isParentApp(this) && AndroidForWorkUtils.deviceSupportsWork() && !AndroidForWorkUtils.isProfileOrDeviceOwner(this)

                val isKnoxLegacyDevice =
                    SMPrefs.enableKnoxLegacyEnrollment && SamsungDeviceManager.hasSamsungMdm()

                // The !isBoundDomainSet term sends a bound-domain, non-owner device to profile
                // provisioning even when Knox legacy applies.
                if (isKnoxLegacyDevice && isDeviceBoundToGoogleDomain && !isBoundDomainSet) {
                    mCurrentView?.buildKnoxWorkProfileAlertDialog(account, authToken)
                } else if (isDeviceBoundToGoogleDomain) {
                    provisionManagedProfile(fragment, account, authToken)
                } else {
                    startEnrollDevice(fragment, authToken)
                }
            }
        }
    }

    override fun autoEnrollDevice(fragment: Fragment, account: Account?, googleAuthToken: String) {
        if (!fragment.isVisible) return

        (fragment.context as? Activity)?.apply {
            val intent = Intent(this, AutoEnrollmentActivity::class.java)
            // The account travels in a throwaway intent only so getMigrationBundle can read it
            // from there.
            val placeholderIntent =
                Intent().putExtra("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_ACCOUNT", account)
            val bundle = AndroidForWorkUtils.getMigrationBundle(this, placeholderIntent)

            bundle.putString("com.renmetro.sm.enrollment.EnrollmentService.EXTRA_GOOGLE_AUTH_TOKEN", googleAuthToken)
            // The bundle goes under the same admin-extras key that attemptToAutoEnroll reads on
            // launch.
            intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, bundle)

            startActivity(intent)
            // The transition is overridden after finish so both the new screen and the closing one
            // animate.
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun startEnrollDevice(fragment: Fragment, authToken: String) {
        if (!fragment.isVisible) return

        (fragment.context as? Activity)?.apply {
            // Schedule the enrollment job
            EnrollmentJobService.scheduleEnrollManagedDeviceJob(
                this, SMPrefs.enrollURL, SMPrefs.pccCode, authToken, null, false
            )

            // Launch MainActivity
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK empties the current task, so MainActivity becomes its
                // root and Back cannot return to enrollment screens.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(fragment, requestCode, resultCode, intent)

        // Azure Authentication Response
        if (mAzureAuthContext != null) {
            // Forwarded before the request-code checks, so authentication results are handled even
            // when no branch below matches.
            mAzureAuthContext!!.onActivityResult(requestCode, resultCode, intent)
        }

        // Cancelled or failed scans are ignored; a missing result string still reaches
        // gatherEnrollmentRequirements as null.
        if (REQUEST_SCAN_QR_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            fragment.context?.let {
                val qrCode = intent?.getStringExtra(BarcodeScannerActivity.SCAN_QR_RESULT_KEY)
                gatherEnrollmentRequirements(it, qrCode, null, true)
            }
        } else if (REQUEST_PROVISION_MANAGED_PROFILE == requestCode) {
            // Any result other than OK, including cancel, is reported as an interruption.
            if (Activity.RESULT_OK == resultCode) {
                // Record when the profile was provisioned
                SMPrefs.lastProfileProvisionedAt = System.currentTimeMillis()
                // Hands back the account and token that provisionManagedProfile saved through
                // persistData before launching provisioning.
                mCurrentView?.onProvisionManagedProfileSuccess(mAccount, mAuthToken)
            } else {
                mCurrentView?.onProvisionManagedProfileInterrupted()
            }
        }
    }

    override fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            // An empty result array, as with a dismissed request, counts as denied; a denial does
            // nothing.
            val isGranted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                launchQRScanner(fragment)
            }
        }
    }

    override fun launchQRScanner(fragment: Fragment) {
        // The scan result returns to onActivityResult under REQUEST_SCAN_QR_CODE.
        fragment.startActivityForResult(
            Intent(fragment.context, BarcodeScannerActivity::class.java),
            REQUEST_SCAN_QR_CODE
        )
    }

    /**
     * Prepares the app to provision either the managed profile or device owner by removing all
     * stored notifications from the Realm database.
     */
    override fun prepareProvision(fragment: Fragment?) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val notificationsModel = realm.where(
            NotificationsModel::class.java
        ).findAll()
        // The deletion has to happen between beginTransaction and commitTransaction, because Realm
        // rejects writes outside a write transaction.
        notificationsModel?.deleteAllFromRealm()
        realm.commitTransaction()
        realm.close()
    }

    override fun persistData(fragment: Fragment, account: Account?, authToken: String) {
        // These two values survive until onActivityResult, which passes them to the view on
        // successful provisioning.
        mAuthToken = authToken
        mAccount = account
    }

    override fun provisionManagedProfile(fragment: Fragment, account: Account?, authToken: String) {
        prepareProvision(fragment)
        // Must run before provisioning starts, because the provisioning result arrives later in
        // onActivityResult and reads these fields.
        persistData(fragment, account, authToken)

        // A blank bound domain puts the token in the third argument; a set domain moves it to the
        // fourth.
        if (SMPrefs.googleBoundDomain.isBlank()) {
            AndroidForWorkUtils.provisionManagedProfile(fragment, account, authToken, null)
        } else {
            AndroidForWorkUtils.provisionManagedProfile(fragment, account, null, authToken)
        }
    }

    override fun provisionDeviceOwner(fragment: Fragment, account: Account?, authToken: String) {
        (fragment.activity)?.let {
            prepareProvision(fragment)
            AndroidForWorkUtils.provisionDeviceOwner(it, account, authToken, null)
        }
    }

    override fun provisionKnoxAdmin(fragment: Fragment, authToken: String) {
        // The Knox route only clears stored notifications and then schedules the enrollment job
        // directly, with no provisioning activity.
        prepareProvision(fragment)
        startEnrollDevice(fragment, authToken)
    }
}
