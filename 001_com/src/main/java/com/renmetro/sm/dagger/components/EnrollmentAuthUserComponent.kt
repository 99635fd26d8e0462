/*
 * Fragment-scoped Dagger component whose inject call fills the fragment's injected members, taking
 * the presenter from EnrollmentAuthUserModule, which wraps the module's stored view.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.EnrollmentAuthUserModule
import com.renmetro.sm.dagger.scopes.FragmentScope
import com.renmetro.sm.enrollment.EnrollmentAuthUserFragment
import dagger.Component

@FragmentScope
@Component(modules = [EnrollmentAuthUserModule::class])
interface EnrollmentAuthUserComponent {
    fun inject(exploreView: EnrollmentAuthUserFragment?)
}
