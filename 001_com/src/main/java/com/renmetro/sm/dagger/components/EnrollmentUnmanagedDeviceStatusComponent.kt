/*
 * Unscoped Dagger component that injects the fragment's members, using the presenter
 * EnrollmentUnmanagedDeviceStatusModule creates from the view it was constructed with.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedDeviceStatusModule
import com.renmetro.sm.enrollment.EnrollmentUnmanagedDeviceStatusFragment
import dagger.Component

@Component(modules = [EnrollmentUnmanagedDeviceStatusModule::class])
interface EnrollmentUnmanagedDeviceStatusComponent {
    fun inject(exploreView: EnrollmentUnmanagedDeviceStatusFragment?)
}
