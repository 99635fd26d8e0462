/*
 * Builds the add-device presenter around the view stored by this module; because the binding has
 * no scope, each injection request yields a fresh presenter.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceContract
import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDevicePresenter
import dagger.Module
import dagger.Provides

@Module
class EnrollmentUnmanagedAddDeviceModule(private var view: EnrollmentUnmanagedAddDeviceContract.View) {

    @Provides
    fun providesPresenter(): EnrollmentUnmanagedAddDeviceContract.Presenter {
        return EnrollmentUnmanagedAddDevicePresenter(view)
    }
}
