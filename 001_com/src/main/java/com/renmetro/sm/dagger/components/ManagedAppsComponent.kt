/*
 * Fragment-scoped Dagger component that injects the fragment's members, using ManagedAppsModule to
 * build a presenter wired to its view and data source.
 */
package com.renmetro.sm.dagger.components

import com.renmetro.sm.dagger.modules.ManagedAppsModule
import com.renmetro.sm.dagger.scopes.FragmentScope
import com.renmetro.sm.managedapp.ManagedAppsFragment
import dagger.Component

@FragmentScope
@Component(modules = [ManagedAppsModule::class])
interface ManagedAppsComponent {
    fun inject(exploreView: ManagedAppsFragment?)
}
