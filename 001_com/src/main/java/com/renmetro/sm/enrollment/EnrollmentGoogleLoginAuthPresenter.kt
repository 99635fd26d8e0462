package com.renmetro.sm.enrollment

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.renmetro.sm.R
import com.renmetro.sm.util.SMPrefs

interface EnrollmentGoogleLoginAuthPresenter : EnrollmentSharedNonStoredProperties, EnrollmentSharedAuthInterface {

    override fun onEnrollmentGoogleLoginAuthNeeded() {
        logWillAuthUserByThirdParty(SMPrefs.authType)
        mView?.promptAuthUserWithGoogle()
    }

    fun startGoogleAuthentication(context: Context, fragment: Fragment, authDomain: String, intent: Intent?) {
        val email = intent?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)

        if (email.isNullOrBlank() || !email!!.endsWith(authDomain)) {
            mView?.onEnrollmentAuthFailure(context.getString(R.string.sm_auth_google_invalid_email_chosen, authDomain), null)
            return
        }

        logWillAuthUserByThirdParty(SMPrefs.authType)

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).run {
                requestEmail()
                // Asks for an ID token issued for the web client id, so the server side can verify
                // the sign-in.
                requestIdToken(context.getString(R.string.default_web_client_id))
                // Limits sign-in to the hosted domain and preselects the account already chosen,
                // so the user is not asked to pick again.
                setHostedDomain(authDomain)
                setAccountName(email)
                build()
            }

        val googleApiClient = GoogleApiClient.Builder(context).run {
            addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            build()
        }
        val signInIntent: Intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient)
        // Its result comes back under REQUEST_GOOGLE_SIGN_IN.
        fragment.startActivityForResult(signInIntent, EnrollmentSharedBasePresenter.REQUEST_GOOGLE_SIGN_IN)
    }

    fun startAuthGoogleUserWithRenmetro(context: Context, fragment: Fragment, intent: Intent?) {
        // Begin integration with server.
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
        // A null result and an unsuccessful one both take the failure branch.
        if (result?.isSuccess == true) {
            logWillAuthGoogleUserWithRenmetro()
            // The Renmetro exchange runs in a scheduled job, so its outcome is reported outside this
            // method.
            EnrollmentJobService.scheduleGoogleAuthJob(context, SMPrefs.googleAuthURL, SMPrefs.pccCode, result.signInAccount)
        } else {
            // Failed to get the google token.
            mView?.onEnrollmentAuthFailure(context.getString(R.string.sm_auth_google_unknown_error), null)
        }
    }


}
