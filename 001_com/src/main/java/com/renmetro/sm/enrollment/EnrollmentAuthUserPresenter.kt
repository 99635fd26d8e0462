/*
 * Handles the user-authentication step of enrollment. It checks the entered credentials, then
 * sends the user to a Knox dialog, to managed-profile provisioning or straight to device
 * enrollment. onCreate and onDestroy must be paired, because they register and unregister this
 * presenter on the default EventBus, and onDestroy also drops the view. Every view callback uses a
 * null-safe call, so events that arrive after destruction are ignored. Before provisioning starts,
 * account and token are stored so that onActivityResult can hand them back to the view.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.renmetro.sm.MainActivity
import com.renmetro.sm.R
import com.renmetro.sm.models.realm.NotificationsModel
import com.renmetro.sm.samsung.SamsungDeviceManager
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.work.AndroidForWorkUtils

import io.realm.Realm

import org.greenrobot.eventbus.EventBus

class EnrollmentAuthUserPresenter constructor(mCurrentView: EnrollmentAuthUserContract.View?) :
    EnrollmentAuthUserContract.Presenter {

  private var mCurrentView: EnrollmentAuthUserContract.View? = mCurrentView

  /**
   * Set only by persistData and read back in onActivityResult; both stay null if a result arrives
   * before provisionManagedProfile ran on this instance.
   */
  private var mAuthToken: String? = null
  private var mAccount: Account? = null

  override val mView: EnrollmentBaseContract.View? get() {
    return mCurrentView
  }

  override fun onCreate() {
    EventBus.getDefault().register(this)
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    mCurrentView = null
  }

  override fun attemptToAuthRenmetroUser(
      context: Context?,
      username: String?,
      password: String?
  ) {
    if (!validateUserInputs(username, password)) {
      mCurrentView?.onUserInputsInvalid()
    } else {
      // Validation has already shown both values are non-blank, so the !! cannot throw here; a
      // null context silently ends the attempt. Only the username is trimmed.
      startRenmetroAuthentication(context ?: return, username!!.trim(), password!!)
    }
  }

  override fun continueEnrollmentIfPossible(fragment: Fragment?, account: Account?,
                                            authToken: String?) {
    // The call has effect only while the fragment is visible; a null or hidden fragment ignores
    // it.
    if (fragment?.isVisible != true) return
    val activity = fragment.context

    if (activity is Activity) {
      // True only when this is the parent app, the device supports work profiles, and the app is
      // not yet profile or device owner.
      val isManagedRenmetroProfile =
          AndroidForWorkUtils.isParentApp(activity) &&
              AndroidForWorkUtils.deviceSupportsWork() &&
              !AndroidForWorkUtils.isProfileOrDeviceOwner(activity)

      val knoxLegacyEnrollmentAllowedWhenRoot = SMPrefs.enableKnoxLegacyEnrollment && SamsungDeviceManager.hasSamsungMdm()
      // The Knox dialog takes precedence, then managed-profile provisioning, then direct
      // enrollment. Example: a non-Samsung device where the parent app supports work and is not an
      // owner goes to provisionManagedProfile.
      if (knoxLegacyEnrollmentAllowedWhenRoot && isManagedRenmetroProfile) {
        mCurrentView?.buildKnoxWorkProfileAlertDialog(account, authToken)
        return
      } else if (AndroidForWorkUtils.isParentApp(activity) && isManagedRenmetroProfile) {
        provisionManagedProfile(fragment, account, authToken)
        return
      }
      startEnrollDevice(fragment, authToken)
    }
  }

  override fun startEnrollDevice(fragment: Fragment?, authToken: String?) {
    if (fragment?.isVisible != true) return
    val activity = fragment.context

    if (activity is Activity) {
      // The enrollment job is scheduled before the activity is left, using the stored enroll URL
      // and PCC code.
      EnrollmentJobService.scheduleEnrollManagedDeviceJob(
          activity, SMPrefs.enrollURL, SMPrefs.pccCode, authToken, null, false)

      val intent = Intent(activity, MainActivity::class.java)
      // The task is cleared so MainActivity becomes its only root; the current activity is then
      // finished and animated out.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_CLEAR_TASK
      activity.startActivity(intent)
      activity.finish()
      activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
  }

  override fun prepareProvision(fragment: Fragment?) {
    val realm = Realm.getDefaultInstance()
    // All NotificationsModel rows are deleted in one transaction, and the instance is closed
    // afterwards.
    realm.beginTransaction()
    val notifications = realm.where(NotificationsModel::class.java).findAll()
    notifications?.deleteAllFromRealm()
    realm.commitTransaction()
    realm.close()
  }

  override fun persistData(fragment: Fragment?, account: Account?, authToken: String?) {
    mAuthToken = authToken
    mAccount = account
  }

  override fun provisionManagedProfile(fragment: Fragment?, account: Account?,
                                       authToken: String?) {
    // Stored data must be persisted before launch so that onActivityResult can return the account
    // and token.
    prepareProvision(fragment)
    persistData(fragment, account, authToken)
    AndroidForWorkUtils.provisionManagedProfile(fragment, account, authToken, null)
  }

  override fun provisionDeviceOwner(fragment: Fragment?, account: Account?, authToken: String?) {
    // Unlike the managed-profile path, this needs an attached activity and does not persist
    // account or token.
    val activity = fragment?.activity
    if (activity != null) {
      prepareProvision(fragment)
      AndroidForWorkUtils.provisionDeviceOwner(activity, account, authToken, null)
    }
  }

  override fun provisionKnoxAdmin(fragment: Fragment?, authToken: String?) {
    // The Knox path clears notifications, then reuses direct device enrollment.
    prepareProvision(fragment)
    startEnrollDevice(fragment, authToken)
  }

  override fun finishEnrollmentUserAuth(
      fragment: Fragment?,
      account: Account?,
      authToken: String?,
      isManaged: Boolean,
      shouldAddUnmanagedDevice: Boolean
  ) {
    // isManaged wins; shouldAddUnmanagedDevice only chooses between the two unmanaged screens.
    if (isManaged) {
      mCurrentView?.navigateToFragmentManagedRequirements(authToken)
    } else {
      if (shouldAddUnmanagedDevice) {
        mCurrentView?.navigateToFragmentAddUnmanagedDevice(authToken)
      } else {
        mCurrentView?.navigateToFragmentUnmanagedDeviceStatus(authToken)
      }
    }
  }

  override fun getUsernameLabel(context: Context?): String? {
    return if (context != null) {
      // The AD auth type gets username wording; any other type gets email wording.
      context.getString(
          if (AuthType.AD.type == SMPrefs.authType) R.string.sm_log_in_username_text
          else R.string.sm_log_in_email_text
      )
    } else {
      null
    }
  }

  override fun getUsernameHint(context: Context?): String? {
    return if (context != null) {
      context.getString(
          if (AuthType.AD.type == SMPrefs.authType) R.string.sm_log_in_username_hint_text
          else R.string.sm_log_in_email_hint_text
      )
    } else {
      null
    }
  }

  override fun validateUserInputs(username: String?, password: String?): Boolean {
    // Null, empty or whitespace-only values fail, so "  " as a password is rejected.
    return !(username.isNullOrBlank() || password.isNullOrBlank())
  }

  override fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int,
                                          permissions: Array<out String>,
                                          grantResults: IntArray) {

  }

  override fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int,
                                intent: Intent?) {
    super.onActivityResult(fragment, requestCode, resultCode, intent)
    // Only the managed-profile request code is handled here. Success records the time in
    // milliseconds and returns the persisted account and token.
    if (EnrollmentManagedRequirementsPresenter.REQUEST_PROVISION_MANAGED_PROFILE == requestCode) {
      if (Activity.RESULT_OK != resultCode) {
        mCurrentView?.onProvisionManagedProfileInterrupted()
      } else {
        SMPrefs.lastProfileProvisionedAt = System.currentTimeMillis()
        mCurrentView?.onProvisionManagedProfileSuccess(mAccount, mAuthToken)
      }
    }
  }
}
