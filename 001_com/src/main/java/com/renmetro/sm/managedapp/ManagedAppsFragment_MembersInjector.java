/*
 * Dagger members injector that fills ManagedAppsFragment's presenter field from a provider after
 * the fragment is constructed; each injectMembers call asks the provider for a presenter again.
 */
package com.renmetro.sm.managedapp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagedAppsFragment_MembersInjector implements MembersInjector<ManagedAppsFragment> {
  private final Provider<ManagedAppsContract.Presenter> mPresenterProvider;

  public ManagedAppsFragment_MembersInjector(Provider<ManagedAppsContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ManagedAppsFragment> create(Provider<ManagedAppsContract.Presenter> mPresenterProvider) {
      return new ManagedAppsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ManagedAppsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned directly, so mPresenter cannot be private and must be visible from this package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
