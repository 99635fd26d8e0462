/*
 * Supplies the managed-apps presenter, built from the view given to this module plus a data source
 * that Dagger obtains from the first provider.
 */
package com.renmetro.sm.dagger.modules

import com.renmetro.sm.managedapp.ManagedAppsContract
import com.renmetro.sm.managedapp.ManagedAppsDataSource
import com.renmetro.sm.managedapp.ManagedAppsPresenter
import dagger.Module
import dagger.Provides

@Module
class ManagedAppsModule(private var appsView: ManagedAppsContract.View) {

    @Provides
    fun providesManagedAppsDataSource(): ManagedAppsDataSource {
        return ManagedAppsDataSource()
    }

    /**
     * Dagger resolves dataSource through providesManagedAppsDataSource; neither binding is scoped,
     * so every presenter gets its own new data source.
     */
    @Provides
    fun providesPresenter(dataSource: ManagedAppsDataSource): ManagedAppsContract.Presenter {
        return ManagedAppsPresenter(appsView, dataSource)
    }
}
