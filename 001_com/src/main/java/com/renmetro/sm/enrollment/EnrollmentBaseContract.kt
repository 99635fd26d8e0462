package com.renmetro.sm.enrollment

import androidx.fragment.app.Fragment

/**
 * The view and presenter shared by every enrollment screen: each combines the shared enrollment
 * views, or presenters, of the auth flows, the bound domain and the Chrome/WebView update.
 */
interface EnrollmentBaseContract {

    interface View : EnrollmentSharedBaseView, EnrollmentRenmetroAuthView, EnrollmentGoogleLoginAuthView,
        EnrollmentAzureLoginAuthView, EnrollmentOpenIDLoginAuthView, EnrollmentGoogleBoundDomainView,
        EnrollmentChromeOrWebViewUpdateView {

        /**
         * Screens that do not keep the token just move on to the managed requirements.
         */
        fun navigateToFragmentManagedRequirements(authToken: String?) = navigateToFragmentManagedRequirements()
    }

    interface Presenter : EnrollmentSharedBasePresenter, EnrollmentRenmetroAuthPresenter,
        EnrollmentGoogleLoginAuthPresenter, EnrollmentAzureLoginAuthPresenter, EnrollmentOpenIDLoginAuthPresenter,
        EnrollmentNoAuthPresenter, EnrollmentGoogleBoundDomainAuthPresenter, EnrollmentChromeOrWebViewUpdatePresenter {

        /**
         * Runs before a managed profile or device owner is provisioned; nothing to do by default.
         */
        fun prepareProvision(fragment: Fragment?) {}
    }
}
