/*
 * Starts a background update of WebView or Chrome and relays the outcome. The current
 * SMPrefs.authType picks the action string and app name that go into a PersistableBundle for
 * ManagedAppsInstallJobService. EventBus success or failure events are forwarded to the view on
 * the main thread. The subscriber methods get events only while the implementing object is
 * registered with EventBus.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.os.PersistableBundle

import com.renmetro.sm.managedapp.ChromeOrWebviewFailedToUpdateEvent
import com.renmetro.sm.managedapp.ChromeOrWebviewSuccessToUpdateEvent
import com.renmetro.sm.managedapp.ManagedAppsInstallJobService
import com.renmetro.sm.util.SMPrefs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

interface EnrollmentChromeOrWebViewUpdatePresenter : EnrollmentSharedNonStoredProperties {

    /**
     * Azure maps to Webview and OpenID to Google Chrome. Any other auth type yields an empty
     * string, the same as in getChromeOrWebviewUpdateAction.
     */
    fun getChromeOrWebviewAppName(authType: String) =
        if (authType == AuthType.AZURE.type) {
            "Webview"
        } else if (authType == AuthType.OPENID.type) {
            "Google Chrome"
        } else {
            ""
        }

    fun getChromeOrWebviewUpdateAction(authType: String) =
        if (authType == AuthType.AZURE.type) {
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_UPDATE_WEBVIEW"
        } else if (authType == AuthType.OPENID.type) {
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION_UPDATE_CHROME"
        } else {
            ""
        }

    /**
     * packageName reaches only the log. The job's action and app name come from SMPrefs.authType,
     * so an Azure auth type enqueues ACTION_UPDATE_WEBVIEW with the name Webview.
     */
    fun updateChromeOrWebview(context: Context, packageName: String) {
        logWillUpdateChromeOrWebview(packageName)

        val bundle = PersistableBundle()
        bundle.putString(
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.ACTION",
            getChromeOrWebviewUpdateAction(SMPrefs.authType)
        )
        bundle.putString(
            "com.renmetro.sm.managedapps.ManagedAppsInstallJobService.EXTRA_APP_NAME_KEY",
            getChromeOrWebviewAppName(SMPrefs.authType)
        )

        ManagedAppsInstallJobService.enqueueAppInstallJob(context, bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChromeOrWebviewFailedToUpdate(event: ChromeOrWebviewFailedToUpdateEvent) {
        mView?.onChromeOrWebviewFailedToUpdate(event.reason)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChromeOrWebviewSuccessToUpdate(event: ChromeOrWebviewSuccessToUpdateEvent) {
        mView?.onChromeOrWebviewSuccessToUpdate()
    }

}
