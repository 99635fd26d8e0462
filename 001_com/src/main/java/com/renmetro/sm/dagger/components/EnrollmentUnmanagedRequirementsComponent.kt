/*
 * Fragment-scoped Dagger component that injects the fragment's members, using
 * EnrollmentUnmanagedRequirementsModule to create the presenter from the view passed to that
 * module's constructor.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.EnrollmentUnmanagedRequirementsModule
import com.renmetro.sm.dagger.scopes.FragmentScope
import com.renmetro.sm.enrollment.EnrollmentUnmanagedRequirementsFragment
import dagger.Component

@FragmentScope
@Component(modules = [EnrollmentUnmanagedRequirementsModule::class])
interface EnrollmentUnmanagedRequirementsComponent {
    fun inject(exploreView: EnrollmentUnmanagedRequirementsFragment?)
}
