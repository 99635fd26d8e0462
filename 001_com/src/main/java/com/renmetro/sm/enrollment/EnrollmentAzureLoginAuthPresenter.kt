/*
 * Drives Azure sign-in during enrollment. If WebView needs updating it shows that prompt instead;
 * otherwise it asks the view to prompt for Azure sign-in, then requests a token through ADAL and
 * hands the result to the view. The view's success handler calls back into
 * startAuthAzureUserWithRenmetro, which schedules a background job carrying the ID token, so the
 * steps alternate between presenter and view in that order.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.renmetro.sm.ChromeChecker
import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs
import com.microsoft.aad.adal.AuthenticationCallback
import com.microsoft.aad.adal.AuthenticationContext
import com.microsoft.aad.adal.AuthenticationResult
import com.microsoft.aad.adal.IWindowComponent
import com.microsoft.aad.adal.PromptBehavior

interface EnrollmentAzureLoginAuthPresenter : EnrollmentSharedNonStoredProperties,
    EnrollmentSharedAuthInterface {

    /**
     * Returns null by default, and then startAzureAuthentication requests no token; an implementer
     * overrides it to supply the ADAL context.
     */
    fun getAzureAuthContext(context: Context): AuthenticationContext? = null

    override fun onEnrollmentAzureLoginAuthNeeded(isManaged: Boolean) {
        // Returning early keeps the Azure prompt hidden while WebView is out of date, leaving the
        // update alert to handle it.
        if (ChromeChecker.isWebViewUpdateNeeded()) {
            logWillPromptWebviewUpdateNeeded()
            mView?.promptChromeOrWebviewUpdateNeeded("com.google.android.webview")
            return
        }

        logWillPromptAuthUserByThirdParty(SMPrefs.authType)
        mView?.promptAuthUserWithAzure(isManaged)
    }

    fun startAzureAuthentication(
        context: Context, fragment: Fragment, isManaged: Boolean
    ) {
        logWillAuthUserByThirdParty(SMPrefs.authType)

        val callbackUrl = if (isManaged) {
            EnrollmentAPIService.OPENID_AUTH_MANAGED_REDIRECT_URI
        } else {
            EnrollmentAPIService.OPENID_AUTH_UNMANAGED_REDIRECT_URI
        }

        mView?.onEnrollmentAuthStarted()

        // ADAL starts its sign-in activity through this window component, so the result comes back
        // to the fragment; PromptBehavior.Always asks for credentials even when a token is cached.
        getAzureAuthContext(context)?.acquireToken(
            object : IWindowComponent {
                override fun startActivityForResult(intent: Intent, requestCode: Int) {
                    fragment.startActivityForResult(intent, requestCode)
                }
            },
            "https://graph.microsoft.com/",
            SMPrefs.azureClientID,
            callbackUrl,
            null,
            PromptBehavior.Always,
            "scope=openid email",
            object : AuthenticationCallback<AuthenticationResult> {
                override fun onError(exc: java.lang.Exception?) {
                    // A null exception or message falls back to the localized unknown-error
                    // string.
                    mView?.onEnrollmentAuthFailure(
                        exc?.message ?: context.getString(R.string.sm_auth_azure_unknown_error),
                        null
                    )
                }

                override fun onSuccess(result: AuthenticationResult?) {
                    mView?.onAzureAuthenticationSuccess(result)
                }
            })
    }

    fun startAuthAzureUserWithRenmetro(context: Context, result: AuthenticationResult?) {
        // Authenticate the Azure user with Renmetro using the identity token
        logWillAuthAzureUserWithRenmetro()

        // A null result passes a null ID token to the job.
        EnrollmentJobService.scheduleAzureAuthJob(
            context,
            SMPrefs.authURL,
            SMPrefs.pccCode, SMPrefs.azureClientID, result?.idToken
        )
    }
}
