/*
 * Supplies the ManagedAppsDataSource to the graph by delegating to ManagedAppsModule, and is what
 * the managed-apps presenter factory draws its data source from.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.managedapp.ManagedAppsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagedAppsModule_ProvidesManagedAppsDataSourceFactory implements Factory<ManagedAppsDataSource> {
  private final ManagedAppsModule module;

  public ManagedAppsModule_ProvidesManagedAppsDataSourceFactory(ManagedAppsModule module) {
    this.module = module;
  }

  @Override
  public ManagedAppsDataSource get() {
    // Calls the module each time and rejects null with a NullPointerException, so consumers always
    // receive a non-null data source.
    return Preconditions.checkNotNull(
        module.providesManagedAppsDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and returns the factory by its interface type.
   */
  public static Factory<ManagedAppsDataSource> create(ManagedAppsModule module) {
    return new ManagedAppsModule_ProvidesManagedAppsDataSourceFactory(module);
  }
}
