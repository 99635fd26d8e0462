/*
 * Builds the unmanaged-requirements presenter around the view stored by this module; because the
 * binding has no scope, each injection request yields a fresh presenter.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsContract
import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsPresenter
import dagger.Module
import dagger.Provides

@Module
class EnrollmentUnmanagedRequirementsModule(private var view: EnrollmentUnmanagedRequirementsContract.View) {

    @Provides
    fun providesPresenter(): EnrollmentUnmanagedRequirementsContract.Presenter {
        return EnrollmentUnmanagedRequirementsPresenter(view)
    }
}
