/*
 * Runs the OpenID step of enrollment. When the shared auth flow asks for it, it either asks the
 * view for a Chrome update or has the view show a sign-in prompt, whose button then calls
 * startOpenIDAuthentication. That method builds an authorization-code request with a PKCE
 * challenge, stores the verifier in SMPrefs and opens the endpoint in a browser, or reports
 * failure to the view.
 */
package com.renmetro.sm.enrollment

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renmetro.sm.ChromeChecker
import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs
import net.openid.appauth.CodeVerifierUtil

/**
 * This interface provides methods for third party authentication
 */
interface EnrollmentOpenIDLoginAuthPresenter: EnrollmentSharedNonStoredProperties, EnrollmentSharedAuthInterface {

    /**
     * To show prompt for authenticate user through third party authentication
     * @param isManaged true: for Managed false: for Unmanaged
     */
    override fun onEnrollmentOpenIDLoginAuthNeeded(isManaged: Boolean) {
        // The Chrome check comes first, and the sign-in prompt is shown only when no update is
        // needed.
        if (ChromeChecker.isChromeUpdateNeeded()) {
            logWillPromptChromeUpdateNeeded()
            mView?.promptChromeOrWebviewUpdateNeeded("com.android.chrome")
        } else {
            logWillPromptAuthUserByThirdParty(SMPrefs.authType)
            mView?.promptAuthUserWithOpenID(isManaged)
        }
    }

    /**
     * To perform the third party authentication
     * @param context reference of [Context]
     * @param isManaged true: for Managed false: for Unmanaged
     */
    fun startOpenIDAuthentication(context: Context, isManaged: Boolean) {
        logWillAuthUserByThirdParty(SMPrefs.authType)

        val scheme = if(isManaged) EnrollmentAPIService.OPENID_AUTH_MANAGED_REDIRECT_URI else EnrollmentAPIService.OPENID_AUTH_UNMANAGED_REDIRECT_URI
        val verifier = CodeVerifierUtil.generateRandomCodeVerifier()
        // If no verifier was generated, an empty string is used only so the URL can still be
        // built, and the null check below then blocks the launch.
        val challenge = CodeVerifierUtil.deriveCodeVerifierChallenge(verifier ?: "")
        val challengeMethod = CodeVerifierUtil.getCodeVerifierChallengeMethod()

        val builder = Uri.parse(SMPrefs.openIDAuthEndpoint).buildUpon()
        builder.appendQueryParameter("client_id", SMPrefs.openIDClientID)
        builder.appendQueryParameter("response_type", "code")
        builder.appendQueryParameter("redirect_uri", scheme)
        builder.appendQueryParameter("scope", "openid email")
        builder.appendQueryParameter("state", "state_enroll")
        builder.appendQueryParameter("prompt", "login")
        builder.appendQueryParameter("code_challenge", challenge)
        builder.appendQueryParameter("code_challenge_method", challengeMethod)

        val uri = builder.build()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        // With no activity able to handle the VIEW intent, startActivity would throw, so the
        // failure path is taken instead.
        val browserInstalled = context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
        if (browserInstalled && verifier != null) {
            // PKCE requires this verifier to go with the later token request, so it is stored
            // before the app hands off to the browser.
            SMPrefs.openIDCodeVerifier = verifier
            context.startActivity(intent)
        } else {
            mView?.onEnrollmentAuthFailure(context.getString(R.string.sm_auth_openid_unknown_error), null)
        }
    }
}
