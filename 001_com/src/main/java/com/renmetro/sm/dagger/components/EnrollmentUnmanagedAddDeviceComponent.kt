/*
 * Unscoped Dagger component that injects the fragment's members, taking the presenter from
 * EnrollmentUnmanagedAddDeviceModule, which builds it around the module's stored view.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedAddDeviceModule
import com.renmetro.sm.enrollment.EnrollmentUnmanagedAddDeviceFragment
import dagger.Component

@Component(modules = [EnrollmentUnmanagedAddDeviceModule::class])
interface EnrollmentUnmanagedAddDeviceComponent {
    fun inject(exploreView: EnrollmentUnmanagedAddDeviceFragment?)
}
