/*
 * Dagger component that injects a presenter into ManagedAppsFragment. Unlike the single-step
 * components, it builds two providers from the same ManagedAppsModule: one for a
 * ManagedAppsDataSource and one for the presenter, which is given the data source provider. A
 * members injector wraps the presenter provider, and inject runs it on the fragment. The builder
 * must be given the module before build.
 */
package com.renmetro.sm.dagger.components;

import com.renmetro.sm.dagger.modules.ManagedAppsModule;
import com.renmetro.sm.dagger.modules.ManagedAppsModule_ProvidesManagedAppsDataSourceFactory;
import com.renmetro.sm.dagger.modules.ManagedAppsModule_ProvidesPresenterFactory;
import com.renmetro.sm.managedapp.ManagedAppsContract;
import com.renmetro.sm.managedapp.ManagedAppsDataSource;
import com.renmetro.sm.managedapp.ManagedAppsFragment;
import com.renmetro.sm.managedapp.ManagedAppsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerManagedAppsComponent implements ManagedAppsComponent {
  private Provider<ManagedAppsDataSource> providesManagedAppsDataSourceProvider;

  private Provider<ManagedAppsContract.Presenter> providesPresenterProvider;

  private MembersInjector<ManagedAppsFragment> managedAppsFragmentMembersInjector;

  private DaggerManagedAppsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Three steps in a fixed order: the data source provider feeds the presenter factory, and the
   * presenter provider feeds the injector. Assigning any of them before what it depends on would
   * pass null along the chain.
   */
  private void initialize(final Builder builder) {

    this.providesManagedAppsDataSourceProvider =
        ManagedAppsModule_ProvidesManagedAppsDataSourceFactory.create(
            builder.managedAppsModule);

    this.providesPresenterProvider =
        ManagedAppsModule_ProvidesPresenterFactory.create(
            builder.managedAppsModule, providesManagedAppsDataSourceProvider);

    this.managedAppsFragmentMembersInjector =
        ManagedAppsFragment_MembersInjector.create(providesPresenterProvider);
  }

  @Override
  public void inject(ManagedAppsFragment fragment) {
    managedAppsFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ManagedAppsModule managedAppsModule;

    private Builder() {}

    public ManagedAppsComponent build() {
      // Failing here with IllegalStateException stops a component from being built without the
      // module that both providers need.
      if (managedAppsModule == null) {
        throw new IllegalStateException(
            ManagedAppsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerManagedAppsComponent(this);
    }

    public Builder managedAppsModule(ManagedAppsModule managedAppsModule) {
      // NullPointerException is thrown at once for a null module, so build only has to detect a
      // setter that was never called.
      this.managedAppsModule = Preconditions.checkNotNull(managedAppsModule);
      return this;
    }
  }
}
