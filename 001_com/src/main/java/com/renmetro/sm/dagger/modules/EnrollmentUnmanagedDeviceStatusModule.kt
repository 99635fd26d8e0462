/*
 * Builds the device-status presenter around the view stored by this module; because the binding
 * has no scope, each injection request yields a fresh presenter.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusContract
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusPresenter
import dagger.Module
import dagger.Provides

@Module
class EnrollmentUnmanagedDeviceStatusModule(private var view: EnrollmentUnmanagedDeviceStatusContract.View) {

    @Provides
    fun providesPresenter(): EnrollmentUnmanagedDeviceStatusContract.Presenter {
        return EnrollmentUnmanagedDeviceStatusPresenter(view)
    }
}
