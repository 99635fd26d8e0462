/*
 * Builds the managed-requirements presenter around the view stored by this module; the binding has
 * no scope, so each injection request yields a fresh presenter.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsContract
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsPresenter
import dagger.Module
import dagger.Provides

@Module
class EnrollmentManagedRequirementsModule(private var view: EnrollmentManagedRequirementsContract.View) {

    @Provides
    fun providesPresenter(): EnrollmentManagedRequirementsContract.Presenter {
        return EnrollmentManagedRequirementsPresenter(view)
    }
}
