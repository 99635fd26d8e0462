/*
 * Fragment-scoped Dagger component that injects the fragment's members, drawing the presenter from
 * EnrollmentManagedRequirementsModule, which builds it around the view the module was constructed
 * with.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.EnrollmentManagedRequirementsModule
import com.renmetro.sm.dagger.scopes.FragmentScope
import com.renmetro.sm.enrollment.EnrollmentManagedRequirementsFragment
import dagger.Component

@FragmentScope
@Component(modules = [EnrollmentManagedRequirementsModule::class])
interface EnrollmentManagedRequirementsComponent {
    fun inject(exploreView: EnrollmentManagedRequirementsFragment?)
}
