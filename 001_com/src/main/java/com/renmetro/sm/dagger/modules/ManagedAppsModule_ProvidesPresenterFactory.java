/*
 * Builds the managed-apps presenter from two inputs: the module and a provider of its data source.
 * On each get(), the data source is pulled from the provider first and passed into the module's
 * provides method, so the presenter receives whatever instance that provider yields at that
 * moment.
 */
package com.renmetro.sm.dagger.modules;

import com.renmetro.sm.managedapp.ManagedAppsContract;
import com.renmetro.sm.managedapp.ManagedAppsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagedAppsModule_ProvidesPresenterFactory implements Factory<ManagedAppsContract.Presenter> {
  private final ManagedAppsModule module;

  /**
   * Resolved lazily inside get() rather than at construction, so the data source is not obtained
   * until a presenter is requested.
   */
  private final Provider<ManagedAppsDataSource> managedAppsDataSourceProvider;

  public ManagedAppsModule_ProvidesPresenterFactory(
      ManagedAppsModule module,
      Provider<ManagedAppsDataSource> managedAppsDataSourceProvider) {
    this.module = module;
    this.managedAppsDataSourceProvider = managedAppsDataSourceProvider;
  }

  @Override
  public ManagedAppsContract.Presenter get() {
    // Order matters: the provider is asked for the data source before the module runs, and a null
    // presenter then fails the checkNotNull.
    return Preconditions.checkNotNull(
        module.providesPresenter(managedAppsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same two inputs as the constructor and returns the result as a Factory.
   */
  public static Factory<ManagedAppsContract.Presenter> create(
      ManagedAppsModule module,
      Provider<ManagedAppsDataSource> managedAppsDataSourceProvider) {
    return new ManagedAppsModule_ProvidesPresenterFactory(module, managedAppsDataSourceProvider);
  }
}
