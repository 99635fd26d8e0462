/*
 * Models every step the enrollment flow can report, in stage groups: requirement checks,
 * authentication through one of several login routes, and SCEP identity and configuration
 * exchange. Steps without data are singletons. Failures carry a nullable message string and a
 * nullable Int id. AuthSuccess pairs a non-null token with an account that may be absent. The
 * login-route states carry only an isManaged flag.
 */
package com.renmetro.sm.enrollment

import android.accounts.Account

sealed class EnrollmentProgressState {
    object NoInternetConnection : EnrollmentProgressState()

    object RequirementsStart : EnrollmentProgressState()

    data class RequirementsFail(val errorMsg: String?, val errorMsgId: Int?) : EnrollmentProgressState()

    object AuthStart : EnrollmentProgressState()

    data class AuthFail(val errorMsg: String?, val errorMsgId: Int?) : EnrollmentProgressState()

    data class AuthSuccess(val account: Account?, val token: String) : EnrollmentProgressState()

    object AuthNoAuth : EnrollmentProgressState()

    data class AuthGoogleBoundDomain(val isManaged: Boolean) : EnrollmentProgressState()

    object AuthGoogleLogin : EnrollmentProgressState()

    data class AuthAzureLogin(val isManaged: Boolean) : EnrollmentProgressState()

    data class AuthOpenIDLogin(val isManaged: Boolean) : EnrollmentProgressState()

    data class AuthRenmetroLogin(val isManaged: Boolean) : EnrollmentProgressState()

    object SCEPGeneratingIdentity : EnrollmentProgressState()

    object SCEPSendingIdentity : EnrollmentProgressState()

    object SCEPWaitingForResponse : EnrollmentProgressState()

    object SCEPFetchingConfig : EnrollmentProgressState()

    object SCEPDone : EnrollmentProgressState()
}
