/*
 * Supplies default presenter behavior for signing in through a Google bound domain. It launches
 * the account activity, queues a background job for the returned account, and relays the job's
 * progress events to the view. The EventBus handlers run on the main thread, so the view callbacks
 * happen on the UI thread. Every handler and the domain check go through mView from the inherited
 * interfaces, and each call is skipped when mView is null. onEnrollmentGoogleBoundDomainNeeded
 * picks this path only when the device supports work; otherwise it falls back to the Renmetro
 * sign-in screen.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.content.Intent
import androidx.core.os.persistableBundleOf
import androidx.fragment.app.Fragment
import com.renmetro.sm.util.SMPrefs
import com.renmetro.sm.work.AndroidForWorkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface EnrollmentGoogleBoundDomainAuthPresenter : EnrollmentSharedAuthInterface,
                                                    EnrollmentSharedNonStoredProperties {
    /**
     * We have to start another activity and then, handle logic in onActivityResult
     */
    fun requestAFWEnrollToken(fragment: Fragment?, intent: Intent?) {
        // The result comes back to this fragment under REQUEST_GOOGLE_AUTH_TOKEN. With a null fragment
        // or intent nothing is started.
        fragment?.startActivityForResult(intent ?: return,
            EnrollmentSharedBasePresenter.REQUEST_GOOGLE_AUTH_TOKEN)
    }

    /**
     * Queues the AFW enroll job for the account named in the intent.
     */
    fun fetchAFWEnrollToken(context: Context, intent: Intent?) {
        // The email comes from the authAccount extra and is null when either the intent or the
        // extra is missing. The get-token flag is fixed at 1 here.
        AFWEnrollService.enqueueEnrollmentAFWEnrollJob(context, persistableBundleOf(
            "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_EMAIL" to intent?.getStringExtra("authAccount"),
            "com.renmetro.sm.enrollment.AFWEnrollService.EXTRA_SHOULD_GET_TOKEN" to 1))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollInfoRequestFailure(event: EnrollmentAFWEnrollInfoFailureEvent) {
        // The failure reason is passed to the view unchanged.
        mView?.onEnrollmentAFWEnrollInfoRequestFailure(event.reason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollInfoRequestStarted(event: EnrollmentAFWEnrollInfoStartedEvent) {
        mView?.onEnrollmentAFWEnrollInfoRequestStarted()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollTokenRequestFailure(event: EnrollmentAFWEnrollTokenFailureEvent) {
        mView?.onEnrollmentAFWEnrollTokenRequestFailure(event.reason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollTokenRequestStart(event: EnrollmentAFWEnrollTokenStartEvent) {
        mView?.onEnrollmentAFWEnrollTokenRequestStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollTokenRequestSuccess(event: EnrollmentAFWEnrollTokenSuccessEvent) {
        // On success, the account and token go to the shared auth-success callback, not to an
        // AFW-specific one.
        mView?.onEnrollmentAuthSuccess(event.account, event.token)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnrollmentAFWEnrollTokenRetry(event: EnrollmentAFWEnrollTokenRetryEvent) {
        // The retry event carries an intent, which the view receives for a new attempt.
        mView?.onEnrollmentAFWEnrollTokenRequestRetry(event.intent)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun onEnrollmentGoogleBoundDomainNeeded(isManaged: Boolean){
        // Devices without work support never see the Google prompt, and the username that gets
        // logged is read from stored preferences.
        if (AndroidForWorkUtils.deviceSupportsWork()) {
            logWillPromptAuthUserWithGoogleBoundDomain()
            mView?.promptAuthUserWithGoogleBoundDomain()
        } else {
            logWillNavigateToAuthUserWithRenmetro(SMPrefs.pccUserUsername)
            // isManaged is forwarded only on this fallback path; the Google prompt above takes no
            // arguments.
            mView?.navigateToFragmentAuthUserWithRenmetro(isManaged = isManaged)
        }
    }
}
